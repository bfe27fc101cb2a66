/*
 * Holds one set of archiving rule values: an on/off switch, seven integer thresholds and three
 * further flags. The single constructor sets every field and the class has no setters, so outside
 * this package the values only ever come back through the getters.
 */
package telnerex.web.dlo.model;

public class ArchivingRules {

	/**
	 * The fields have no access modifier and are not final, so other classes in this package can
	 * read and overwrite them directly without going through the getters.
	 */
	boolean enableArchivingWithRules;
	int startCleaningIfLessThan;
	int stopCleaningIfupto;
	int fileAccessTimeOlderThan;
	int fileModifiedTimeOlderThan;
	int fileCreatedTimeOlderThan;
	int fileSizeGreaterThan;
	int maximumFileSize;
	boolean archiveReadOnlyFiles;
	boolean replacefile;
	boolean deleteFile;

	/**
	 * All eleven values are positional, and five int parameters sit next to each other, so
	 * swapping two of them at a call site still compiles and silently swaps those thresholds;
	 * nothing here checks ranges or how the values relate to one another.
	 */
	public ArchivingRules(boolean enableArchivingWithRules, int startCleaningIfLessThan, int stopCleaningIfupto, int fileAccessTimeOlderThan, int fileModifiedTimeOlderThan, int fileCreatedTimeOlderThan,
			int fileSizeGreaterThan, int maximumFileSize, boolean archiveReadOnlyFiles, boolean replacefile, boolean deleteFile) {
		super();
		this.enableArchivingWithRules = enableArchivingWithRules;
		this.startCleaningIfLessThan = startCleaningIfLessThan;
		this.stopCleaningIfupto = stopCleaningIfupto;
		this.fileAccessTimeOlderThan = fileAccessTimeOlderThan;
		this.fileModifiedTimeOlderThan = fileModifiedTimeOlderThan;
		this.fileCreatedTimeOlderThan = fileCreatedTimeOlderThan;
		this.fileSizeGreaterThan = fileSizeGreaterThan;
		this.maximumFileSize = maximumFileSize;
		this.archiveReadOnlyFiles = archiveReadOnlyFiles;
		this.replacefile = replacefile;
		this.deleteFile = deleteFile;
	}

	/**
	 * Each getter returns the value the constructor stored, unchanged, with no default or derived
	 * value.
	 */
	public boolean isEnableArchivingWithRules() {
		return enableArchivingWithRules;
	}

	public int getStartCleaningIfLessThan() {
		return startCleaningIfLessThan;
	}

	public int getStopCleaningIfupto() {
		return stopCleaningIfupto;
	}

	public int getFileAccessTimeOlderThan() {
		return fileAccessTimeOlderThan;
	}

	public int getFileModifiedTimeOlderThan() {
		return fileModifiedTimeOlderThan;
	}

	public int getFileCreatedTimeOlderThan() {
		return fileCreatedTimeOlderThan;
	}

	public int getFileSizeGreaterThan() {
		return fileSizeGreaterThan;
	}

	public int getMaximumFileSize() {
		return maximumFileSize;
	}

	public boolean isArchiveReadOnlyFiles() {
		return archiveReadOnlyFiles;
	}

	public boolean isReplacefile() {
		return replacefile;
	}

	public boolean isDeleteFile() {
		return deleteFile;
	}

}
