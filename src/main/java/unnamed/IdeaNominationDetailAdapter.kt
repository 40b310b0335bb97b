/*
 * Lists a nomination's questions and answers, one row per NominationDetails. getItemViewType uses
 * the parallel questionTypeArray to pick one of two row kinds. Text questions get a title and the
 * first answer. Type 3 gets a document row, which shows either a rounded image thumbnail that
 * opens ReceiptZoomActivity, or a colored file-type badge that opens the file in Google's online
 * document viewer. Both kinds build their URLs from the AppController image base URL plus the
 * stored path. setItems swaps in a new list and redraws every row.
 */
package unnamed

import activity.luxottica.ReceiptZoomActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.root.luxottica.R
import utils.AppController

class IdeaNominationDetailAdapter(
    val context: Context,
    var nominationDetailList: ArrayList<NominationDetails>,
    answerDescriptionArray: ArrayList<String>,
    val questionTypeArray: ArrayList<Int>,
    nominationStatus: String,
    reviewLevel: String,
    responseId: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count comes from nominationDetailList, while view types come from questionTypeArray,
     * so the two lists must line up by position.
     */
    override fun getItemCount() = nominationDetailList.size

    /**
     * Question types 0, 1, 2, 4 and 5 map to the text row (1), and 3 maps to the document row (3).
     * Anything else, or a position past the end of questionTypeArray, gives 0. For example, types
     * [0, 3] with three details give 1, 3, 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < questionTypeArray.size) {
            if (questionTypeArray[position] == 0) return 1
            if (questionTypeArray[position] == 1) return 1
            if (questionTypeArray[position] == 2) return 1
            if (questionTypeArray[position] == 4) return 1
            if (questionTypeArray[position] == 5) return 1
        }
        if (position < questionTypeArray.size) {
            if (questionTypeArray[position] == 3) return 3
        }
        // Type 0 has no layout in onCreateViewHolder, which throws for it.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NominationViewHolder) {
            holder.titleView.text = nominationDetailList[position].question_lable
            // Only the first answer is shown. An empty answer list shows a blank description.
            if (!nominationDetailList[position].answer.isEmpty()) {
                holder.descriptionView.text = nominationDetailList[position].answer[0].answer
            } else {
                holder.descriptionView.text = ""
            }
        } else if (holder is DocumentViewHolder) {
            holder.uploadButton.visibility = View.GONE
            holder.removeButton.visibility = View.GONE
            // Document rows read answer[0] without a size check, so each needs at least one
            // answer. An empty path skips all binding below.
            val mimeUrl = nominationDetailList[position].answer[0].supporting_doc
            if (mimeUrl != "") {
                holder.titleView.text = nominationDetailList[position].question_lable

                // A path counts as an image when its last character is g or G. For example,
                // "a.png", "b.JPG" and "c.jpeg" all qualify.
                if (mimeUrl[mimeUrl.length - 1].equals('g', ignoreCase = true)) {
                    holder.nameView.visibility = View.GONE
                    holder.docLayout.visibility = View.GONE
                    holder.resumeImage.visibility = View.VISIBLE
                    // The launcher icon shows until the image loads. Corners are rounded by 8
                    // pixels.
                    Glide.with(context)
                        .load(AppController.getInstance().getImageBaseUrl() + mimeUrl)
                        .apply(
                            RequestOptions()
                                .placeholder(R.mipmap.ic_launcher)
                                .transform(
                                    RoundedCorners(
                                        8
                                    )
                                )
                        )
                        .into(holder.resumeImage)

                    holder.resumeImage.setOnClickListener {
                        val intent = Intent(context, ReceiptZoomActivity::class.java)
                        intent.putExtra(
                            "imageUrl",
                            AppController.getInstance().getImageBaseUrl() + mimeUrl
                        )
                        context.startActivity(intent)
                    }
                } else {
                    holder.nameView.visibility = View.VISIBLE
                    holder.docLayout.visibility = View.VISIBLE
                    holder.resumeImage.visibility = View.GONE
                    // The name is the text after the first slash. "docs/report.pdf" shows
                    // "report.pdf", "a/b/c.pdf" shows "b/c.pdf", and a path with no slash shows
                    // whole.
                    holder.nameView.text =
                        nominationDetailList[position].answer[0].supporting_doc.substring(
                            nominationDetailList[position].answer[0].supporting_doc.indexOf("/") + 1
                        )
                    // The type is everything after the first dot. "docs/report.pdf" gives "pdf",
                    // but "docs/my.report.pdf" gives "report.pdf", which falls to the default
                    // badge below.
                    val docType =
                        mimeUrl.substring(mimeUrl.indexOf(".") + 1)
                    holder.attachmentLayout.visibility = View.GONE
                    holder.docLayout.visibility = View.VISIBLE
                    // A pdf gets a red badge and an xlsx a green one. Every other type gets the
                    // blue doc badge.
                    if (docType.equals("pdf", true)) {
                        holder.docLayout.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.pdf_mime_background
                        )
                        holder.typeView.setTextColor(Color.parseColor("#9f0000"))
                    } else if (docType.equals("xlsx", true)) {
                        holder.docLayout.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.xlxs_mime_background
                        )
                        holder.typeView.setTextColor(Color.parseColor("#013220"))
                    } else {
                        holder.docLayout.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.doc_mime_background
                        )
                        holder.typeView.setTextColor(Color.parseColor("#0166b3"))
                    }
                    // toUpperCase uses the default locale.
                    holder.typeView.text = docType.toUpperCase()
                    // The click reads nominationDetailList at the bound position when tapped, not
                    // when bound. After setItems, it therefore opens whatever item now sits at
                    // that position. The base URL and path are appended to the viewer URL without
                    // encoding.
                    holder.docLayout.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse(
                                "https://docs.google.com/gview?embedded=true&url=" + AppController.getInstance().getImageBaseUrl() + nominationDetailList[position].answer[0].supporting_doc
                            )
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_nomination_detail, parent, false)
                viewHolder = NominationViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_documents_layout, parent, false)
                viewHolder = DocumentViewHolder(v)

            }
            else -> throw RuntimeException("No match for $viewType")
        }
        return viewHolder
    }

    /**
     * A fresh ArrayList always replaces the current one, so items are never appended. clearItems
     * only empties the old list object, which may still be the list the constructor was given.
     * questionTypeArray is not updated, so view types keep following the original array.
     */
    fun setItems(list: List<NominationDetails>, clearItems: Boolean) {
        if (nominationDetailList.size > 0 && clearItems) {
            nominationDetailList.clear()
        }
        nominationDetailList = ArrayList()
        nominationDetailList.addAll(list)
        notifyDataSetChanged()
    }

    inner class NominationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = itemView.findViewById(R.id.tvTitle)
        var descriptionView: TextView = itemView.findViewById(R.id.tvDetailDescription)
    }

    /**
     * The upload and remove controls in this layout are always hidden when a document row is
     * bound.
     */
    inner class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView = itemView.findViewById(R.id.tvDocumentTitle)
        val docLayout: ConstraintLayout = itemView.findViewById(R.id.clDocLayout)
        val typeView: TextView = itemView.findViewById(R.id.tvDocType)
        val nameView: TextView = itemView.findViewById(R.id.tvDocName)
        val attachmentLayout: RelativeLayout = itemView.findViewById(R.id.rlAttachmentLayout)
        val uploadButton: RelativeLayout = itemView.findViewById(R.id.btUploadResume)
        val removeButton: ImageView = itemView.findViewById(R.id.ivRemoveResume)
        val resumeImage: ImageView = itemView.findViewById(R.id.ivResume)
    }

}
