/*
 * Shows each clapper as one padded TextView holding their first and last name. The list lives in
 * BaseAdapter, which starts empty and is tied to the given lifecycle. Each holder turns the item
 * it is given into that row's text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import utils.base.BaseAdapter;

/**
 * The users who clapped a post, one name a row.
 */
public class ClapsAdapter extends BaseAdapter<ClapsAdapter.Holder> {

    public ClapsAdapter(Lifecycle lifecycle) {
        super(lifecycle, new ArrayList<AppreciatorUser>());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setPadding(24, 24, 24, 24);
        return new Holder(name);
    }

    public static class Holder extends BaseViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object item) {
            // The cast assumes every item in the adapter's list is an AppreciatorUser.
            AppreciatorUser user = (AppreciatorUser) item;
            ((TextView) itemView).setText(user.firstName + " " + user.lastName);
        }
    }
}
