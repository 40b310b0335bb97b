/*
 * Turns a TextInputLayout's end icon into a show/hide toggle for password text. setUp installs the
 * eye icon and a click handler that swaps the EditText's transformation method. It also registers
 * two listeners. The first makes the icon checkable and uses a TextWatcher to keep its checked
 * state matched to the masking. The second, when the end icon changes and the previous icon value
 * is 1, masks the text again and detaches the watcher. A checked icon means the text is shown.
 */
package unnamed;

import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends EndIconHelper {
    public final TextWatcher passwordTextWatcher;
    public final TextInputLayout.f onEditTextAttachedListener;
    public final TextInputLayout.g onEndIconChangedListener;

    public PasswordToggleDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
        passwordTextWatcher = new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Before each edit the checked state is synced again, so it follows masking
                // changes made elsewhere.
                endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
            }
        };
        onEditTextAttachedListener = new TextInputLayout.f() {
            @Override
            public void a(TextInputLayout textInputLayout) {
                EditText editText = textInputLayout.getEditText();
                textInputLayout.setEndIconVisible(true);
                textInputLayout.setEndIconCheckable(true);
                endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
                // Removing first keeps the watcher from being attached twice when the same
                // EditText is reported again.
                editText.removeTextChangedListener(passwordTextWatcher);
                editText.addTextChangedListener(passwordTextWatcher);
            }
        };
        onEndIconChangedListener = new TextInputLayout.g() {
            @Override
            public void a(TextInputLayout textInputLayout, int previousIcon) {
                EditText editText2 = textInputLayout.getEditText();
                if (editText2 != null && previousIcon == 1) {
                    // The text is masked again before the watcher is dropped.
                    editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Removal is posted to the EditText's message queue, so it runs later on the
                    // UI thread rather than inside this callback.
                    editText2.post(new Runnable() {
                        @Override
                        public void run() {
                            editText2.removeTextChangedListener(passwordTextWatcher);
                        }
                    });
                }
            }
        };
    }

    /**
     * Hidden means the current transformation is a PasswordTransformationMethod. A missing
     * EditText counts as not hidden.
     */
    public static boolean isPasswordHidden(PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public void setUp() {
        textInputLayout.setEndIconDrawable(DrawableLoader.getDrawable(context, MaterialDrawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(MaterialString.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditText editText2 = textInputLayout.getEditText();
                if (editText2 == null) {
                    return;
                }
                // The cursor end is saved and restored around the swap so the caret stays put. A
                // negative value means no selection and is not restored.
                int start = editText2.getSelectionEnd();
                if (isPasswordHidden(PasswordToggleDelegate.this)) {
                    editText2.setTransformationMethod(null);
                } else {
                    editText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (start >= 0) {
                    editText2.setSelection(start);
                }
                textInputLayout.o();
            }
        });
        textInputLayout.a(onEditTextAttachedListener);
        textInputLayout.w0.add(onEndIconChangedListener);
        EditText editText = textInputLayout.getEditText();
        // Password-style input types start out masked
        if (editText != null) {
            int inputType = editText.getInputType();
            // The test is an exact match, so an input type with any extra flag bits set matches
            // none of these values and is left unmasked.
            if (inputType == 16 || inputType == 128 || inputType == 144 || inputType == 224) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }
}
