// Stand-in for borjabravo's ReadMoreTextView (not served by any registry here): a TextView that
// shows long text cut to its first 240 characters with "Read more", and all of it once tapped.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    /**
     * Fixed length; the library reads it from a trimLength attribute.
     */
    private static final int TRIM_LENGTH = 240;
    private CharSequence fullText = "";
    private boolean expanded;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text;
        showText(type);
    }

    private void show() {
        showText(BufferType.SPANNABLE);
    }

    private void showText(BufferType type) {
        CharSequence shown = fullText;
        if (!expanded && fullText.length() > TRIM_LENGTH) {
            shown = new SpannableStringBuilder(fullText, 0, TRIM_LENGTH).append("… Read more");
        }
        super.setText(shown, type);
    }
}
