/*
 * A bottom-sheet dialog that asks the user to confirm deleting a receipt item. onCreateView
 * inflates the layout. onViewCreated styles the confirm and cancel controls with the primary
 * colour from SharedDatabase and attaches ConfirmSheetClickListener actions 0 and 1. Views are
 * looked up through findCachedView, which stores each result by id in viewCache. onDestroyView
 * clears that cache so the next view hierarchy starts fresh.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.luxottica.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ConfirmSheetFragment extends BottomSheetDialogFragment {

    /**
     * this is listener for the delete receipt
     */
    public final ReceiptItemListener listener;

    /**
     * this is for item position and the LedReceiptItem
     */
    public final int position;
    /**
     * The item is not final, so it can be replaced before confirm. The confirm listener reads it
     * at click time.
     */
    public LedReceiptItem item;

    public ConfirmSheetFragment(ReceiptItemListener listener, int position, LedReceiptItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    /**
     * Created lazily by findCachedView. It holds views from the current hierarchy only and is
     * cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater does not return normally: the Kotlin null check throws.
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.led_bottom_sheet_delete, viewGroup, false);
        }
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            // Without this, views from the destroyed hierarchy would be returned after the
            // fragment creates a new view.
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            super.onViewCreated(view, bundle);
            // The two string literals differ, so this branch always runs and the themed styling is
            // always applied.
            if (!Intrinsics.areEqual("com.example.partnerapp", "com.example.memberapp")) {
                Button button = (AppCompatButton) findCachedView(R.id.btnConfirm);
                Intrinsics.checkExpressionValueIsNotNull(button, "btnConfirm");
                button.setText(getString(R.string.confirm));
                TextView textView = (AppCompatTextView) findCachedView(R.id.tvCancel);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvCancel");
                textView.setText(getString(R.string.cancel));
                TextView cancelView = (AppCompatTextView) findCachedView(R.id.tvCancel);
                SharedDatabase database = SharedDatabase.getInstance(getContext());
                Intrinsics.checkExpressionValueIsNotNull(database, "SharedDatabase.getInstance(context)");
                // Color.parseColor throws IllegalArgumentException if the stored primary colour is
                // not a valid colour string, so the stored value must be well formed.
                cancelView.setTextColor(Color.parseColor(database.getPrimaryColor()));
                Button confirmButton = (AppCompatButton) findCachedView(R.id.btnConfirm);
                SharedDatabase database1 = SharedDatabase.getInstance(getContext());
                Intrinsics.checkExpressionValueIsNotNull(database1, "SharedDatabase.getInstance(context)");
                confirmButton.setBackgroundColor(Color.parseColor(database1.getPrimaryColor()));
                GradientDrawable gradientDrawable = new GradientDrawable();
                SharedDatabase database2 = SharedDatabase.getInstance(getContext());
                Intrinsics.checkExpressionValueIsNotNull(database2, "SharedDatabase.getInstance(context)");
                gradientDrawable.setColor(Color.parseColor(database2.getPrimaryColor()));
                // Corner radius and the stroke width below are in pixels, not dp.
                gradientDrawable.setCornerRadius(8);
                Button button2 = (AppCompatButton) findCachedView(R.id.btnConfirm);
                Intrinsics.checkExpressionValueIsNotNull(button2, "btnConfirm");
                button2.setBackground(gradientDrawable);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                // -1 is 0xFFFFFFFF as ARGB, which is opaque white. The cancel control becomes a
                // white rounded box outlined in the primary colour.
                gradientDrawable2.setColor(-1);
                gradientDrawable2.setCornerRadius(8);
                SharedDatabase database3 = SharedDatabase.getInstance(getContext());
                Intrinsics.checkExpressionValueIsNotNull(database3, "SharedDatabase.getInstance(context)");
                gradientDrawable2.setStroke(5, Color.parseColor(database3.getPrimaryColor()));
                TextView textView2 = (AppCompatTextView) findCachedView(R.id.tvCancel);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tvCancel");
                textView2.setBackground(gradientDrawable2);
            }
            ((AppCompatButton) findCachedView(R.id.btnConfirm)).setOnClickListener(new ConfirmSheetClickListener(0, this));
            ((AppCompatTextView) findCachedView(R.id.tvCancel)).setOnClickListener(new ConfirmSheetClickListener(1, this));
            // Listeners are attached whether or not the styling branch ran: action 0 on the
            // confirm button, action 1 on the cancel text.
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        throw null;
    }

    /**
     * Returns the view with id i from this fragment's root view, caching each lookup by id.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            // Before the view is created, or after it is destroyed, this returns null and caches
            // nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // A null result from findViewById is stored too, but a later get returns null again,
            // so the lookup simply repeats.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
