/*
 * Confirmation screen for a redemption. onAttach stores the context, casts the host to
 * RedemptionReadyListener and reads the dynamic colour. onActivityCreated then uses that colour on
 * the Use Now button and the points text, reads the points from the arguments, wires the close,
 * Use Later and Use Now controls to ButtonClickListener kinds 0, 1 and 2, and shows "N points".
 * findViewCached memoises view lookups by id in viewCache, which onDestroyView clears.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.root.luxottica.R;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RedemptionConfirmationFragment extends BaseFragment {
    public Context context;

    /**
     * Set only in onAttach. The host activity must implement RedemptionReadyListener, or attaching
     * throws ClassCastException.
     */
    public RedemptionReadyListener redemptionListener;

    /**
     * Maps boxed view ids to views. It is created lazily by findViewCached.
     */
    public HashMap viewCache;

    /**
     * Must hold a valid colour string by onActivityCreated, because parseColor runs there;
     * onAttach supplies it.
     */
    public String dynamicColor = "";

    public Integer redemptionPoints = 0;

    public RedemptionConfirmationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(dynamicColor));
        // The radius is in pixels, so the rounding looks smaller on denser screens.
        shape.setCornerRadius(12F);
        AppCompatButton button = (AppCompatButton) this.findViewCached(R.id.btnUseNow);
        Intrinsics.checkExpressionValueIsNotNull(button, "btnUseNow");
        button.setBackground(shape);
        AppCompatTextView text = (AppCompatTextView) this.findViewCached(R.id.tvRewardPoints);
        text.setTextColor(Color.parseColor(dynamicColor));
        if (this.getArguments() != null) {
            Bundle args = this.getArguments();
            // Bundle.getInt returns the default 0 when the key is absent. The second read below
            // overwrites this value with the same result.
            redemptionPoints = args != null?Integer.valueOf(args.getInt("Redemption_Points", 0)):null;
        }

        LinearLayout close = (LinearLayout)this.findViewCached(R.id.llClose);
        // Kinds map to actions in ButtonClickListener: 0 closes, 1 uses later, 2 uses now.
        close.setOnClickListener(new ButtonClickListener(0, this));
        AppCompatButton use = (AppCompatButton)this.findViewCached(R.id.btnUseLater);
        use.setOnClickListener(new ButtonClickListener(1, this));
        AppCompatButton btnUse = (AppCompatButton)this.findViewCached(R.id.btnUseNow);
        btnUse.setOnClickListener(new ButtonClickListener(2, this));
        if (this.getArguments() != null) {
            Bundle args = this.getArguments();

            redemptionPoints = args != null?Integer.valueOf(args.getInt("Redemption_Points")):null;
            TextView tvRewardPoints = (AppCompatTextView)this.findViewCached(R.id.tvRewardPoints);
            Intrinsics.checkExpressionValueIsNotNull(tvRewardPoints, "tvRewardPoints");
            String format = "%d %s";
            // For example, 250 points and a "Points" string show "250 Points". With no context,
            // the second slot is null and prints as "null".
            Object[] formatArgs = new Object[]{redemptionPoints, null};
            Context context = this.context;
            formatArgs[1] = context != null?context.getString(R.string.points):null;
            // String.format uses the default locale, so digits may be localised.
            String text1 = String.format(format, Arrays.copyOf(formatArgs, 2));
            Intrinsics.checkExpressionValueIsNotNull(text1, "java.lang.String.format(format, *args)");
            tvRewardPoints.setText(text1);
        }

    }

    @Override
    public void onAttach(Context context) {
        // A null context throws here, before super.onAttach runs.
        if (context != null) {
            super.onAttach(context);
            this.context = context;
            this.redemptionListener = (RedemptionReadyListener)context;
            SharedDatabase sharedDatabase = SharedDatabase.getInstance(context);
            Intrinsics.checkExpressionValueIsNotNull(sharedDatabase, "sharedDatabase");
            String dynamicColor = sharedDatabase.getDynamicColor();
            Intrinsics.checkExpressionValueIsNotNull(dynamicColor, "sharedDatabase.dynamicColor");
            this.dynamicColor = dynamicColor;
        } else {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (inflater != null) {
            return inflater.inflate(R.layout.layout_deferred_redemption_confirmation, container, false);
        } else {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed views; the next lookup after a new view is
        // created finds fresh ones.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null, without caching, when the fragment has no view yet or any more. A lookup that
     * finds no view is stored as null, which reads as a miss, so that id is searched again on each
     * call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View mView = this.getView();
            if (mView == null) {
                return null;
            }
            view = mView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
