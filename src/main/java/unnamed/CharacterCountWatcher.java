/*
 * On each text change, rewrites a label with the number of characters typed. When the input is
 * empty or holds only whitespace, the label instead shows a hint built from the activity's
 * characterLimit.
 */
package unnamed;

import activity.appreciate.AppreciateUserActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.root.luxottica.R;

public class CharacterCountWatcher implements TextWatcher {

    public final TextView characterCountView;

    public final AppreciateUserActivity activity;

    public CharacterCountWatcher(AppreciateUserActivity activity, TextView characterCountView) {
        this.activity = activity;
        this.characterCountView = characterCountView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int count) {
        // Counts after trimming, so leading and trailing spaces are ignored; for example, "  hi "
        // counts as 2, and whitespace-only input falls through to the hint branch.
        int containerCount = charSequence.toString().trim().length();

        if (containerCount > 0) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            String containerCountText = String.format("%s %s", activity.getResources().getQuantityString(R.plurals.character_count, containerCount, containerCount), activity.getString(R.string.entered));
            characterCountView.setText(containerCountText);
        } else {
            characterCountView.setText(activity.getString(R.string.min_appreciation_character, activity.characterLimit));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
