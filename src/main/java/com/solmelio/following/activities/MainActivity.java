package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.model.Option;
import com.solmelio.following.games.IntentUtils;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.SettingsPrefs;
import com.solmelio.following.games.TwitterHelper;
import com.solmelio.following.games.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.conf.ConfigurationBuilder;

/**
 * -Main Activity is the first activity that will
 * occur after login/sync.
 */
public class MainActivity extends Activity
{
    // Data caught from Outer Activities/Services
    /** The timeline's questions and the ids of their distinct authors **/
    List questions, authorIds;
    /**
     * saveCredentials dereferences credentials, so it must be assigned before that call.
     */
    Option credentials;

    // Private data
    Context context;
    Activity activity;
    static Twitter twitterClient;
    ConfigurationBuilder twitterConfig;
    String accessToken, accessSecret;
    /**
     * True from onResume until onPause. It starts true, before the first onResume.
     */
    Boolean isResumed = true;

    // Shared preferences manager
    UserPrefs userData;
    SettingsPrefs settings;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);

        // Map shared preferences
        userData = FollowingApplication.getUserPrefs();
        settings = FollowingApplication.getSettingsPrefs();
        // Keep references to this activity
        context = this;
        activity = this;
        // Init list
        questions = new ArrayList();

        // Disable strict mode
        setupStrictMode();
        // Check for the existence of a few preferences
        checkConnectionThenLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    private void setupStrictMode() {
        // Applies only on API 16 and above, with the same permissive policy as the game screen.
        if (Build.VERSION.SDK_INT > 15) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Might trigger warning dialog to notify user before loading,
     * otherwise loads the stored credentials.
     */
    private void checkConnectionThenLoad() {
        // When deleteLegacyPrefs reports that old preferences were removed, the sync warning comes
        // first and loading waits for the dialog callback; otherwise credentials load at once.
        if (AppUtils.deleteLegacyPrefs(context)) {
            com.afollestad.materialdialogs.m mMaterialDialog = DialogFactory.createStyledDialog(context,
                    getResources().getString(R.string.dialog_sync_warning_title),
                    getResources().getString(R.string.dialog_sync_warning_details));
            mMaterialDialog.c(getResources().getString(R.string.dialog_got_it));
            mMaterialDialog.a(new MainDialogCallback(this));
            mMaterialDialog.c();
        } else {
            loadCredentials();
        }
    }

    /**
     * Pick stored oauth_token/oauth_token_secret to load profile
     */
    final void loadCredentials() {
        accessToken = userData.getAccessToken();
        accessSecret = userData.getAccessTokenSecret();
        twitterConfig = TwitterHelper.buildConfig();
        // Check whether we have valid login tokens
        if (accessToken != null && accessSecret != null && !accessToken.isEmpty() && !accessSecret.isEmpty()) {
            /** Login tokens found **/
            new LoadFollowersTask(this).execute();
        } else {
            /** Empty tokens or fresh installation **/
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Save images to individual device directories
     */
    final void saveCredentials() {
        // Downloads run only when no cached profile images exist: the profile picture and the
        // header both go to the cache directory.
        if (credentials != null && !AppUtils.hasCachedProfileImages(context)) {
            TwitterHelper.saveProfilePic(context, credentials.getImageUrl());
            TwitterHelper.saveProfileHeader(context, credentials.getThumbUrl());
        }
    }

    /**
     * Open Home Activity after the final treatments have completed
     */
    final void openHome() {
        // Finishing after starting Home removes this screen from the back stack.
        Intent intent = new Intent(context, HomeActivity.class);
        IntentUtils.startWithTransition(activity, intent);
        // Close this activity
        finish();
    }

    final void showWarningDialog() {
        com.afollestad.materialdialogs.m mMaterialDialog = DialogFactory.createFinishDialog(activity,
                                getResources().getString(R.string.error_no_page),
                                getResources().getString(R.string.error_no_page_content));
        // Both finish dialogs retry the sync with the same callback.
        mMaterialDialog.a(new SyncCallback(this));
        mMaterialDialog.c();
    }

    final void showErrorDialog() {
        com.afollestad.materialdialogs.m mMaterialDialog = DialogFactory.createFinishDialog(activity,
                getResources().getString(R.string.error_title),
                getResources().getString(R.string.error_content));
        mMaterialDialog.a(new SyncCallback(this));
        mMaterialDialog.c();
    }

}
