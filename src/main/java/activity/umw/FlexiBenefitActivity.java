/*
 * Shows the flexible benefits portal in a WebView and lets the user start a receipt claim from
 * picked images. onCreate sets up and loads the portal page and wires the two claim buttons.
 * pickReceipts launches the image picker with request code 100. Its result comes back through
 * onActivityResult to openUploadScreen, which starts FlexiBenefitUploadReceiptActivity with the
 * picked images. The hardware back key steps through the WebView's history before leaving the
 * screen.
 */
package activity.umw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.nguyenhoanglam.imagepicker.model.Config;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FlexiBenefitActivity extends AppCompatActivity {

    /**
     * Raw map from boxed view ID to View, filled lazily by findCachedView so repeated lookups of
     * the same ID skip findViewById.
     */
    public HashMap viewCache;

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flexi_benefits);
        WebView webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        // Throws if activity_flexi_benefits has no view with this ID.
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        webView.setWebViewClient((WebViewClient) (new FlexiBenefitActivity.FlexiWebViewClient()));
        webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setDomStorageEnabled(true);
        webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setLoadWithOverviewMode(true);
        webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setUseWideViewPort(true);
        webView = (WebView) this.findCachedView(R.id.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setDefaultTextEncodingName("utf-8");
        ((WebView) this.findCachedView(R.id.webViewFlexiBenefits)).loadUrl("https://benefits.portal.example/welcome");
        // The programme's claims: the list, and a new claim from picked receipt images.
        findCachedView(R.id.btnMyClaims).setOnClickListener(v -> startActivity(new Intent(this, FBSearchReceiptActivity.class)));
        findCachedView(R.id.btnNewClaim).setOnClickListener(v -> pickReceipts(this));
    }

    /** A new claim from picked receipt images; the PRU portal starts its own the same way. */
    public static void pickReceipts(Activity activity) {
        // multipleMode lets the user pick several images at once. The config travels under the
        // "ImagePickerConfig" extra. Request code 100 is the value openUploadScreen checks for, so
        // the two must stay in step.
        Config config = new Config();
        config.multipleMode = true;
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class).putExtra("ImagePickerConfig", config), 100);
    }

    /** The picked receipt images open the upload screen, one page each. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; openUploadScreen ignores those that are not a completed pick.
        openUploadScreen(this, FlexiBenefitUploadReceiptActivity.class, requestCode, resultCode, data);
    }

    /**
     * Starts the given screen with the picked images under the "imageList" extra, but only for
     * request code 100 with RESULT_OK and non-null data. A cancelled pick (RESULT_CANCELED) or any
     * other request code opens nothing. The screen parameter lets a caller choose which upload
     * activity receives the images.
     */
    public static void openUploadScreen(Activity activity, Class<?> screen, int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection under "ImagePickerImages", and the list is passed
            // on unchanged.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            activity.startActivity(new Intent(activity, screen).putParcelableArrayListExtra("imageList", images));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A null event throws before any handling.
        if (event == null) {
            Intrinsics.checkNotNullParameter(event, "event");
            throw null;
        }
        // Key code 4 is KEYCODE_BACK. While the WebView has pages to return to, back steps through
        // them and the event is consumed. Once no history is left, and for all other keys, the
        // activity's default handling runs.
        if (keyCode == 4 && ((WebView) this.findCachedView(R.id.webViewFlexiBenefits)).canGoBack()) {
            ((WebView) this.findCachedView(R.id.webViewFlexiBenefits)).goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps link navigation inside the portal WebView by loading the URL itself and returning
     * true, so the system does not hand the link to another app.
     */
    public final class FlexiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null view or url throws rather than being passed to loadUrl.
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            }
            if (url == null) {
                Intrinsics.checkNotNullParameter(url, "url");
                throw null;
            }

            view.loadUrl(url);
            return true;
        }


    }
}
