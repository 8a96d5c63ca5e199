/*
 * Shows the OAuth login page from the EXTRA_URL extra; OAuthRedirectClient returns the verifier as
 * this activity's result.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.solmelio.following.R;

public class WebViewActivity extends Activity {

    public static String EXTRA_URL = "extra_url";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        setTitle("Login");

        String url = getIntent().getStringExtra(EXTRA_URL);

        // Without a URL the activity finishes before any result is set, so the caller receives the
        // default cancelled result.
        if (url == null) {
            Log.e("Twitter", "URL cannot be null");
            finish();
            return;
        }
        webView = (WebView) findViewById(R.id.loginOAuth);
        webView.setWebViewClient(new OAuthRedirectClient(this));
        // Cache and saved form data are disabled and cleared, so a previous login's pages and
        // entries are not reused.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.clearCache(true);
        webView.clearFormData();
        webView.loadUrl(url);

    }

}
