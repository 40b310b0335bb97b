/*
 * Binds a list of nomination questions and their first answers into a RecyclerView, choosing a row
 * layout for each position from the parallel questionTypes list. getItemViewType maps each
 * question type to either a text row or a document row, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it. Text answers go into a title and a description. Attached
 * files are either loaded as an image with Glide, which opens a zoom screen on tap, or shown as a
 * document card labelled by type, which opens an external viewer on tap.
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

/*
 * Adapter showing the answers of a nomination, either as text
 * or as an attached document / image.
 */

class NominationDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context used for inflating layouts, loading drawables and Glide images, and starting
     * activities directly from item taps.
     */
    private val mCon: Context
    /**
     * Rows to show; its size is the item count, and every bound row reads answer[0], so each entry
     * needs at least one answer.
     */
    private var nominationDetails : ArrayList<NominationDetails>
    /**
     * Question type for each position, read in step with nominationDetails; positions past its end
     * are treated as file rows.
     */
    private val questionTypes: ArrayList<Int>
    // RecycledViewPool
    init {
        RecyclerView.RecycledViewPool()
    }

    constructor(
        con: Context, nominationDetails: ArrayList<NominationDetails>, answerDescriptionArray: ArrayList<String>,
        questionTypes: ArrayList<Int>
    ) {
        this.mCon = con
        this.nominationDetails = nominationDetails
        this.questionTypes = questionTypes;
    }


    override fun getItemCount(): Int {
        return nominationDetails.size
    }

    /**
     * Only the two values that getItemViewType returns are handled; any other viewType ends in a
     * RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            DETAIL -> {
                viewHolder = DetailViewHolder(LayoutInflater.from(mCon).inflate(R.layout.item_nomination_detail, parent, false))
            }
            FILE_UPLOAD -> {
                viewHolder = DocumentViewHolder(LayoutInflater.from(mCon).inflate(R.layout.item_documents_layout, parent, false))
            }
            else -> {
                throw RuntimeException("No match for $viewType")
            }
        }
        return viewHolder
    }

    /**
     * Branches on the holder class rather than on the position, so the layout chosen in
     * getItemViewType decides which fields get filled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NominationDetailAdapter.DetailViewHolder) {
            holder.title.text = nominationDetails[position].question_lable
            holder.description.text = nominationDetails[position].answer[0].answer
        } else if (holder is NominationDetailAdapter.DocumentViewHolder) {
                // Rows here are read-only, so the upload and remove controls of the shared
                // document layout are hidden.
                holder.uploadButton.visibility = View.GONE
                holder.removeIcon.visibility = View.GONE
                holder.title.text = nominationDetails[position].question_lable
                val filePath = nominationDetails[position].answer[0].supporting_doc

                val ivResume = holder.resumeImage
                // Files ending in 'g' (png, jpg, jpeg) are shown as an image
                if (filePath.endsWith("g", true)) {
                    // Image rows hide the document name and card and show the image view, and the
                    // else branch does the reverse, so a recycled holder has these three views
                    // reset either way.
                    holder.docName.visibility = View.GONE
                    holder.docLayout.visibility = View.GONE
                    holder.resumeImage.visibility = View.VISIBLE
                    mCon.let {
                        // The stored path is relative and is joined to the base URL from
                        // AppController; the image is circle-cropped, then given 8px rounded
                        // corners, with the launcher icon shown while it loads.
                        Glide
                            .with(it)
                            .load(AppController.getInstance().getBaseUrl() + filePath)
                            .apply(
                                RequestOptions.circleCropTransform()
                                .placeholder(R.mipmap.ic_launcher)
                                .transform(RoundedCorners(8))
                            )
                            .into(ivResume)
                    }

                        holder.resumeImage.setOnClickListener({
                            val intent = Intent(mCon, ReceiptZoomActivity::class.java)
                            // The zoom screen receives the same full URL under the key imageUrl.
                            intent.putExtra("imageUrl",AppController.getInstance().getBaseUrl() + filePath )
                            mCon.startActivity(intent)
                        })

                }
                else {
                    holder.docName.visibility = View.VISIBLE
                    holder.docLayout.visibility = View.VISIBLE
                    holder.resumeImage.visibility = View.GONE
                    // Shows the text after the first slash: 'docs/cv.pdf' gives 'cv.pdf', and a
                    // path with no slash is shown whole, since indexOf returns -1 and the
                    // substring starts at 0.
                    holder.docName.text = filePath.substring(filePath.indexOf("/") + 1)
                    // Everything after the first dot counts as the extension, so 'docs/cv.pdf'
                    // gives 'pdf'; it picks the card style and is shown upper-cased as the type
                    // label.
                    val extension = filePath.substring(filePath.indexOf(".") + 1)
                    holder.attachmentLayout.visibility = View.GONE

                    holder.docLayout.visibility = View.VISIBLE
                    // pdf and xlsx, compared ignoring case, each get their own background and
                    // label colour; any other extension uses the doc style.
                    if (extension.equals("pdf", true)) {
                        holder.docLayout.setBackground(ContextCompat.getDrawable(mCon, R.drawable.pdf_mime_background))
                        holder.docType.setTextColor(Color.parseColor("#9f0000"))
                    } else if (extension.equals("xlsx", true)) {
                        holder.docLayout.setBackground(ContextCompat.getDrawable(mCon, R.drawable.xlxs_mime_background))
                        holder.docType.setTextColor(Color.parseColor("#013220"))
                    } else {
                        holder.docLayout.setBackground(ContextCompat.getDrawable(mCon, R.drawable.doc_mime_background))
                        holder.docType.setTextColor(Color.parseColor("#0166b3"))
                    }

                    holder.docType.setText(extension.toUpperCase())

                    holder.docLayout.setOnClickListener({
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Opens the file through a web document viewer, passing the full file
                        // address as its url parameter, and lets whichever app handles ACTION_VIEW
                        // show it.
                        intent.data = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + AppController.getInstance().getBaseUrl() + nominationDetails[position].answer[0].supporting_doc);
                        mCon.startActivity(intent)
                    })
                }
        }

    }
    /*
        * Constants
        */
    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private val DETAIL = 1
        private val FILE_UPLOAD = 3

    }



    /**
     * Types 0, 1, 2, 4 and 5 are text answers and use DETAIL; any other type, such as 3, and any
     * position beyond questionTypes use FILE_UPLOAD.
     */
    override fun getItemViewType(position: Int): Int {

            if (position < questionTypes.size) {
                return if (questionTypes[position] == 0) {
                    DETAIL
                } else if (questionTypes[position] == 1) {
                    DETAIL
                } else if (questionTypes[position] == 2) {
                    DETAIL
                } else if (questionTypes[position] == 4) {
                    DETAIL
                } else if (questionTypes[position]==5) {
                    DETAIL
                } else {
                    FILE_UPLOAD
                }
            } else {
                return FILE_UPLOAD
            }


    }

    /**
     * Holds the question title and answer text views of item_nomination_detail.
     */
    inner class DetailViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        internal var title: TextView
        internal var description: TextView

        init {
            title = view.findViewById(R.id.tvTitle) as TextView
            description = view.findViewById(R.id.tvDetailDescription) as TextView
        }

    }

    /**
     * Holds the views of item_documents_layout, which serves both for image previews and for
     * document cards.
     */
    inner class DocumentViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {

        var title: TextView
        val docLayout: ConstraintLayout
        val docType: TextView
        val docName: TextView
        val attachmentLayout: RelativeLayout
        val uploadButton: RelativeLayout
        val removeIcon : ImageView
        val resumeImage: ImageView

        init {
            title = view.findViewById(R.id.tvDocumentTitle) as TextView
            docLayout = view.findViewById(R.id.clDocLayout) as ConstraintLayout
            docType = view.findViewById(R.id.tvDocType) as TextView
            docName = view.findViewById(R.id.tvDocName) as TextView
            attachmentLayout = view.findViewById(R.id.rlAttachmentLayout) as RelativeLayout
            uploadButton = view.findViewById(R.id.btUploadResume) as RelativeLayout
            removeIcon = view.findViewById(R.id.ivRemoveResume) as ImageView
            resumeImage = view.findViewById(R.id.ivResume) as ImageView
        }

    }


}
