/*
 * Asks the user to confirm deleting a feed post or poll, and passes the answer back to the host.
 * onAttach keeps the context and the listener. onViewCreated reads the index, id and poll flag
 * from the arguments, tints the confirm button with the stored theme color, and swaps in poll
 * wording when the flag is set. Confirm calls deleteFeed on the listener and then dismisses.
 * Cancel only dismisses.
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
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.root.luxottica.R

class FeedDeleteBottomSheet : BottomSheetDialogFragment() {

    private var mContext: Context? = null
    private lateinit var mFeedOptionsListener: FeedOptionsListener


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host (the post's detail, else the activity) must implement FeedOptionsListener, or
        // this cast throws when the sheet attaches.
        mFeedOptionsListener = (parentFragment ?: context) as FeedOptionsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_feed_delete,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button's background must be a GradientDrawable or this cast throws. The
        // stored theme color must be a string Color.parseColor accepts.
        val drawable =
            requireView().findViewById<AppCompatButton>(R.id.btnConfirm).background as GradientDrawable
        drawable.setColor(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()))
        // The -1 defaults survive only when arguments is null. If a bundle exists but lacks a key,
        // getInt returns 0 instead.
        var index = -1
        var feedId = -1
        var isPoll = false
        arguments?.apply {
            index = getInt("feed_index")
            feedId = getInt("feed_id")
            isPoll = getBoolean("is_poll", false)
        }
        // Without the poll flag, the layout's own delete wording stays.
        if (isPoll) {
            requireView().findViewById<AppCompatTextView>(R.id.tvDeleteTitle).text =
                mContext?.getString(R.string.delete_poll)
            requireView().findViewById<AppCompatTextView>(R.id.tvDeleteDescription).text =
                mContext?.getString(R.string.poll_delete_confirmation)
        }
        // The listener gets the values read above, so a sheet shown with no arguments reports
        // deleteFeed(-1, -1).
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
            mFeedOptionsListener.deleteFeed(index, feedId)
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }
}
