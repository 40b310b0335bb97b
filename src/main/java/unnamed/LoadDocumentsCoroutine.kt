/*
 * Downloads each receipt attachment on the IO dispatcher and wraps it as a DocumentItem for the
 * fragment's document list. The progress HUD shown first stays up for the whole loop, because each
 * download is awaited in turn, and is dismissed after the last one. imageItem is a shared holder
 * that keeps the most recent item. Items collect in documents, which is then appended to
 * existingDocuments, and the documents area is shown and the adapter refreshed only if documents
 * is non-empty.
 */
package unnamed

import android.net.Uri
import com.root.luxottica.R
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit.ProgressHUD

suspend fun TrendReceiptStatusFragment.loadDocuments(
    attachments: ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>,
    imageItem: ObjectRef<DocumentItem>
) {
    progressHud = ProgressHUD.show(
        mContext, getString(R.string.please_wait),
        true,
        false,
        null
    )

    for (attachment in attachments) {
        val attachmentUrl = attachment.attachment
        // If the file is image
        val attachmentExt = attachmentUrl!!.substring(attachmentUrl.length - 3)
        // Images get false as the second DocumentItem argument and every other file gets true; the
        // two branches differ only in that value.
        if (attachmentExt.equals("jpg", ignoreCase = true) || attachmentExt.equals(
                "png",
                ignoreCase = true
            )
        ) {
            // same method will be invoked again after complete IO thread
            imageItem.element = withContext(Dispatchers.IO) {
                // A failed download throws; that attachment is skipped.
                val downloadedFilePath = try {
                    TrendReceiptStatusFragment.downloadFile(this@loadDocuments, attachmentUrl)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return@withContext null
                }
                // Builds a file: Uri from the local path that downloadFile returned.
                val uri = Uri.fromFile(File(downloadedFilePath))
                DocumentItem(uri, false, attachment.id)
            } ?: continue
        } else {
            // same method will be invoked again after complete IO thread
            imageItem.element = withContext(Dispatchers.IO) {
                val downloadedFilePath = try {
                    TrendReceiptStatusFragment.downloadFile(this@loadDocuments, attachmentUrl)
                } catch (e: IOException) {
                    e.printStackTrace()
                    return@withContext null
                }
                val uri = Uri.fromFile(File(downloadedFilePath))
                DocumentItem(uri, true, attachment.id)
            } ?: continue
        }
        // The element is non-null here, since a null result has already jumped to the next
        // attachment.
        documents.add(imageItem.element as DocumentItem)
    }
    // The whole of documents is appended, including any items it already held before this call.
    existingDocuments.addAll(documents)

    if (progressHud?.isShowing == true) {
        progressHud?.dismiss()
    }
    if (documents.size > 0) {
        setAddDocumentsVisible(true)
        documentsAdapter?.notifyDataSetChanged()
    }
}
