package unnamed;

import java.text.DecimalFormat;

/**
 * Small shared helpers: null checks and number formatting.
 */
public class CoroutineUtils {

    /**
     * Throws a NullPointerException naming message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Points with at most two decimals and grouping, such as 1,050.5.
     */
    public static String formatDecimal(Double value) {
        // For example 1050.456 gives "1,050.46" and 2.0 gives "2"; separators follow the default
        // locale, and a null value throws.
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * A whole number with grouping, such as 1,050.
     */
    public static String formatNumber(Integer value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * Whole points with grouping and their sign when negative, such as -1,050.
     */
    public static String formatPoints(int value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * A local file path for a picked document: a file Uri's own path, or a copy of a content Uri's
     * data in the cache, under the name its provider gives (else the Uri's last segment); an empty
     * Uri gives an empty path.
     */
    public static String getFilePath(android.content.Context context, android.net.Uri uri) throws java.io.IOException {
        // A file Uri already has a path, so nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (uri.getLastPathSegment() == null) {
            return "";
        }
        String name = uri.getLastPathSegment();
        try (android.database.Cursor row = context.getContentResolver().query(uri,
                new String[] {android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // The provider's display name is used only when it gives a non-null one.
            if (row != null && row.moveToFirst() && row.getString(0) != null) name = row.getString(0);
        }
        // getName keeps only the last path part of the name, so the copy always lands directly in
        // the cache dir; a second file of the same name overwrites it.
        java.io.File file = new java.io.File(context.getCacheDir(), new java.io.File(name).getName());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return file.getPath();
    }
}
