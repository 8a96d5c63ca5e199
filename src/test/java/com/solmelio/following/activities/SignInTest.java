/*
 * Walks sign-in through the login screen and the in-app web page. The success path starts the app
 * with no token and follows the page's authorisation URL with redirects off, so the redirect
 * target can be fed to the page's WebViewClient. It then returns the web activity's result to
 * login. The failure path first has the request token refused and then cancels the web page,
 * checking that each step shows its own notice and that no token is stored. The find helpers
 * search a dialog's views for exact text, and SyncTest uses them too.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.StartApp;
import com.solmelio.following.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void signInStoresTheTokenAndReopensMain() throws Exception {
        Activity login = StartApp.launch();
        // A fresh start with no stored token lands on the login screen.
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.why_login).performClick();
        // The why-login link answers with a dialog that carries the error title string.
        assertNotNull(find(ShadowDialog.getLatestDialog(), login.getString(R.string.dialogErrorTitle)));

        login.findViewById(R.id.login_btn).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The test opens the page's URL itself with redirects off, so the Location header holds
        // the address the authorising page would send the browser to.
        HttpURLConnection authorise = (HttpURLConnection) new URL(page.getStringExtra(WebViewActivity.EXTRA_URL)).openConnection();
        authorise.setInstanceFollowRedirects(false);
        WebView webView = web.findViewById(R.id.loginOAuth);
        // Handing that address to the page's WebViewClient must be intercepted, returning true,
        // and must finish the web activity.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, authorise.getHeaderField("Location")));
        assertTrue(web.isFinishing());
        // The web activity's result code and intent are passed back to login by hand through
        // receiveResult.
        shadowOf(login).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FollowingApplication.getUserPrefs().getAccessToken().startsWith("1000-"));
    }

    @Test
    public void refusedRequestAndCancelledPageShowNotices() {
        Activity login = StartApp.launch();
        // With request tokens refused, the login button leads to the unaware notice instead of the
        // web page, and the button is enabled again for a retry.
        StartApp.twitter.refuseRequestTokens = true;
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), login.getString(R.string.unaware_dialog_title)));
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        StartApp.twitter.refuseRequestTokens = false;
        login.findViewById(R.id.login_btn).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        // A cancelled web page returns RESULT_CANCELED with no data; login shows a warning, stays
        // open and stores no token.
        shadowOf(login).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertNotNull(find(ShadowDialog.getLatestDialog(), login.getString(R.string.dialog_title_warning)));
        assertFalse(login.isFinishing());
        assertEquals("", FollowingApplication.getUserPrefs().getAccessToken());
    }

    /** The view of the dialog that shows this text, or null. */
    static View find(Dialog dialog, String text) {
        // The search starts from the dialog window's decor view, so title, message and buttons are
        // all covered.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Depth-first, the first TextView whose whole text equals text wins, and Buttons count
        // because they are TextViews; the result is null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
