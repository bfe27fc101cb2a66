/*
 * Resolves classpath resources to paths on disk and uses them to unpack a zip into a fresh folder
 * or pack a folder into a zip. Both operations put the destination under the classpath root and
 * look the source up as a classpath resource through getResourcePath. When no entry names are
 * given, createFileNamesList walks the source tree recursively to build them.
 */
package telnerex.web.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileDeleteStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @overview This class use for file operations
 */
public class FileZipUtil {

	private static Logger logger = LoggerFactory.getLogger(FileZipUtil.class);

	/**
	 * Returns the URL-decoded file path only if it exists on disk, so "%20" becomes a space; it
	 * returns null when the resource is absent or its path does not exist as a file.
	 */
	public String getResourcePath(String resource) throws UnsupportedEncodingException {

		URL url = this.getClass().getClassLoader().getResource(resource);
		if (url == null) {
			logger.error("could not find resource at : " + resource);
			return null;
		}

		String filePath = URLDecoder.decode(url.getFile(), "UTF-8");
		return new File(filePath).exists() ? filePath : null;
	}

	public void unzipFile(String source, String destination) throws IOException {

		// The destination is joined onto the classpath root path, while the source must itself
		// resolve as a classpath resource.
		destination = getResourcePath("") + destination;
		source = getResourcePath(source);
		byte[] buffer = new byte[1024];
		File zipFolder = new File(destination);
		// An existing destination folder is force-deleted first, so unpacked files never mix with
		// older ones.
		if (zipFolder.exists()) {
			FileDeleteStrategy.FORCE.delete(zipFolder);
		}
		zipFolder.mkdir();

		ZipInputStream zis = new ZipInputStream(new FileInputStream(source));
		ZipEntry ze = zis.getNextEntry();

		while (ze != null) {
			String fileName = ze.getName();
			File newFile = new File(zipFolder + File.separator + fileName);

			// Names ending in "/" are folders; for files, the parent folders are created first,
			// because an entry may arrive before its folder entry or with none at all.
			if (fileName.endsWith("/")) {
				newFile.mkdir();
			} else {

				logger.debug("unzipping file : " + newFile);
				new File(newFile.getParent()).mkdirs();
				FileOutputStream fos = new FileOutputStream(newFile);
				int len;
				// Reads from the ZipInputStream stop at the end of the current entry, so this loop
				// copies exactly one file.
				while ((len = zis.read(buffer)) > 0) {
					fos.write(buffer, 0, len);
				}
				fos.close();
			}
			ze = zis.getNextEntry();
		}
		zis.closeEntry();
		zis.close();
	}

	public void zipFile(String destination, String source, String... fileNames)
			throws UnsupportedEncodingException, IOException {
		destination = getResourcePath("") + destination;
		source = getResourcePath(source);

		// With no names given, every file and folder under the source is listed; the OS check
		// selects the separator used for folder names.
		if (fileNames == null || fileNames.length == 0) {
			String os = System.getProperty("os.name");
			os = os.toLowerCase();
			List<String> fileNamesList = new ArrayList<String>();
			fileNames = createFileNamesList(new File(source), source, fileNamesList, os.indexOf("win") != -1)
					.toArray(new String[0]);
		}

		FileOutputStream fos = new FileOutputStream(destination);
		ZipOutputStream zos = new ZipOutputStream(fos);
		logger.debug("creating new war file at " + destination);
		byte[] buffer = new byte[1024];
		for (String file : fileNames) {

			logger.debug("Adding file to zip : " + file);
			// Backslashes become "/" because ZipEntry.isDirectory only recognises a trailing "/"
			// and zip entry names use forward slashes.
			file = file.replace('\\', '/');
			ZipEntry ze = new ZipEntry(file);
			zos.putNextEntry(ze);
			if (!ze.isDirectory()) {
				FileInputStream in = new FileInputStream(source + File.separator + file);
				int len;
				while ((len = in.read(buffer)) > 0) {
					zos.write(buffer, 0, len);
				}
				in.close();
			}
		}
		zos.closeEntry();
		zos.close();
		fos.close();

	}

	/**
	 * Adds the node's path relative to the source, ending in a separator for folders, then
	 * recurses into its children; for source "/app/web", the file "/app/web/css/a.css" becomes
	 * "/css/a.css". The root is skipped because its path is no longer than the source.
	 */
	private List<String> createFileNamesList(File node, String source, List<String> fileList, boolean isWindows) {
		// add node to file list.
		String zipEntry = node.getAbsoluteFile().toString();

		if (zipEntry.length() > source.length()) {
			String dirSuffix = isWindows ? "\\" : "/";
			int strLen = isWindows ? source.length() - 1 : source.length();
			fileList.add(zipEntry.substring(strLen) + (node.isDirectory() ? dirSuffix : ""));
		}

		if (node.isDirectory()) {
			File[] subNote = node.listFiles();
			for (File file : subNote) {
				createFileNamesList(file, source, fileList, isWindows);
			}
		}

		return fileList;
	}

}
