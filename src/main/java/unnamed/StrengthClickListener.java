package unnamed;

import activity.appreciate.AppreciateUserActivity;

/**
 * Records the strength picked on the appreciate screen: its position and name, and that one is
 * picked.
 */
public class StrengthClickListener implements StrengthsAdapter.Listener {

    public final AppreciateUserActivity activity;

    public StrengthClickListener(AppreciateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrengthClicked(int strengthPk, String strengthName) {
        // There is no break: with a repeated pk the last match wins, and with none strengthIndex
        // keeps its old value.
        for (int i = 0; i < activity.strengths.size(); i++) {
            if (activity.strengths.get(i).pk == strengthPk) {
                activity.strengthIndex = i;
            }
        }
        activity.strength = strengthName;
        // Set even when no pk matched.
        activity.hasStrengthSelected = true;
    }
}
