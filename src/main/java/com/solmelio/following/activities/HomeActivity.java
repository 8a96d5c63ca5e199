/*
 * Builds the home screen from the stored profile picture, header and name, shows the coins and
 * lives, and links buttons to the two modes, the shop and the settings. The Play Games client
 * connects in onStart and disconnects in onStop, right after the game is written to the cloud
 * snapshot when the restore setting is on. Each resume shows the coin count again and replaces the
 * shared LifeRegenTask that counts lives into the lives text, cancelling any running one first.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.games.ImageUtils;
import com.solmelio.following.games.IntentUtils;
import com.solmelio.following.games.LifeRegenTask;
import com.solmelio.following.games.SettingsPrefs;
import com.solmelio.following.games.UserPrefs;

/**
 * Home screen: the player's profile, coins and lives, the ways to the modes, the shop and the
 * settings, and the Play Games connection with the cloud save.
 */
public class HomeActivity extends Activity {

    /** The cloud save's name, written on leaving Home and offered for restore on first sign-in. */
    static final String SNAPSHOT_NAME = "Snapshot-0";

    /** Counts the lives back; cancelled on leaving and when lives are bought. */
    public static LifeRegenTask livesTimerTask;

    Context homeContext;
    Activity homeActivity;
    SettingsPrefs settings;
    GoogleApiClient gamesClient;
    boolean resolving = false, shouldResolve = true;

    private UserPrefs userPrefs;
    private TextView coinsText, livesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeContext = this;
        homeActivity = this;
        settings = FollowingApplication.getSettingsPrefs();
        userPrefs = FollowingApplication.getUserPrefs();

        ((ImageView) findViewById(R.id.home_propic)).setImageDrawable(
                new BitmapDrawable(getResources(), ImageUtils.decodeFile(AppUtils.profilePicFile(this))));
        ((ImageView) findViewById(R.id.home_header)).setImageDrawable(
                new BitmapDrawable(getResources(), ImageUtils.decodeFile(AppUtils.profileHeaderFile(this))));
        ((TextView) findViewById(R.id.home_name)).setText(userPrefs.getUserInfo().getName());
        coinsText = (TextView) findViewById(R.id.home_coins);
        livesText = (TextView) findViewById(R.id.home_lives);

        findViewById(R.id.home_discover).setOnClickListener(new NormalModeClickListener(this));
        findViewById(R.id.home_guess).setOnClickListener(new HardModeClickListener(this));
        findViewById(R.id.home_shop).setOnClickListener(new ShopClickListener(this));
        // Settings opens without the fade transition that startWithTransition would add.
        findViewById(R.id.home_settings).setOnClickListener(
                v -> IntentUtils.startActivity(this, new Intent(this, SettingsActivity.class)));

        gamesClient = GamesHelper.buildApiClient(this, new HomeConnectionCallbacks(this), new HomeConnectionFailedListener(this));
        // Ads are set up and shop prices refreshed each time Home is created, with the
        // application's billing client.
        GamesHelper.initAds(this);
        GamesHelper.updatePrices(FollowingApplication.getBillingManager().billingClient);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gamesClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // %d formats in the default locale, so the digits follow the device's language.
        coinsText.setText(String.format("%d", userPrefs.getCoins()));
        // The static field holds only the newest task, so the old one is cancelled here or it
        // would run on with no reference left.
        if (livesTimerTask != null) livesTimerTask.cancel(true);
        livesTimerTask = new LifeRegenTask(this, livesText, false);
        livesTimerTask.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (livesTimerTask != null) livesTimerTask.cancel(true);
        // Saved only once the restore offer has been made, so a cloud copy is never overwritten unseen.
        if (settings.getRestorePlayGames()) GamesHelper.saveGame(this, gamesClient, SNAPSHOT_NAME);
        // Runs after the save call, which is passed the client while it is still connected.
        gamesClient.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike GameActivity, every result reaches the default handler first; only 9001 clears
        // resolving and, when it is RESULT_OK, connects again.
        if (requestCode == 9001) {
            resolving = false;
            if (resultCode == RESULT_OK) gamesClient.connect();
        }
    }
}
