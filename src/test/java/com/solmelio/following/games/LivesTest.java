/*
 * Checks how lives run out and come back. Helpers store a life count with the time of the last
 * life, open the DISCOVER screen from Home, tap play, and advance Robolectric's clock while
 * waiting for the lives countdown to restart. One test covers the no-lives dialog's refill and
 * wait buttons and its automatic close; the other covers AppUtils' reward arithmetic and the count
 * on Home after sync.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.activities.GameActivity;
import com.solmelio.following.activities.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivesTest {

    private final UserPrefs prefs = FollowingApplication.getUserPrefs();

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    /** Lives and the time of the last one, minutesAgo before now. */
    private void lives(int count, int minutesAgo) {
        prefs.setLives(count);
        // Times are built from Clock.now, so they line up with the Clock.now passed to
        // claimElapsedReward.
        prefs.setLastLive(minutesFromNow(-minutesAgo));
    }

    private static Calendar minutesFromNow(int minutes) {
        Calendar time = Clock.now();
        time.add(Calendar.MINUTE, minutes);
        return time;
    }

    /** Moves Robolectric's clock, running the timers; waits for the condition and the next countdown. */
    private void pass(int minutes, BooleanSupplier until) {
        // The running timer is kept so the wait can tell when a new countdown has replaced it; at
        // six lives no new one starts, so that case also ends the wait.
        CountDownTimer running = TimerHolder.lifeTimer;
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        TestHost.waitUntil(() -> until.getAsBoolean() && (prefs.getLives() == 6 || TimerHolder.lifeTimer != running));
    }

    /** The DISCOVER screen, opened from Home. */
    private static Activity discover(Activity home) {
        home.findViewById(R.id.home_discover).performClick();
        return Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps play on the DISCOVER screen: with no lives, the wait dialog opens and counts down. */
    private static Dialog play(Activity mode) {
        mode.findViewById(R.id.game_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Five minutes after the last life the next one is about fifteen minutes off, so the text
        // starts with Next life in 1 whether it reads 15:00 or 14:59.
        TestHost.waitUntil(() -> find(dialog.getWindow().getDecorView(), "Next life in 1") != null);
        return dialog;
    }

    private static View find(View view, String text) {
        // Unlike the other find helpers, this one matches a prefix, so a label with a running
        // countdown can be found by its fixed start.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void noLivesDialogCountsDownAndItsButtonsWork() throws Exception {
        lives(0, 5);
        Activity home = TestHost.home();
        // A visit to the shop first: it disposes the billing client it was given when it closes.
        home.findViewById(R.id.home_shop).performClick();
        Robolectric.buildActivity(ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().destroy();
        Activity mode = discover(home);

        Dialog dialog = play(mode);
        // Refill closes the dialog and cancels its countdown task; the lives stay at zero because
        // the purchase does not go through.
        find(dialog.getWindow().getDecorView(), "Refill now ($ 0.99)").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DialogFactory.waitTask.isCancelled());
        // Billing was asked, and answered unpaid (cancelled by the user).
        assertEquals("1", ShadowLog.getLogsForTag("InApp Billing").get(0).msg);
        assertEquals(0, (int) prefs.getLives());

        dialog = play(mode);
        assertNotNull(find(dialog.getWindow().getDecorView(), "Out of lives"));
        find(dialog.getWindow().getDecorView(), "Wait").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(DialogFactory.waitTask.isCancelled());

        dialog = play(mode);
        // Fifteen minutes bring the next life, and the dialog closes by itself.
        ShadowLooper.idleMainLooper(15, TimeUnit.MINUTES);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void livesComeBackPerWholeTwentyMinutesUpToSix() throws Exception {
        lives(1, 19);
        // 19 of 20 minutes have passed: nothing is claimed, and less than a minute is left.
        assertEquals(0, (int) AppUtils.claimElapsedReward(Clock.now()));
        assertEquals(1, (int) prefs.getLives());
        long next = AppUtils.timeUntilNextReward();
        assertTrue(next > 0 && next <= 60_000);

        lives(1, 65);
        // 65 minutes hold three whole periods of 20 with 5 left over, so three lives make four;
        // the next reward is then over 19 minutes away, not 15, so the leftover 5 minutes are
        // dropped.
        assertEquals(3, (int) AppUtils.claimElapsedReward(Clock.now()));
        assertEquals(4, (int) prefs.getLives());
        assertTrue(AppUtils.timeUntilNextReward() > 19 * 60_000);

        lives(5, 65);
        AppUtils.claimElapsedReward(Clock.now());
        // Five plus three earned would be eight, but the count stops at six.
        assertEquals(6, (int) prefs.getLives());

        // The sync claims the lives earned while away, then Home's label counts them back.
        lives(2, 45);
        Activity home = TestHost.home();
        TextView label = home.findViewById(R.id.home_lives);
        // 45 minutes away earned two lives, so Home shows 4/6.
        assertEquals("4/6", label.getText().toString());
        pass(20, () -> prefs.getLives() == 5 && label.getText().toString().equals("5/6"));
        // At six the label drops the /6 and shows only the count.
        pass(20, () -> prefs.getLives() == 6 && label.getText().toString().equals("6"));
    }
}
