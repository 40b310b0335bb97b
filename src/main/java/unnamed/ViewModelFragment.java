package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the screens that keep their state in a view model: inflates getLayoutResId, sets the
 * fragment up through inject on attach, then hands the new view to onViewCreated(View) and the
 * ready screen to onActivityCreated().
 */
public abstract class ViewModelFragment<VM> extends Fragment {
    public VM viewModel;

    public abstract int getLayoutResId();

    /**
     * Sets the view model and helpers from the component; runs before any view exists.
     */
    public abstract void inject(FragmentComponent fragmentComponent);

    public void onViewCreated(View view) {
    }

    public void onActivityCreated() {
    }

    /**
     * Drops the views found in the old layout.
     */
    public void clearViewCache() {
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs on every attach, before onCreateView, so inject can't use any view.
        inject(new FeedsComponent(new TaskHolder(this), SharedDatabase.getInstance(context)));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forwards to the one-argument overload, which is the one subclasses override.
        onViewCreated(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now the view exists and inject has run, so subclasses can use both.
        onActivityCreated();
    }
}
