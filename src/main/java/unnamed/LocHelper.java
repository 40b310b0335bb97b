package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: a code (en, th, zh, vi, ms) stored in the app's preferences and applied to
 * the resources of the app and of each screen.
 */
public class LocHelper {

    private static final String KEY = "language";

    /**
     * The chosen language code, else the device's language.
     */
    public static String getLanguage(Context context) {
        // Reads the stored code on each call. With none stored it returns the device language, for
        // example "en", and does not store it.
        return SharedDatabase.getInstance(context).preferences.getString(KEY, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the code and applies it to the application's resources at once; screens created
     * afterwards take it through {@link #wrap(Context)}.
     */
    public static void setLanguage(Context context, String language) {
        // commit writes synchronously, so the code is stored before the locale is applied.
        SharedDatabase.getInstance(context).editor.putString(KEY, language).commit();
        Locale locale = new Locale(language);
        // setDefault changes the process-wide default locale. That also affects formatting done
        // anywhere in the process, not only resources.
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * The context with the chosen language, or the context itself when none was chosen.
     */
    public static Context wrap(Context context) {
        // A null default tells "never chosen" apart from any stored code, which getLanguage cannot
        // do.
        String language = SharedDatabase.getInstance(context).preferences.getString(KEY, null);
        if (language == null) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
