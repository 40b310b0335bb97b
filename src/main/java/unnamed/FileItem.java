package unnamed;

import java.io.File;

/**
 * A photo picked for a post, as a local file not yet uploaded.
 */
public class FileItem {
    public final File file;

    /**
     * Keeps the given file as it is; nothing is checked here.
     */
    public FileItem(File file) {
        this.file = file;
    }
}
