/*
 * WebView client that watches for the app's OAuth callback URL. When it sees that URL, it returns
 * the oauth_verifier query parameter as the activity result and finishes; any other URL loads
 * normally.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OAuthRedirectClient extends WebViewClient {

    final WebViewActivity activity;

    OAuthRedirectClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean result = false;

        // A substring match triggers on the callback prefix anywhere in the URL; a missing
        // parameter yields a null verifier.
        if (url.contains("oauth://com.solmelio.following")) {

            Uri uri = Uri.parse(url);
            String verifier = uri.getQueryParameter("oauth_verifier");

            Intent resultIntent = new Intent();
            resultIntent.putExtra("oauth_verifier", verifier);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();

            result = true;

        }

        return result;

    }

}
