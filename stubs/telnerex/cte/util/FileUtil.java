// Stand-in for the maker's common library class telnerex.cte.util.FileUtil; does only what the console calls.
package telnerex.cte.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /** The whole file as UTF-8 text. */
    public static String getFileContent(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
