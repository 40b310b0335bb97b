/*
 * Opens a quick-links web page in a WebView, passing a Base64 form of the session token and the
 * stored org color as query parameters. onAttach stores the context, which onActivityCreated then
 * uses to read the color after it configures the WebView and builds the URL. The nested
 * QuickLinkWebViewClient decides every later navigation: https links to listed file types open in
 * an external app, other https pages load in the same WebView, and any other scheme is handed to
 * an external app.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.root.luxottica.R
import utils.AppController

class QuickLinkIntegrationFragment : Fragment() {

    /**
     * Set in onAttach, which runs before onActivityCreated reads it.
     */
    lateinit var mContext: Context

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before loadUrl so that links followed from the loaded page pass through
        // QuickLinkWebViewClient.
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).webViewClient =
            QuickLinkWebViewClient()
        // Lets the page run JavaScript and use DOM storage.
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.javaScriptEnabled =
            true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.domStorageEnabled =
            true
        // Together with useWideViewPort, the page is laid out at its declared viewport width and
        // zoomed out to fit the screen.
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.loadWithOverviewMode =
            true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.useWideViewPort =
            true
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration).settings.defaultTextEncodingName =
            "utf-8"
        val token = AppController.getInstance().authToken
        // separate string by space and then encode
        val tokenArray: List<String> =
            token.split(" ")
        // The token must hold a space-separated second part: "X abc" gives "abc", while a token
        // with no space throws IndexOutOfBoundsException.
        val authToken = tokenArray[1]
        // Converts using the platform default charset before the bytes are Base64-encoded.
        val authTokenByte = authToken.toByteArray()
        val decodeBase64String = Base64.encodeToString(authTokenByte, Base64.DEFAULT)
        val orgColor =
            SharedDatabase.getInstance(mContext)
                .dynamicColor
        // Shape: baseUrl + "quick-links-web-app?token=<encoded token>&org_color=<color>".
        val quickLinksUrl =
            AppController.getInstance().baseUrl + "quick-links-web-app?token=" + decodeBase64String + "&org_color=" + orgColor
        requireView().findViewById<WebView>(R.id.webViewQuickLinkIntegration)
            .loadUrl(quickLinksUrl)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_quick_link_integration, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class QuickLinkWebViewClient : WebViewClient() {
        /**
         * Every branch returns true, so the WebView never loads a URL on its own; in-app https
         * pages load only through the explicit loadUrl below.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // Any non-https URL, such as mailto: or tel:, goes to an external app through
            // ACTION_VIEW, and is ignored if no app can handle it.
            return if (url.startsWith("https://")) {
                if (url.endsWith(".pdf", true) || url.endsWith(
                        ".jpeg",
                        true
                    ) || url.endsWith(".jpg", true) || url.endsWith(
                        ".png",
                        true
                    ) || url.endsWith(".doc", true) || url.endsWith(
                        ".docx",
                        true
                    ) || url.endsWith(".xls", true) || url.endsWith(
                        ".xlsx",
                        true
                    ) || url.endsWith(".csv", true)
                ) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    true
                } else {
                    view.loadUrl(url)
                    true
                }
            } else {
                // Non-https schemes such as mailto: or tel: go to another app.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                true
            }
        }
    }
}
