/*
 * Lists names as Android's single-choice rows and checks only the row at selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The subcategory names of the legacy filter screen (RewardzFilterActivity), the one at
 * selectedPosition checked.
 */
public class FilterAdapter extends ArrayAdapter<String> {

    /**
     * Starts at 0, so the first row is checked until this is set; rows redraw only when the list
     * rebinds them, for example after notifyDataSetChanged.
     */
    public int selectedPosition;

    public FilterAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_single_choice, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The framework's single-choice layout has a CheckedTextView as its root, which is what
        // lets this cast hold.
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setChecked(position == selectedPosition);
        return view;
    }
}
