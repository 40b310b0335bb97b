package unnamed;

import android.view.View;

public class RelativePaddingInsetsListener implements WindowInsetsListener {
    public RelativePaddingInsetsListener(v62 owner) {
    }

    @Override
    public cq onApplyWindowInsets(View view, cq insets, q62 relativePadding) {
        // Insets are added to the given padding in place. Passing the same object on every call
        // would make them accumulate.
        relativePadding.d += insets.b();

        boolean isRtl = 1 == vp.v(view);
        int left = insets.c();
        int right = insets.d();
        // The start side takes the right inset when the direction is 1 and the left inset
        // otherwise. The end side takes the opposite one.
        relativePadding.a += isRtl ? right : left;
        relativePadding.c += isRtl ? left : right;
        view.setPaddingRelative(relativePadding.a, relativePadding.b, relativePadding.c, relativePadding.d);
        return insets;
    }
}
