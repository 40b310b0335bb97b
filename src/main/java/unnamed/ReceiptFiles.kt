package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a picked Uri: a file Uri's own path, or the media store's data column of
 * a content Uri; null when there is none.
 */
fun getPathFromUri(context: Context?, uri: Uri): String? {
    // A file Uri needs no resolver, so this works even without a context.
    if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
    if (context == null) return null
    // A null cursor or a missing DATA column falls through to null; use closes the cursor on every
    // return.
    context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
        if (column >= 0 && it.moveToFirst()) return it.getString(column)
    }
    return null
}

/**
 * Called when an existing LED receipt is opened for editing. It makes no status request, so
 * there is nothing to fetch.
 */
fun getStatusApi() {
}
