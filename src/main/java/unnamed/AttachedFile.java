package unnamed;

import android.net.Uri;

/**
 * A picked attachment: its Uri, and whether it came from the file picker (else the gallery).
 */
public class AttachedFile {
    /**
     * Where the picked content is read from; isFile tells its source.
     */
    public final Uri uri;
    public final boolean isFile;

    public AttachedFile(Uri uri, boolean isFile) {
        this.uri = uri;
        this.isFile = isFile;
    }
}
