package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Offers a reward's amounts (points options) as one radio button each and reports the one picked.
 */
public class PointsSelector {

    /** Told the points of each choice. */
    public interface PointsSelectionListener {
        void onPointsSelected(int points);
    }

    /**
     * A null options list throws, while an empty one leaves the group empty.
     */
    public static void bind(RadioGroup group, List<Integer> options, PointsSelectionListener listener) {
        // Old buttons are removed, so binding again does not duplicate choices.
        group.removeAllViews();
        for (int points : options) {
            RadioButton button = new RadioButton(group.getContext());
            button.setText(String.valueOf(points));
            // Each button reports its own value, even when it is clicked while already checked.
            button.setOnClickListener(v -> listener.onPointsSelected(points));
            group.addView(button);
        }
    }
}
