/*
 * Runs a query on a content URI and returns the resulting cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorQuery {
    Cursor query(Uri contentUri);
}
