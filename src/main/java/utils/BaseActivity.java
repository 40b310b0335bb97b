package utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The word for an appreciation in this build: the action ("Appreciate") when asAction is true,
     * else the line shown once one is sent. Builds for "astellas" nominate instead.
     */
    public String getAppreciationText(boolean asAction) {
        // Decided by the package name, so each build gets its own wording from the same code.
        boolean nominate = getPackageName().contains("astellas");
        if (asAction) {
            return getString(nominate ? com.root.luxottica.R.string.nominate : com.root.luxottica.R.string.appreciate);
        }
        return getString(nominate ? com.root.luxottica.R.string.nomination_sent : com.root.luxottica.R.string.appreciation_sent);
    }

    /** Closes the soft keyboard that the given view's window shows. */
    public void hideKeyboard(android.view.View view) {
        ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Every screen shows the language chosen in the settings.
     */
    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        // Wrapped before the activity uses its context, so resources load in the chosen language.
        super.attachBaseContext(unnamed.LocHelper.wrap(newBase));
    }
}
