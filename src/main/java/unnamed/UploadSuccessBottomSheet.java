/*
 * Views are found through an id-to-view cache that lives only as long as the fragment's view. The
 * texts are filled in onViewCreated from the TrendUploadEvent given at construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.luxottica.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Bottom sheet that shows the claim number after an upload. Close notifies the listener first and
 * then dismisses the sheet.
 */
public final class UploadSuccessBottomSheet extends BottomSheetDialogFragment {
    /**
     * Created on first lookup and cleared in onDestroyView, so views from a destroyed layout are
     * never handed back.
     */
    public HashMap _$_findViewCache;
    public final UploadSuccessListener listener;
    public TrendUploadEvent data;

    public UploadSuccessBottomSheet(UploadSuccessListener uploadSuccessListener, TrendUploadEvent data) {
        this.listener = uploadSuccessListener;
        this.data = data;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater fails through the Kotlin null check instead of at inflate.
        if (layoutInflater == null) {
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        return layoutInflater.inflate(R.layout.trend_bottom_sheet_upload_success, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        super.onViewCreated(view, bundle);
        // Lookups work here only because getView() is already set once onCreateView has returned.
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tvClaimNumber);
        // A missing view in the layout fails at once here rather than later at setText.
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvClaimNumber");
        appCompatTextView.setText(getString(R.string.claim_number_text));
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tvClaimNumberValue);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "tvClaimNumberValue");
        appCompatTextView2.setText(String.valueOf(this.data.claimNumber));
        ((AppCompatTextView) _$_findCachedViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The listener is told before dismiss, so it runs while the sheet is still
                // attached.
                UploadSuccessBottomSheet.this.listener.onClose();
                UploadSuccessBottomSheet.this.dismiss();
            }
        });
    }

    /**
     * A view is looked up once with findViewById and then served from the cache. With no fragment
     * view it returns null and caches nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result from findViewById is stored too, but a stored null is looked up again
            // on the next call.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
