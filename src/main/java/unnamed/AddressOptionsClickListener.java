/*
 * Handles a tap on an address row's options control by building a popup menu beside it. The tapped
 * view's position fixes where the popup appears. The adapter, row position and address captured at
 * construction feed three OptionClickListener instances, with codes 0, 1 and 2 for edit, delete
 * and make-default. Each of those listeners also gets the popup. The make-default entry is hidden
 * when the address is already the default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.root.luxottica.R;

public final class AddressOptionsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Point p = new Point();
        // The x offset sits one and a half widths left of the view's left edge within its parent:
        // left 300 and width 40 give 300 - 40 - 20 = 240.
        p.x = view.getLeft() - view.getWidth() - view.getWidth() / 2;
        int locationY = location[1];
        double height = (double) view.getHeight();
        double factor = (double) 0.5F;
        // y is the view's on-screen top plus half its height, so a top of 500 and a height of 48
        // give 524.
        p.y = locationY + (int) (height * factor);

        AddressAdapter adapter = this.adapter;
        Context context = holder.itemView.getContext();
        int position = this.position;
        boolean isPrimary = this.address.is_default;

        {
            Context context1 = context;
            int position1 = position;
            View popupView = LayoutInflater.from(context1).inflate(R.layout.popup_address_options, (ViewGroup) null);
            PopupWindow popupWindow = new PopupWindow(context1);
            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            // -1 is opaque white; the -2 values below are WRAP_CONTENT, so the popup sizes itself
            // to its inflated layout.
            popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
            popupWindow.setWidth(-2);
            popupWindow.setHeight(-2);
            View found = popupView.findViewById(R.id.tvOptionEdit);
            TextView editOption = (TextView) found;
            found = popupView.findViewById(R.id.tvOptionDelete);
            TextView deleteOption = (TextView) found;
            found = popupView.findViewById(R.id.tvOptionMakeDefault);
            TextView makeDefaultOption = (TextView) found;
            // 8 is View.GONE and 0 is View.VISIBLE.
            makeDefaultOption.setVisibility(isPrimary ? 8 : 0);
            editOption.setOnClickListener(new OptionClickListener(0, position1, adapter, popupWindow));
            deleteOption.setOnClickListener(new OptionClickListener(1, position1, adapter, popupWindow));
            makeDefaultOption.setOnClickListener(new OptionClickListener(2, position1, adapter, popupWindow));
            // Gravity 0 is NO_GRAVITY, so p.x and p.y are used as given. The tapped icon lends its
            // window token (the popup's own view has none yet).
            popupWindow.showAtLocation(view, 0, p.x, p.y);
        }
    }

    public final AddressAdapter adapter;

    public final AddressAdapter.AddressViewHolder holder;

    /**
     * Row index fixed when the listener is made; every option listener gets this same value.
     */
    public final int position;

    public final AddressResponse address;

    public AddressOptionsClickListener(AddressAdapter addressAdapter, AddressAdapter.AddressViewHolder addressViewHolder, int position, AddressResponse addressResponse) {
        super();
        this.adapter = addressAdapter;
        this.holder = addressViewHolder;
        this.position = position;
        this.address = addressResponse;
    }
}
