/*
 * Walks a database cursor row by row and turns each row into a CursorRow keyed by column name and
 * stamped with the given owner. The constructor rewinds the cursor to before the first row, so the
 * first next() lands on row 0. hasNext and next both refuse to run on a closed cursor. Each call
 * to next builds a new row and copies every column that is not SQL NULL.
 */
package unnamed;

import android.database.Cursor;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.UUID;

public final class CursorRowIterator implements Iterator {

    public final String tableName;
    public final Cursor cursor;
    public final Object owner;

    public CursorRowIterator(String str, Cursor cursor, Object obj) {
        this.tableName = str;
        this.cursor = cursor;
        this.owner = obj;
        // Position -1 is before the first row, so the moveToNext in next() reaches row 0.
        cursor.moveToPosition(-1);
    }

    @Override
    public final boolean hasNext() {
        if (!this.cursor.isClosed()) {
            // With a count of 2, isLast is false at -1 and at 0, so two rows are returned, and at
            // 1 isLast is true and iteration ends. An empty cursor yields nothing.
            return this.cursor.getCount() > 0 && !this.cursor.isLast();
        }
        throw new IllegalStateException("calling hasNext() when ReadResult or ResultCursor is closed");
    }

    @Override
    public final Object next() {
        if (this.cursor.isClosed()) {
            throw new IllegalStateException("calling next() when ReadResult or ResultCursor is closed");
        } else if (!hasNext() || !this.cursor.moveToNext()) {
            throw new NoSuchElementException("calling next() when no next element present");
        } else {
            CursorRow cursorRow = new CursorRow(true);
            cursorRow.owner = this.owner;
            // Type codes follow Cursor.FIELD_TYPE_*: 1 is integer, 2 float, 3 string and 4 blob. A
            // SQL NULL column (0) adds no entry.
            for (int i = 0; i < this.cursor.getColumnCount(); i++) {
                int type = this.cursor.getType(i);
                if (type == 1) {
                    String columnName = this.cursor.getColumnName(i);
                    long j = this.cursor.getLong(i);
                    cursorRow.values.put(columnName, Long.valueOf(j));
                } else if (type == 2) {
                    String columnName2 = this.cursor.getColumnName(i);
                    double d = this.cursor.getDouble(i);
                    cursorRow.values.put(columnName2, Double.valueOf(d));
                } else if (type == 3) {
                    String columnName3 = this.cursor.getColumnName(i);
                    String str = this.cursor.getString(i);
                    cursorRow.values.put(columnName3, str);
                    // A string column is dropped from blobs and unusedKeys, so only values holds
                    // it.
                    cursorRow.blobs.remove(columnName3);
                    cursorRow.unusedKeys.remove(columnName3);
                } else if (type == 4) {
                    String columnName4 = this.cursor.getColumnName(i);
                    byte[] blob = this.cursor.getBlob(i);
                    // Non-null blobs get a random placeholder in values; the real bytes are kept in blobs.
                    if (blob == null) {
                        // A null blob is stored as null in both values and blobs.
                        cursorRow.values.put(columnName4, (byte[]) null);
                    } else {
                        cursorRow.values.put(columnName4, UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")));
                    }
                    cursorRow.unusedKeys.remove(columnName4);
                    cursorRow.blobs.put(columnName4, blob);
                }
            }
            return cursorRow;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove() not supported");
    }
}
