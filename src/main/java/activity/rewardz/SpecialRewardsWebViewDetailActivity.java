/*
 * Opens a rewards page in a WebView and keeps the page's link navigations inside that same
 * WebView. onCreate turns on JavaScript, DOM storage, overview mode, wide viewport and a UTF-8
 * default encoding, then loads the URL passed in the "special_rewards_url" extra. View lookups go
 * through findCachedView, which remembers findViewById results by resource ID.
 */
package activity.rewardz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.root.luxottica.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import utils.BaseActivity;

public final class SpecialRewardsWebViewDetailActivity extends BaseActivity {

    /**
     * Raw map from boxed view ID to View, created lazily on the first findCachedView call.
     */
    public HashMap viewCache;

    /**
     * Returns the cached View for viewId, falling back to findViewById and storing what it finds.
     * A null result is stored too, but because get then returns null, the lookup is simply
     * repeated on the next call.
     */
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
        this.setContentView(R.layout.activity_special_rewards_webview);
        WebView webView = (WebView) this.findCachedView(R.id.webView);
        // Throws if the layout has no view with this ID, instead of failing later at the first
        // call on it.
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        webView.setWebViewClient((WebViewClient) (new SpecialRewardsWebViewDetailActivity.SpecialRewardsWebViewClient()));
        webView = (WebView) this.findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setDomStorageEnabled(true);
        webView = (WebView) this.findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setLoadWithOverviewMode(true);
        webView = (WebView) this.findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setUseWideViewPort(true);
        webView = (WebView) this.findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setDefaultTextEncodingName("utf-8");
        Intent intent = this.getIntent();
        Bundle extras;
        String rewardsUrl;
        // The intent or its extras may be absent; either case leaves rewardsUrl null.
        if (intent != null && (extras = intent.getExtras()) != null) {
            rewardsUrl = extras.getString("special_rewards_url");
        } else {
            rewardsUrl = null;
        }
        // String.valueOf turns a null rewardsUrl into the text "null", which is what loadUrl then
        // receives.
        String url = String.valueOf(rewardsUrl);
        ((WebView) this.findCachedView(R.id.webView)).loadUrl(url);
    }

    public final class SpecialRewardsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null view or url throws at once.
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Loading the URL here and returning true tells WebView the navigation is handled, so
            // the link stays in this view rather than going to another app such as a browser.
            view.loadUrl(url);
            return true;
        }
    }
}
