/*
 * Shows a password entry screen whose submit button is tinted with a colour stored in
 * SharedDatabase. It passes a non-empty password to the hosting activity, then pops itself off the
 * back stack. onAttach must run first, because it stores the context, casts it to
 * PasswordInteraction and reads the colour that onActivityCreated later parses. A tap on submit
 * and the keyboard's Done action both go through submitPassword. View lookups go through
 * findCachedView, whose cache is cleared when the view is destroyed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView.OnEditorActionListener
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.root.luxottica.R
import utils.AppController

class PasswordDialogFragment : BaseFragment() {

    private var mContext: Context? = null
    interface PasswordInteraction {
        fun onPasswordSubmitted(password: String)
    }
    /**
     * Set in onAttach from the host context; the cast there throws a ClassCastException if the
     * host does not implement PasswordInteraction.
     */
    private lateinit var mEventPasswordInteraction: PasswordInteraction

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_password_event, container, false)
    }
    private lateinit var backgroundColor : String
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pans the window instead of resizing it, so the focused password field stays visible
        // above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 12F
        // backgroundColor comes from onAttach and must be a colour string that Color.parseColor
        // accepts, or this throws IllegalArgumentException.
        gradientDrawable.setColor(Color.parseColor(backgroundColor))
        val btnSubmit: Button = findCachedView(R.id.btnSubmit) as AppCompatButton
        btnSubmit.background = gradientDrawable
        val llColse: LinearLayout = findCachedView(R.id.llClose) as LinearLayout
        llColse.setOnClickListener(View.OnClickListener {
            fragmentManager?.popBackStack()
        })
        btnSubmit.setOnClickListener(View.OnClickListener {
           submitPassword()
        })


        val edPassword :TextInputEditText = findCachedView(R.id.edPassword) as TextInputEditText
        // Treats the keyboard's Done action like a tap on submit; returning true consumes it,
        // while other actions return false and get their default handling.
        edPassword.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPassword()
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun submitPassword(){
        // Hides the keyboard before validating, so it is gone whether the error dialog shows or
        // the fragment closes.
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((findCachedView(R.id.edPassword) as TextInputEditText).getWindowToken(), 0)
        val password = AppUtils.getTextValue(findCachedView(R.id.edPassword) as TextInputEditText, "edPassword")
        // An empty password shows an error dialog and leaves the fragment open.
        if(AppUtils.equalsTrimmed(password,"")){
            AppController.getInstance().showMessageDialog(mContext as Activity, true, mContext!!.getString(
                R.string.error), mContext?.getString(
                R.string.please_enter_the_password))
        } else {
            // The host gets the password first, and only then is the fragment popped.
            mEventPasswordInteraction.onPasswordSubmitted(password)
            fragmentManager?.popBackStack()
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext=context
        mEventPasswordInteraction = (context as PasswordInteraction)
        val sharedDatabase = SharedDatabase.getInstance(context)
        backgroundColor = sharedDatabase.dynamicColor
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views here keeps a later view hierarchy from being handed views of
        // the destroyed one.
        viewCache?.clear()
    }
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Creates the cache on first use and looks each id up once per view. If the fragment has no
     * view or the id is not found, it returns null and caches nothing, so later calls try again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            v = view?.findViewById(id) ?: return null
            viewCache!![id] = v
        }
        return v
    }
}
