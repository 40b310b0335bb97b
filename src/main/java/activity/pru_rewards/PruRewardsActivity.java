/*
 * Shows a full-screen WebView that opens a fixed portal page, plus buttons that open the claims
 * list or start a new claim from picked receipt images. onCreate sets up the WebView and the
 * buttons. The WebView client keeps every followed link inside the same view. onKeyDown makes the
 * hardware back key step through the page history first. onActivityResult hands picked images to a
 * shared helper that opens the upload screen. findCachedView serves every view lookup through a
 * lazily built id-to-view map.
 */
package activity.pru_rewards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.root.luxottica.R;

import activity.umw.FlexiBenefitActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PruRewardsActivity extends AppCompatActivity {
    /**
     * Created on the first findCachedView call; maps a view id to its looked-up View, and also
     * stores null when the id is not found in the layout.
     */
    public HashMap viewCache;

    /**
     * Loads each non-null URL into the WebView that asked for it and returns true, so links open
     * inside this screen rather than being handed to another app.
     */
    public final class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null view or URL fails through the Kotlin null check, which throws; the `throw
            // null` after it is never reached.
            if (webView == null) {
                Intrinsics.checkNotNullParameter(webView, "view");
                throw null;
            } else if (url != null) {
                webView.loadUrl(url);
                return true;
            } else {
                Intrinsics.checkNotNullParameter(url, "url");
                throw null;
            }
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pru_rewards);
        // Each setting below fetches the WebView again through findCachedView; only the first
        // lookup searches the layout, and later ones come from the cache.
        WebView webView = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewPruRewards");
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        WebView webView2 = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView2, "webViewPruRewards");
        WebSettings settings = webView2.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewPruRewards.settings");
        // JavaScript and DOM storage are both on so the portal's scripted pages can run; the
        // overview mode and wide viewport set below make the page fit the screen width.
        settings.setJavaScriptEnabled(true);
        WebView webView3 = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView3, "webViewPruRewards");
        WebSettings settings2 = webView3.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings2, "webViewPruRewards.settings");
        settings2.setDomStorageEnabled(true);
        WebView webView4 = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView4, "webViewPruRewards");
        WebSettings settings3 = webView4.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings3, "webViewPruRewards.settings");
        settings3.setLoadWithOverviewMode(true);
        WebView webView5 = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView5, "webViewPruRewards");
        WebSettings settings4 = webView5.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings4, "webViewPruRewards.settings");
        settings4.setUseWideViewPort(true);
        WebView webView6 = (WebView) findCachedView(R.id.webViewPruRewards);
        Intrinsics.checkNotNullExpressionValue(webView6, "webViewPruRewards");
        WebSettings settings5 = webView6.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings5, "webViewPruRewards.settings");
        settings5.setDefaultTextEncodingName("utf-8");
        ((WebView) findCachedView(R.id.webViewPruRewards)).loadUrl("https://portal.example/login");
        // The programme's claims, as the Flexi portal lists its own.
        findCachedView(R.id.btnMyClaims).setOnClickListener(v -> startActivity(new Intent(this, PruSearchReceiptActivity.class)));
        // A new claim from picked receipt images, as the Flexi portal starts one.
        findCachedView(R.id.btnNewClaim).setOnClickListener(v -> FlexiBenefitActivity.pickReceipts(this));
    }

    /** The picked receipt images open the upload screen, one page each. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are passed on unchanged; this method does no filtering of its
        // own.
        FlexiBenefitActivity.openUploadScreen(this, PruRewardsUploadReceiptActivity.class, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent != null) {
            // keyCode 4 is the back key; when the WebView has a page to go back to, back moves
            // through its history instead of running the activity's default back handling.
            if (keyCode != 4 || !((WebView) findCachedView(R.id.webViewPruRewards)).canGoBack()) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            ((WebView) findCachedView(R.id.webViewPruRewards)).goBack();
            return true;
        }
        // Reached only when keyEvent is null; the Kotlin check throws.
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        throw null;
    }

    /**
     * Returns the cached view for id, or looks it up once and caches it; a null result is cached
     * as well, so a later call with that id searches the layout again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }
}
