/*
 * Screen that loads the URL from its intent into a WebView and shows a title from the same intent,
 * with JavaScript and DOM storage turned on. Links load in the same WebView, Back walks the page
 * history before it leaves the screen, and the WebView is destroyed along with the activity.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityWebviewBinding;

/**
 * 网页界面: shows the page of extra "intent_key_url" under the title of extra "intent_key_title".
 */
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding> {

    /**
     * Callers put the page address under this key; if the extra is missing, getStringExtra gives
     * null, and that is what loadUrl receives.
     */
    public static final String INTENT_KEY_URL = "intent_key_url";
    public static final String INTENT_KEY_TITLE = "intent_key_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitleText(getIntent().getStringExtra(INTENT_KEY_TITLE));

        WebSettings settings = mViewBind.webView.getSettings();
        // Pages that need scripts or localStorage only work with these two settings on.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        mViewBind.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView that this code handled the navigation, so the
                // URL is not passed to another app.
                return true;
            }
        });
        mViewBind.webView.loadUrl(getIntent().getStringExtra(INTENT_KEY_URL));
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes back in the page history first.
        if (mViewBind.webView.canGoBack()) {
            // Each Back press steps one page back; the activity closes only when no history is
            // left.
            mViewBind.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity's views are still in
        // place.
        mViewBind.webView.destroy();
        super.onDestroy();
    }
}
