/*
 * Builds an AlertDialog listing the given texts and reports the tapped row's text and position to
 * listener. Callers set the public flags and listener before calling show, which reads them only
 * while building, so later changes affect only the next show.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

/**
 * A list of texts to pick one from; the pick goes to listener with its position.
 */
public class SingleChoiceDialog {
    public final Activity activity;
    public final ArrayList<String> items;
    public final String title;
    public final int animationStyle;
    public final String closeTitle;
    public boolean cancelable;
    public boolean showCloseButton;
    public boolean hasStyle;
    public boolean isPromoCodeSelection;
    public BenefitCategoryCallback listener;
    public AlertDialog dialog;

    public SingleChoiceDialog(Activity activity, ArrayList<String> items, String title, int animationStyle, String closeTitle) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.animationStyle = animationStyle;
        this.closeTitle = closeTitle;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable)
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    // which is the tapped row's index into items, e.g. 1 for the second text; with
                    // no listener set, a tap only closes the dialog.
                    if (listener != null) listener.onBenefitCategorySelected(items.get(which), which);
                });
        if (showCloseButton) builder.setNegativeButton(closeTitle, null);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        dialog.show();
    }
}
