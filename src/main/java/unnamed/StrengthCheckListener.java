package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps an organisation's picked flag in step with its checkbox.
 */
public class StrengthCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final OrganizationList.Strength item;

    public StrengthCheckListener(OrganizationList.Strength item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also fires on programmatic setChecked, so binding a checkbox with this listener attached
        // writes the flag too.
        item.selected = isChecked;
    }
}
