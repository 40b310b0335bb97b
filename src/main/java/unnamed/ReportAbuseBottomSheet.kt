/*
 * Bottom sheet that asks the user for a reason before reporting a feed item. It reads feed_index
 * and feed_id from its arguments and rejects a blank reason. On confirm it calls reportFeed on the
 * host's FeedOptionsListener with the index, id and text, then dismisses. onAttach must run before
 * onViewCreated, because the button colour lookup and the listener both use fields set there.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.root.luxottica.R

class ReportAbuseBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_feed_report_abuse, container, false)
    }

    lateinit var mFeedOptionsListener: FeedOptionsListener
    /**
     * Nullable, so the validation message falls back to an empty string if the context is gone.
     */
    var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The host (the post's detail, else the activity) must implement FeedOptionsListener, or
        // attaching throws ClassCastException.
        this@ReportAbuseBottomSheet.mFeedOptionsListener = (parentFragment ?: context) as FeedOptionsListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base call, the confirm button is tinted with the stored primary colour. This
        // needs the button's background to be a GradientDrawable and primaryColor to be a string
        // Color.parseColor accepts, or the cast or parse throws.
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById<AppCompatButton>(R.id.btnConfirm)
            .background as GradientDrawable).setColor(Color.parseColor(SharedDatabase.getInstance(mContext).primaryColor))

        // These stay -1 only when there are no arguments. With a bundle that lacks a key,
        // Bundle.getInt returns 0.
        var feedIndex = -1
        var feedId = -1

        arguments?.let {
            feedIndex = it.getInt("feed_index")
            feedId = it.getInt("feed_id")
        }

        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val edReport = requireView().findViewById<TextInputEditText>(R.id.edReport)
                val reportText = edReport.text.toString()
                // A reason made only of spaces counts as empty and keeps the sheet open with an
                // error. A valid reason is sent as typed, without trimming.
                if (reportText.trim().isEmpty()) {
                    edReport.error = mContext?.getString(R.string.valid_reason) ?: ""
                } else {
                    // feedIndex and feedId were captured when the view was created, so later
                    // changes to arguments are not seen here.
                    mFeedOptionsListener.reportFeed(feedIndex, feedId, reportText)
                    this@ReportAbuseBottomSheet.dismiss()
                }
            }
        })

        requireView().findViewById<AppCompatButton>(R.id.btnCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ReportAbuseBottomSheet.dismiss()
                }
            })
    }
}
