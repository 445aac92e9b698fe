/*
 * Opens an ad landing page in a full-screen WebView with JavaScript and DOM storage on, taking the
 * address from the LOAD_URL intent extra.
 */
package com.jalvario.sdk.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The ad's landing page: shows the LOAD_URL extra in a WebView. */
public class ArAdActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("LOAD_URL");
        // Without the extra the page stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page only once the WebView has no earlier page in its history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
