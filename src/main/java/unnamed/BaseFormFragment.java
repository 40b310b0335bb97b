/*
 * A fragment base whose getters return fixed defaults (an empty string, null for the two lists, 0
 * for the layout id), so a subclass overrides only what it shows. When its view is destroyed it
 * calls the releaseResources hook, which does nothing here.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class BaseFormFragment extends Fragment {
    public String getTitle() {
        return "";
    }

    public String getMessage() {
        return "";
    }

    public String getName() {
        return "";
    }

    public String getUrl() {
        return "";
    }

    public String getCategory() {
        return "";
    }

    public ArrayList<DocumentItem> getItems() {
        return null;
    }

    public ArrayList<Integer> getSelectedIds() {
        return null;
    }

    public String getButtonText() {
        return "";
    }

    public String getErrorMessage() {
        return "";
    }

    public String getEmptyMessage() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public String getHint() {
        return "";
    }

    public String getFooter() {
        return "";
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so an override can free view-bound objects once the
        // view is gone.
        releaseResources();
    }

    public void releaseResources(){}
}
