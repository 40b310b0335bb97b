/*
 * Shows album rows from a cursor adapter in a modal list popup. Clicking a row dismisses the
 * popup, writes that album's name to a title view (fading the view in on first use), and then
 * notifies the optional selection listener. adapter and titleView must be set before any click,
 * because both are used without null checks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Wrapper class for a spinner popup window that uses a {@link CursorAdapter} to display {@link AlbumItem} entries.
 */
public class AlbumSpinnerPopup {

    public CursorAdapter adapter;
    public TextView titleView;
    public ListPopupWindow popupWindow;
    public AdapterView.OnItemSelectedListener selectedListener;

    public AlbumSpinnerPopup(Context context) {
        popupWindow = new ListPopupWindow(context, null, AttrIds.listPopupWindowStyle);
        popupWindow.setModal(true);
        // Sizes are dp values scaled to pixels. At density 2.0 the width is 432 px and the offsets
        // are 32 px and -96 px, with the int casts truncating any fractions.
        float density = context.getResources().getDisplayMetrics().density;
        popupWindow.setContentWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSelectedAlbum(parent.getContext(), position);

                if (selectedListener != null)
                    selectedListener.onItemSelected(parent, view, position, id);

            }
        });
    }

    public final void showSelectedAlbum(Context context, int position) {
        popupWindow.dismiss();

        // Moves the shared cursor to the clicked row so that AlbumItem.fromCursor reads that
        // album.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);

        AlbumItem albumItem = AlbumItem.fromCursor(cursor);

        String name;
        if (albumItem.isAll())
            name = context.getString(StringIds.album_name_all);
        else
            name = albumItem.displayName;

        if (titleView.getVisibility() == View.VISIBLE)
            titleView.setText(name);
        else {
            // Alpha is zeroed before the view is made visible, so it fades in from transparent
            // instead of flashing at full opacity.
            titleView.setAlpha(0.f);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(name);

            titleView
                    .animate()
                    .alpha(1.f)
                    .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                    .start();
        }

    }

}
