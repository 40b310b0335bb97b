package unnamed

import android.content.Context

/**
 * The language the app shows its words in: the one of the context's configuration.
 */
object LocaleManager {

    @JvmStatic
    fun getLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        // An empty locale list falls back to "en".
        return if (locales.isEmpty) "en" else locales[0].language
    }
}
