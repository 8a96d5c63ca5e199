/*
 * Drives the Play Games parts of Home and of a round. The Games classes used here expose static
 * state (saved snapshots, unlocked achievements, increments, leaderboard bests and a queued
 * connection failure), so the tests can see what the app sent. Home saves a snapshot when it
 * stops. When the restore flag is cleared, the next connection offers the cloud copy: Restore
 * loads it into prefs, and Overwrite deletes it. Conflicts are seeded with putConflict and must
 * resolve to the copy with the higher progress value. The helpers find dialogs and press their
 * buttons by walking the dialog's view tree and matching text.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.util.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import co.mobiwise.library.ProgressLayout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Play Games from Home and a round: sign-in, the cloud save and its restore offer, achievements, leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    private final UserPrefs prefs = FollowingApplication.getUserPrefs();

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void homeSavesAndAFirstSignInOffersTheRestore() throws Exception {
        // The first Home shows a signing-in dialog; the test waits until it closes before checking
        // its text.
        TestHost.home();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestHost.waitUntil(() -> !loading.isShowing());
        assertTrue(texts(loading).contains("Signing in"));
        prefs.setCoins(42);
        prefs.setLives(3);
        Calendar last = Calendar.getInstance();
        // A fixed instant, so the restored last-life time can be compared exactly.
        last.setTimeInMillis(1_700_000_000_000L);
        prefs.setLastLive(last);
        prefs.setStatsDiscoverCorrect(7);
        prefs.setStatsDiscoverIncorrect(2);
        prefs.setStatsGuessCorrect(5);
        prefs.setStatsGuessIncorrect(1);
        // A second Home, stopped right after setup, writes the cloud save from these values.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        TestHost.waitUntil(() -> Snapshots.saved.containsKey(HomeActivity.SNAPSHOT_NAME));
        // The committed save is expected to carry a progress value of 12 for these values.
        assertEquals(12, Snapshots.saved.get(HomeActivity.SNAPSHOT_NAME).getMetadata().getProgressValue());

        // Local data lost, and a start as on a new install.
        prefs.setCoins(0);
        prefs.setLives(6);
        prefs.setStatsDiscoverCorrect(0);
        prefs.setStatsGuessIncorrect(0);
        // Clearing the restore flag makes this start behave like a new install, so the next
        // connection offers the cloud copy.
        FollowingApplication.getSettingsPrefs().setRestorePlayGames(false);
        Activity home = TestHost.home();
        Dialog offer = offer();
        // The greeting comes first among the offer's texts.
        assertEquals("Welcome back, Robin Hale!", texts(offer).get(0));
        click(offer, "Restore");
        // All seven saved values come back: coins, lives, last-life millis, and the right and
        // wrong counts for DISCOVER and GUESS.
        assertEquals("42 3 1700000000000 7 2 5 1", prefs.getCoins() + " " + prefs.getLives() + " "
                + prefs.getLastLive().getTimeInMillis() + " " + prefs.getStatsDiscoverCorrect() + " "
                + prefs.getStatsDiscoverIncorrect() + " " + prefs.getStatsGuessCorrect() + " " + prefs.getStatsGuessIncorrect());
        // After a restore, Home finishes and starts MainActivity.
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overwriteDeletesTheCloudCopyAndKeepsLocalData() throws Exception {
        // Puts a cloud save of 99 coins with progress 50 in place before Home starts.
        Snapshot cloud = Games.Snapshots.open(null, HomeActivity.SNAPSHOT_NAME, true).await().getSnapshot();
        cloud.getSnapshotContents().writeBytes(save(99));
        Games.Snapshots.commitAndClose(null, cloud, new SnapshotMetadataChange.Builder().setProgressValue(50).build());
        TestHost.home();
        prefs.setCoins(5);
        Dialog offer = offer();
        click(offer, "Overwrite");
        // Overwrite removes the cloud snapshot, so the saved map ends up empty, while the local 5
        // coins stay.
        TestHost.waitUntil(Snapshots.saved::isEmpty);
        assertEquals(5, (int) prefs.getCoins());
        // The offer is made once: the next connection makes none.
        assertTrue(Robolectric.buildActivity(HomeActivity.class).setup().get().gamesClient.isConnected());
        // A further Home connects, yet the latest dialog is still the first offer, so no second
        // offer was made.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void conflictGoesToTheSnapshotWithMoreProgress() throws Exception {
        TestHost.home();
        // a save that opens into a conflict commits nothing
        Snapshots.putConflict(HomeActivity.SNAPSHOT_NAME, save(1), 5, save(2), 9);
        // Stopping a fresh Home opens the snapshot into the seeded conflict.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        CountDownLatch saved = new CountDownLatch(1);
        // A no-op queued on the serial executor runs only after the tasks queued before it, so
        // awaiting the latch waits out that earlier work before the check.
        AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
        saved.await();
        Rounds.idle();
        assertFalse(Snapshots.saved.containsKey(HomeActivity.SNAPSHOT_NAME));
        // Each row holds the first copy's coins and progress, the second copy's coins and
        // progress, and the coins expected. Progress 9 beats 5, so 2 is kept; 9 beats 5 again, so
        // 3 is kept; in the 7 to 7 tie the first copy's 5 is kept.
        long[][] cases = {{1, 5, 2, 9, 2}, {3, 9, 4, 5, 3}, {5, 7, 6, 7, 5}}; // coins, progress of each; coins kept
        for (long[] c : cases) {
            Snapshots.putConflict(HomeActivity.SNAPSHOT_NAME, save((int) c[0]), c[1], save((int) c[2]), c[3]);
            FollowingApplication.getSettingsPrefs().setRestorePlayGames(false);
            Robolectric.buildActivity(HomeActivity.class).setup();
            // Restore settles the conflict; the local coins and the newly committed save must both
            // hold the winner's coins.
            click(offer(), "Restore");
            assertEquals(c[4], (long) prefs.getCoins());
            assertEquals(c[4], (long) new GameData(new String(
                    Snapshots.saved.get(HomeActivity.SNAPSHOT_NAME).getSnapshotContents().readFully())).getCoins());
        }
    }

    @Test
    public void failedSignInResolvesOrShowsTheError() throws Exception {
        // A failure that carries a resolution; the app is expected to start it with request code
        // 9001.
        ConnectionResult resolvable = new ConnectionResult(4, true);
        GoogleApiClient.nextFailure = resolvable;
        HomeActivity home = (HomeActivity) TestHost.home();
        assertEquals(9001, resolvable.resolutionRequestCode);
        assertFalse(home.gamesClient.isConnected());
        // Returning RESULT_OK for 9001 lets the client connect, and the test waits until it does.
        shadowOf(home).callOnActivityResult(9001, Activity.RESULT_OK, null);
        TestHost.waitUntil(home.gamesClient::isConnected);

        // The same failure without a resolution ends in an alert with the sign-in error message.
        GoogleApiClient.nextFailure = new ConnectionResult(4, false);
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Sign-in to Google Play Games failed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void roundUnlocksAchievementsAndModeScreenShowsTheLeaderboardScore() throws Exception {
        Activity home = TestHost.home();
        prefs.setFirstRun(false);
        // 12 coins pay for exactly one skip.
        prefs.setCoins(12);
        home.findViewById(R.id.home_discover).performClick();
        ActivityController<GameActivity> mode = Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TestHost.waitUntil(() -> true);
        mode.get().findViewById(R.id.game_play).performClick();
        ActivityController<InGameActivity> round = Robolectric.buildActivity(InGameActivity.class, shadowOf(mode.get()).getNextStartedActivity()).setup();
        // The mode screen is stopped while the round runs, as it would be behind the round.
        mode.pause().stop();
        ProgressLayout timer = round.get().findViewById(R.id.progress);
        TestHost.waitUntil(timer::a);
        // One skip unlocks the first power-up achievement and adds one step to each of the two
        // incremental ones.
        round.get().findViewById(R.id.hint_bio).performClick();
        assertTrue(Games.Achievements.unlocked.contains("achievement_power_up"));
        assertEquals(1, (int) Games.Achievements.increments.get("achievement_powering_up_i"));
        assertEquals(1, (int) Games.Achievements.increments.get("achievement_maximum_power"));
        TestHost.waitUntil(timer::a);
        round.get().choiceImage1.performClick();
        assertTrue(Games.Achievements.unlocked.contains("achievement_discover_1"));
        round.pause().stop();
        // The one right answer becomes the best streak on the leaderboard once the round stops.
        assertEquals(1L, (long) Leaderboards.best.get("leaderboard_discover_mode_highest_streak"));
        mode.restart().start().resume();
        // Back on the mode screen, the box shows the new best of 1.
        TestHost.waitUntil(() -> mode.get().scoreContainer.getVisibility() == View.VISIBLE);
        assertEquals("1", mode.get().scoreText.getText().toString());
    }

    /**
     * A GameData string with the given coins and every other field fixed, so conflicting copies
     * differ only in coins.
     */
    private static byte[] save(int coins) {
        return new GameData(coins, 6, 0L, 0, 0, 0, 0).toString().getBytes();
    }

    /** Waits for the restore offer. */
    private static Dialog offer() {
        // Only a showing dialog that contains a "Restore" text counts, so the signing-in dialog is
        // never taken for the offer.
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains("Restore"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the text of every TextView in the dialog in depth-first view order.
     */
    private static List<String> texts(Dialog dialog) {
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (TextView v : views) texts.add(v.getText().toString());
        return texts;
    }

    /**
     * Clicks every TextView whose text matches the label exactly, so a title and a button sharing
     * that text would both be clicked.
     */
    private static void click(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (TextView v : views) if (v.getText().toString().equals(text)) v.performClick();
        TestHost.waitUntil(() -> true);
    }

    /**
     * A depth-first walk; TextView subclasses such as buttons are collected too.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
