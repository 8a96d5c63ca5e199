/*
 * Tests the mode screen that Home opens for DISCOVER and GUESS: the level title, the right/wrong
 * stats line, the leaderboard score box and the play button. The play button either starts an
 * InGameActivity with a mode extra or starts nothing. Each test opens the screen with open(),
 * which clicks a Home button and builds the activity from the intent Home started. Results come
 * back through play(), which returns the started round's mode, or 0 when no round started. Prefs
 * and the leaderboard are set before open(), and each check reads the screen right after it is
 * built.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.c;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.util.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mode screens, opened from Home: level, stats, score and the play button. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static final String GUESS = "com.solmelio.following.guess";
    private Activity home;
    private UserPrefs prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.fresh();
        home = TestHost.home();
        prefs = FollowingApplication.getUserPrefs();
    }

    private ActivityController<GameActivity> open(int button) {
        home.findViewById(button).performClick();
        ActivityController<GameActivity> screen =
                Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Runs the work the screen posted during setup before any of its views is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps play; the mode extra of the round it started, or 0 when none. */
    private static int play(Activity game) {
        game.findViewById(R.id.game_play).performClick();
        Intent round = shadowOf(game).getNextStartedActivity();
        // A null intent means the tap started no round, either because the mode is locked or
        // because no lives are left; the tests see this as 0.
        if (round == null) return 0;
        assertEquals(InGameActivity.class.getName(), round.getComponent().getClassName());
        return round.getIntExtra("intGameMode", 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void discoverScreenShowsLevelStatsScoreAndRefreshesAfterARound() {
        prefs.setStatsDiscoverCorrect(16);
        prefs.setStatsDiscoverIncorrect(4);
        prefs.setFirstRun(false); // no tutorial, which would keep the round's open question unscored
        Leaderboards.best.put(home.getString(R.string.leaderboard_discover_mode_highest_streak), 7L);
        ActivityController<GameActivity> screen = open(R.id.home_discover);
        GameActivity game = screen.get();
        assertEquals(game.getString(R.string.level_danger_noodle), text(game, R.id.game_level));
        // 16 right out of 20 answered is 80%.
        assertEquals("16 right · 4 wrong (80% correct)", text(game, R.id.game_stats));
        assertEquals(View.VISIBLE, game.scoreContainer.getVisibility());
        // The score box shows the leaderboard best of 7 set above.
        assertEquals("7", game.scoreText.getText().toString());

        game.findViewById(R.id.game_play).performClick();
        Intent round = shadowOf(game).getNextStartedActivity();
        // A DISCOVER round carries mode 1.
        assertEquals(1, round.getIntExtra("intGameMode", 0));
        // Leaving the round mid-question counts a wrong answer; the screen shows it on return.
        screen.pause().stop();
        // The round is built from the started intent and stopped while its first question is still
        // open; with first run off, that question is scored as wrong.
        Robolectric.buildActivity(InGameActivity.class, round).setup().pause().stop();
        screen.restart().start().resume();
        // 16 out of 21 is about 76.2%, shown as 76 once the screen restarts.
        assertEquals("16 right · 5 wrong (76% correct)", text(game, R.id.game_stats));
    }

    @Test
    public void guessStaysLockedUntilBoughtOrDiscoverScoreTen() {
        // 99 correct is just short of the 100 that opens GUESS at the end of this test.
        prefs.setStatsDiscoverCorrect(99);
        GameActivity game = open(R.id.home_guess).get();
        assertEquals(game.getString(R.string.level_action_junkie), text(game, R.id.game_level));
        // The GUESS screen shows only GUESS stats, so the 99 DISCOVER answers do not appear here,
        // and with no GUESS leaderboard entry the score box is gone.
        assertEquals("0 right · 0 wrong (0% correct)", text(game, R.id.game_stats));
        assertEquals(View.GONE, game.scoreContainer.getVisibility());

        assertEquals(0, play(game));
        // A refused play leaves the message "1" under the InApp Billing log tag.
        assertTrue(ShadowLog.getLogsForTag("InApp Billing").stream().anyMatch(l -> l.msg.equals("1")));
        // A simulated purchase of the GUESS product makes play start mode 2.
        c.deliverPurchaseForTest(GUESS);
        try {
            assertEquals(2, play(game));
        } finally {
            FollowingApplication.getBillingManager().billingClient.c(GUESS);
            BillingManager.guessModePurchased = false;
        }
        prefs.setStatsDiscoverCorrect(100);
        // With 100 DISCOVER correct the mode opens without a purchase.
        assertEquals(2, play(game));
    }

    @Test
    public void withoutLivesEachModesPlayShowsTheWaitDialogCountingDown() {
        prefs.setLives(0);
        // The last life was lost just now, so the wait is a whole interval.
        prefs.setLastLive(Clock.currentCalendar());
        prefs.setStatsDiscoverCorrect(100);
        for (int button : new int[]{R.id.home_discover, R.id.home_guess}) {
            assertEquals(0, play(open(button).get()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView timer = dialog.findViewById(R.id.cancel_timer_text);
            TestHost.waitUntil(() -> timer.getVisibility() == View.VISIBLE);
            // The countdown may already have ticked one second, so the text may read 20:00 or
            // 19:ss.
            assertTrue(timer.getText().toString().matches("Next life in (19:\\d\\d|20:00)"));
            dialog.dismiss();
        }
    }
}
