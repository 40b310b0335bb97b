/*
 * Lists the nomination categories. Once the view exists, it attaches an empty adapter. It then
 * fetches the categories through the data source if a network is available and hands the results
 * to the adapter. A failure shows an alert with the server's detail text when there is one.
 * Subscriptions are held in one CompositeDisposable that is cleared when the view goes, so a late
 * answer does not reach a destroyed view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.root.luxottica.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import utils.AppController;

/**
 * The nominations area (drawer position 19): the categories open to the user. A tap on one opens
 * the ideas award screens (a self nomination) or the thumbs-up-boss screens.
 */
public class NominationCategoriesFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NominationCategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nomination_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rvNominationCategories);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NominationCategoryAdapter();
        list.setAdapter(adapter);
        // Offline, the alert is shown and no request is made, so the list stays empty.
        if (!AppController.isNetworkAvailable()) {
            showError(getString(R.string.no_internet_connection));
            return;
        }
        disposables.add(new DependencyProvider(requireContext()).getDataSource().getNominationCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> adapter.setItems(categories.results),
                        error -> showError(errorText(error))));
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the same container still accepts subscriptions if the view
        // is created again for this fragment.
        disposables.clear();
        super.onDestroyView();
    }

    private void showError(String message) {
        // requireActivity throws once the fragment is detached, so the alert is skipped then.
        if (isAdded()) {
            AppController.getInstance().showAlert(requireActivity(), true, getString(R.string.error), message);
        }
    }

    /**
     * The server's "detail" for an HTTP error, otherwise the error's own message.
     */
    private static String errorText(Throwable error) {
        if (error instanceof HttpException) {
            try {
                // For example, an error body {"detail": "Not allowed"} gives "Not allowed". A
                // missing body, a non-JSON body or a JSON non-object throws, and the throw is
                // caught below.
                JsonObject body = new JsonParser().parse(((HttpException) error).response().errorBody().string()).getAsJsonObject();
                if (body.has("detail")) {
                    return body.get("detail").getAsString();
                }
            } catch (Exception ignored) {
                // not a JSON body: fall back to the HTTP message
            }
        }
        // Also reached for non-HTTP errors such as I/O failures, and for HTTP bodies without a
        // detail key.
        return error.getLocalizedMessage();
    }
}
