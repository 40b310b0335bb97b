/*
 * Collects a mobile number for a top-up redemption and hands it to the host activity. onAttach has
 * to run first: it casts the host to RedemptionReadyListener, which throws if the host does not
 * implement it, and reads the stored dynamic color that onActivityCreated uses to paint the submit
 * button. The submit button and the keyboard's Done action both go through submitMobileNumber,
 * which hides the keyboard, checks the number, notifies the listener and pops the back stack. The
 * close area pops the back stack without notifying anyone.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.root.luxottica.R
import utils.AppController

class MobileTopupRedemptionFragment : BaseFragment() {

    var mContext: Context? = null
    /**
     * Assigned in onAttach; calling it before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnRedemptionReady: RedemptionReadyListener
    /**
     * Color string read in onAttach and passed to Color.parseColor, which throws
     * IllegalArgumentException if the text is not a color format it accepts.
     */
    lateinit var backgroundColor: String


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pan mode moves the window to keep the focused field above the keyboard rather than
        // resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val buttonBackgroundDrawable = GradientDrawable()
        buttonBackgroundDrawable.cornerRadius = 12f
        buttonBackgroundDrawable.setColor(Color.parseColor(backgroundColor))
        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).background = buttonBackgroundDrawable

        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            submitMobileNumber()
        }

        requireView().findViewById<TextInputEditText>(R.id.edMobileNumber).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var isSelectionDone = false
                // Only Done is consumed (returns true); any other action returns false and keeps
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitMobileNumber()
                    isSelectionDone = true
                }
                return isSelectionDone
            }
        })

        requireView().findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        mOnRedemptionReady = context as RedemptionReadyListener
        backgroundColor = SharedDatabase.getInstance(context).dynamicColor
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mobile_topup_redemption, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun submitMobileNumber(){
        // The cast throws if mContext is null, since a null result cannot be cast to a non-null
        // InputMethodManager.
        val mgr = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val edMobileNumber = requireView().findViewById<TextInputEditText>(R.id.edMobileNumber)
        mgr.hideSoftInputFromWindow(edMobileNumber.getWindowToken(), 0);
        val mobileNumber = edMobileNumber.text.toString()
        if (mobileNumber == "") {
            // Show alert
            AppController.getInstance()
                .showAlert(
                    mContext as Activity,
                    true,
                    mContext!!.getString(R.string.error),
                    mContext?.getString(R.string.please_enter_mobile_number)
                )
        } else {
            // The length counts every character typed: "1234567" (7) is rejected, "12345678" (8)
            // and a 14-character entry pass, and 15 characters are rejected.
            if (mobileNumber.length < 8 || mobileNumber.length > 14) {
                // Show alert
                AppController.getInstance()
                    .showAlert(
                        mContext as Activity,
                        true,
                        mContext!!.getString(R.string.error),
                        mContext?.getString(R.string.please_enter_correct_mobile_number)
                    )
            } else {
                // The listener receives the number before this fragment is popped, while the host
                // still has it on the back stack.
                mOnRedemptionReady.onRedemptionReady(mobileNumber)
                fragmentManager?.popBackStack()
            }
        }
    }
}
