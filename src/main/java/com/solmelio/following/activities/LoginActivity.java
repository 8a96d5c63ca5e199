package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.TwitterHelper;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Login Activity will basically handle Twitter authentication
 * through OAuth.
 */
public class LoginActivity extends Activity {

    Context context;
    // Signin login button
    Button loginButton;
    // Twitter properties
    private static Twitter twitter;
    /**
     * Static so the request token and client created in startOAuth are still there when the web
     * view returns to onActivityResult.
     */
    private static RequestToken requestToken;
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String verifierParam = null;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login);
        context = this;
        loadOAuthConfig();
        // Bind the view elements
        bindLoginViews();
        // Disable strict mode
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Bind the views to corresponding layout
     * elements and add the required listeners to them.
     */
    private void bindLoginViews() {
        loginButton = (Button) findViewById(R.id.login_btn);
        TextView whyButton = (TextView) findViewById(R.id.why_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        whyButton.setOnClickListener(new ErrorDialogClickListener(this));
    }

    /**
     * Loads the OAuth configuration.
     */
    private void loadOAuthConfig() {
        consumerKey = Keys.CONSUMER_KEY;
        consumerSecret = Keys.CONSUMER_SECRET;
        callbackUrl = "oauth://com.solmelio.following";
        verifierParam = "oauth_verifier";
    }

    /**
     * Starts the authorization request on the Twitter server.
     */
    final void startOAuth() {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(consumerKey);
        builder.setOAuthConsumerSecret(consumerSecret);
        Configuration configuration = builder.build();
        twitter = new TwitterFactory(configuration).getInstance();
        // twitter4j makes these calls synchronously on the calling thread. The permissive thread
        // policy set in onCreate keeps StrictMode from penalising the network access.
        try {
            // Redirect to url
            requestToken = twitter.getOAuthRequestToken(callbackUrl);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.EXTRA_URL, requestToken.getAuthenticationURL());
            startActivityForResult(intent, 100);
        } catch (TwitterException e) {
            com.afollestad.materialdialogs.m dialog = DialogFactory.createNoticeDialog(context, 1);
            dialog.c();
            Crashlytics.logException(e);
            // Re-enabled on failure so another attempt can be started.
            loginButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK must carry the verifier in its extras under verifierParam. A cancel shows
        // notice 2, and any other code shows notice 1. A TwitterException is logged and shows
        // notice 1, and the activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            String verifier = data.getExtras().getString(verifierParam);
            try {
                // Use access token returned by Twitter to grant further access to the app
                AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                // Store the user access tokens on device
                TwitterHelper.storeAccessToken(accessToken);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } catch (TwitterException ex) {
                // Attempt failed
                DialogFactory.createNoticeDialog(context, 1).c();
                Crashlytics.logException(ex);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            DialogFactory.createNoticeDialog(context, 2).c();
        } else {
            DialogFactory.createNoticeDialog(context, 1).c();
        }
        // Runs on every path, including after finish on a successful login.
        loginButton.setEnabled(true);
    }
}
