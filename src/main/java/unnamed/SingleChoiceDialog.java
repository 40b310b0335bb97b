package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * A dialog that lists the choices under a title; a tap hands the choice to categoryCallback and
 * closes it, the close button closes it without a choice.
 */
public class SingleChoiceDialog {
    private final Activity activity;
    private final List<String> choices;
    private final String title;
    private final int animationStyle;
    private final String closeText;
    public boolean hasStyle;
    public boolean isPromoCodeSelection;
    public BenefitCategoryCallback categoryCallback;

    public SingleChoiceDialog(Activity activity, List<String> choices, String title, int animationStyle, String closeText) {
        this.activity = activity;
        this.choices = choices;
        this.title = title;
        this.animationStyle = animationStyle;
        this.closeText = closeText;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title.trim())
                .setItems(choices.toArray(new String[0]), (d, which) -> {
                    if (categoryCallback != null) {
                        categoryCallback.onSelected(choices.get(which), which);
                    }
                })
                .setNegativeButton(closeText.trim(), null)
                .create();
        if (hasStyle && dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        }
        dialog.show();
    }
}
