package activity.umw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.root.luxottica.R;

import java.util.HashMap;

import unnamed.ViewIds;
import unnamed.Intrinsics;

public final class FlexiBenefitActivity extends AppCompatActivity {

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
        WebView webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        webView.setWebViewClient((WebViewClient) (new FlexiBenefitActivity.FlexiWebViewClient()));
        webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setDomStorageEnabled(true);
        webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setLoadWithOverviewMode(true);
        webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setUseWideViewPort(true);
        webView = (WebView) this.findCachedView(ViewIds.webViewFlexiBenefits);
        Intrinsics.checkNotNullExpressionValue(webView, "webViewFlexiBenefits");
        settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webViewFlexiBenefits.settings");
        settings.setDefaultTextEncodingName("utf-8");
        ((WebView) this.findCachedView(ViewIds.webViewFlexiBenefits)).loadUrl("https://benefits.portal.example/welcome");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        }
        if (keyCode == 4 && ((WebView) this.findCachedView(ViewIds.webViewFlexiBenefits)).canGoBack()) {
            ((WebView) this.findCachedView(ViewIds.webViewFlexiBenefits)).goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final class FlexiWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view == null) {
                Intrinsics.throwParameterIsNullException("view");
                throw null;
            }
            if (url == null) {
                Intrinsics.throwParameterIsNullException("url");
                throw null;
            }

            view.loadUrl(url);
            return true;
        }


    }
}
