/*
 * Handles taps on answer fields. The id selects which holder type listener is cast to: 0 for a
 * one-line row and 1 for a multi-line row. The field is made focusable, takes focus, and then
 * classObject, cast to the adapter, opens the soft keyboard.
 */
package unnamed

import android.view.View

import unnamed.NominateYourselfQuestionAdapter.MultiLinerViewHolder
import unnamed.NominateYourselfQuestionAdapter.OneLinerViewHolder

class QuestionClickListener(private val id: Int, val classObject: Any, private val listener: Any) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (id) {
            // Focusability is set before requestFocus, because an EditText that is not focusable
            // cannot take focus and the keyboard would have no target.
            0 -> {
                (listener as OneLinerViewHolder).answerInput.isClickable = true
                listener.answerInput.isCursorVisible = true
                listener.answerInput.isFocusable = true
                listener.answerInput.isFocusableInTouchMode = true
                listener.answerInput.requestFocus()
                (classObject as NominateYourselfQuestionAdapter).showKeyboard()
            }
            1 -> {
                (listener as MultiLinerViewHolder).answerInput.isClickable = true
                listener.answerInput.isCursorVisible = true
                listener.answerInput.isFocusable = true
                listener.answerInput.isFocusableInTouchMode = true
                listener.answerInput.requestFocus()
                (classObject as NominateYourselfQuestionAdapter).showKeyboard()
            }
        }
    }
}
