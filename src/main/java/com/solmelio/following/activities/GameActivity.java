/*
 * Shows one game mode's screen, chosen from the intent's intGameMode extra: a level title and
 * stats read from UserPrefs, the player's Play Games leaderboard score, and a play button whose
 * listener depends on the mode. The Play Games client is built in onCreate, connects in onStart
 * and disconnects in onStop. Static fields keep the latest instance and the billing manager, so
 * static methods such as purchaseLives and showNoLivesDialog can be called from other classes.
 * returnedFromGame makes the next resume read the stats and the score again.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.GameMode;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.games.StatsUtils;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.util.BillingManager;

/**
 * A mode's screen: its level title, stats and leaderboard score, and the play button.
 */
public class GameActivity extends Activity {

    /**
     * Set in each onCreate; the static methods below act on whichever instance was created last.
     */
    static GameActivity gameActivity;
    static BillingManager billing;
    /** Set by a round when it starts, so the stats are read again on return. */
    static boolean returnedFromGame = false;

    UserPrefs userPrefs;
    Context context;
    GameMode gameMode;
    GoogleApiClient googleApiClient;
    /**
     * Sign-in state shared with the connection listeners; onActivityResult clears
     * resolvingConnectionFailure when the 9001 result arrives.
     */
    boolean resolvingConnectionFailure = false, autoStartSignInFlow = true, signInClicked = false;
    View scoreContainer;
    TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        gameActivity = this;
        context = this;
        userPrefs = FollowingApplication.getUserPrefs();
        billing = FollowingApplication.getBillingManager();
        int mode = getIntent().getIntExtra("intGameMode", 0);
        // Example: 1 gives DISCOVER and 2 gives GUESS. A missing extra (default 0), or any other
        // value, gives NONE, which still gets the discover title and listener below but no
        // leaderboard score.
        gameMode = mode == 1 ? GameMode.DISCOVER : mode == 2 ? GameMode.GUESS : GameMode.NONE;

        scoreContainer = findViewById(R.id.score_container);
        scoreText = (TextView) findViewById(R.id.score_text);
        ((TextView) findViewById(R.id.game_title)).setText(
                getString(gameMode == GameMode.GUESS ? R.string.mode_guess : R.string.mode_discover));
        findViewById(R.id.game_play).setOnClickListener(
                gameMode == GameMode.GUESS ? new GuessClickListener(this) : new DiscoverClickListener(this));

        // Built here but connected only in onStart.
        googleApiClient = GamesHelper.buildApiClient(this, new GameConnectionCallbacks(this), new GameConnectionFailedListener(this));
        showStats();
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shop closed since has disposed the shared billing client: a new one takes its place, as in the shop.
        if (!billing.billingClient.isSetupDone()) billing = new BillingManager(this, Keys.BILLING_KEY, Keys.BILLING_PAYLOAD);
        // Cleared before reloading, so later resumes without a new round don't read again.
        if (returnedFromGame) {
            returnedFromGame = false;
            showStats();
            loadScore();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    private void showStats() {
        boolean guess = gameMode == GameMode.GUESS;
        // Any mode but GUESS, NONE included, reads the discover counters.
        int right = guess ? userPrefs.getStatsGuessCorrect() : userPrefs.getStatsDiscoverCorrect();
        int wrong = guess ? userPrefs.getStatsGuessIncorrect() : userPrefs.getStatsDiscoverIncorrect();
        ((TextView) findViewById(R.id.game_level)).setText(StatsUtils.levelTitle(this, gameMode));
        ((TextView) findViewById(R.id.game_stats)).setText(
                getString(R.string.game_stats, right, wrong, StatsUtils.percentage(right, right + wrong)));
    }

    /**
     * Shows the player's score on the mode's leaderboard; hidden when there is none.
     */
    void loadScore() {
        // Hidden first, so it stays hidden while disconnected, in NONE mode, and until the
        // callback shows a result.
        scoreContainer.setVisibility(View.GONE);
        if (googleApiClient.isConnected() && gameMode != GameMode.NONE) {
            // Guess reads the longest-streak board and discover the highest-streak board, both
            // all-time and public.
            String board = getString(gameMode == GameMode.GUESS
                    ? R.string.leaderboard_guess_mode_longest_streak : R.string.leaderboard_discover_mode_highest_streak);
            Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, board,
                    LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                    .setResultCallback(new LeaderboardScoreCallback(this));
        }
    }

    void unlockAchievement(String achievementId) {
        // While the client is disconnected, the unlock is dropped, not queued.
        if (googleApiClient.isConnected()) Games.Achievements.unlock(googleApiClient, achievementId);
    }

    static void showNoLivesDialog() {
        DialogFactory.showWaitDialog(gameActivity).show();
    }

    /**
     * A round ended for want of lives.
     */
    static void onOutOfLives() {
        showNoLivesDialog();
    }

    public static void purchaseLives() {
        GamesHelper.checkGameServices(gameActivity);
        // Launched on the last-created GameActivity, so the purchase result comes back to its
        // onActivityResult.
        billing.billingClient.launchPurchase(gameActivity, "com.solmelio.following.lives");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            resolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) googleApiClient.connect();
        } else if (!billing.billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
