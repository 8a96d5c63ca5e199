/*
 * Tests the rules inside a round: power-up prices and effects, losing the last life, the countdown
 * shown when too few questions or authors are stored, the answer timer, the one-time tutorial, and
 * the quit dialog that forfeits an open question. Each test starts from a fresh host with Home
 * open and the first-run flag off; only the tutorial test turns it back on. Most cases open
 * DISCOVER through discover(), which plays from Home and waits until the round is ready. They
 * check both the live prefs and the stored copy after the round stops.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.games.Games;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.model.Option;
import com.solmelio.following.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.solmelio.following.activities.Rounds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {

    private Activity home;

    @Before
    public void setUp() throws Exception {
        TestHost.fresh();
        home = TestHost.home();
        prefs().setFirstRun(false);
    }

    private InGameActivity discover() {
        return ready(play(home, R.id.home_discover).get());
    }

    /**
     * Finds the snackbar by searching the window's views for the not_enough_chis text.
     */
    private boolean snackbar(InGameActivity round) {
        return find(round.getWindow().getDecorView(), round.getString(R.string.not_enough_chis)) != null;
    }

    @Test
    public void powerUpsCostTwelveTwelveAndSixCoins() {
        prefs().setCoins(42);
        InGameActivity round = discover();

        // 42 − 12 leaves 30.
        round.findViewById(R.id.hint_bio).performClick(); // skip: a new round, nothing answered
        assertEquals(30, (int) prefs().getCoins());
        // Right after the skip, the discover view stays hidden until the next question is ready.
        assertEquals(View.GONE, round.findViewById(R.id.discover).getVisibility());
        ready(round);
        // A skip costs no life and records no answer, right or wrong.
        assertEquals(6, (int) prefs().getLives());
        assertEquals(0, prefs().getStatsDiscoverIncorrect() + prefs().getStatsDiscoverCorrect());

        round.findViewById(R.id.hint_stats).performClick(); // drops a wrong avatar
        // 30 − 12 leaves 18; slot 2 is the one hidden, while slots 1 and 3 stay visible.
        assertEquals(18, (int) prefs().getCoins());
        assertEquals(View.GONE, round.choiceImage2.getVisibility());
        assertEquals(View.VISIBLE, round.choiceImage1.getVisibility());
        assertEquals(View.VISIBLE, round.choiceImage3.getVisibility());

        round.findViewById(R.id.hint_bio).performClick(); // a skip after a drop deals all three avatars again
        ready(round);
        // 18 − 12 leaves 6, and all three slots are visible again.
        assertEquals(6, (int) prefs().getCoins());
        for (int slot : new int[] {R.id.choice_image1, R.id.choice_image2, R.id.choice_image3}) {
            assertEquals(View.VISIBLE, round.findViewById(slot).getVisibility());
        }

        round.findViewById(R.id.hint_image).performClick(); // shows the question again
        // 6 − 6 leaves 0; the prompt shows the current question and the score is still 0.
        assertEquals(0, (int) prefs().getCoins());
        assertEquals(round.currentQuestion.getPrompt(), text(round, R.id.text_prompt));
        assertEquals("0", text(round, R.id.game_score));
        assertTrue(Games.Achievements.unlocked.contains(round.getString(R.string.achievement_power_up)));
        // Four power-ups have been bought so far: skip, drop, skip, show.
        assertEquals(4, (int) Games.Achievements.increments.get(round.getString(R.string.achievement_maximum_power)));

        for (int card : new int[] {R.id.hint_bio, R.id.hint_stats, R.id.hint_image}) {
            round.findViewById(card).performClick();
        }
        // With 0 coins every card refuses: the snackbar shows, coins stay at 0, and no skip hides
        // the discover view.
        assertTrue(snackbar(round));
        assertEquals(0, (int) prefs().getCoins());
        assertEquals(View.VISIBLE, round.findViewById(R.id.discover).getVisibility());
    }

    @Test
    public void theLastLifeLostEndsTheRoundWithTheNoLivesDialog() {
        // With one life left, a single wrong tap uses it up.
        prefs().setLives(1);
        InGameActivity round = discover();
        round.choiceImage2.performClick();
        assertEquals(0, (int) prefs().getLives());
        press(round.getString(R.string.dialog_btn_close));
        // Closing the lose dialog with no lives left finishes the round and shows the dialog with
        // the get-lives button; the stored count is 0.
        assertTrue(round.isFinishing());
        assertTrue(shows(round.getString(R.string.dialog_btn_getlives)));
        assertEquals(0, (int) stored().getLives());
    }

    /** The stored questions cut to count, written by the first authors only (prompts made distinct). */
    private void keep(List<Question> all, int count, int authors) {
        // The first distinct answers in list order, up to the number asked for.
        Set<Option> by = all.stream().map(Question::getAnswer).distinct().limit(authors).collect(Collectors.toSet());
        Set<Question> kept = new HashSet<>();
        // Cycles through the list; the index prefix makes every copied prompt unique, so each
        // match grows the set until it holds count questions.
        for (int i = 0; kept.size() < count; i++) {
            Question q = all.get(i % all.size());
            if (by.contains(q.getAnswer())) kept.add(new Question(i + " " + q.getPrompt(), q.getAnswer()));
        }
        prefs().setTweetInfoList(kept);
    }

    private boolean countdown() {
        // A showing dialog that contains the countdown text view.
        return ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.countdown_text) != null;
    }

    @Test
    public void fewerThanTwentyQuestionsOrEightAuthorsShowTheCountdown() {
        List<Question> all = new ArrayList<>(prefs().getTweetInfoList());
        // 19 questions from 11 authors is one question too few.
        keep(all, 19, 11);
        InGameActivity round = play(home, R.id.home_discover).get();
        assertTrue(countdown());
        // No question is dealt, so the prompt stays empty.
        assertEquals("", text(round, R.id.text_prompt));

        // 20 questions but only 7 authors is one author too few, and GUESS applies the same
        // limits.
        keep(all, 20, 7);
        play(home, R.id.home_guess);
        assertTrue(countdown());

        // 20 questions from 8 authors is the smallest set that plays.
        keep(all, 20, 8);
        ActivityController<InGameActivity> controller = play(home, R.id.home_discover);
        round = ready(controller.get());
        round.choiceImage1.performClick();
        press(round.getString(R.string.dialog_btn_close)); // 19 left
        assertTrue(countdown());
        press(round.getString(R.string.dialog_btn_cancel));
        // The answered question was scored as right and is not counted again as a forfeit when the
        // round stops: 6 lives, 1 right, 0 wrong.
        controller.pause().stop(); // the answered question is not charged again
        assertEquals(6, (int) stored().getLives());
        assertEquals(1, (int) stored().getStatsDiscoverCorrect());
        assertEquals(0, (int) stored().getStatsDiscoverIncorrect());
    }

    @Test
    public void theTimerRunningOutCountsAsWrong() {
        InGameActivity round = discover();
        // After 9 seconds nothing has been lost; the tenth second runs the timer out.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(6, (int) prefs().getLives());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(round.getString(R.string.dialog_msg_lose)));
        assertEquals(5, (int) prefs().getLives());
        assertEquals(1, (int) prefs().getStatsDiscoverIncorrect());
        assertTrue(Games.Achievements.unlocked.contains(round.getString(R.string.achievement_operation_delete_everything)));
    }

    @Test
    public void theFirstRoundShowsTheTutorialOnce() {
        prefs().setFirstRun(true);
        InGameActivity round = play(home, R.id.home_discover).get();
        TestHost.waitUntil(() -> round.findViewById(R.id.discover).getVisibility() == View.VISIBLE);
        List<String> steps = new ArrayList<>();
        // Reads up to five tutorial steps, waiting 500 ms for each one. The loop stops at the
        // first moment no alert is showing, and four steps are expected.
        for (int i = 0; i < 5; i++) {
            idle();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
            if (step == null || !step.isShowing()) break;
            steps.add(shadowOf(step).getMessage().toString());
            step.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        assertEquals(Arrays.asList(round.getString(R.string.first_run_4_title), round.getString(R.string.first_run_5_title),
                round.getString(R.string.first_run_6_title), round.getString(R.string.first_run_7_title)), steps);
        // The stored first-run flag is cleared once the tutorial has run.
        assertFalse(stored().getIsFirstRun());

        round.choiceImage1.performClick();
        press(round.getString(R.string.dialog_btn_close));
        ready(round);
        // The next question shows no tutorial step.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOrCloseOpensTheQuitDialogAndLeavingForfeitsTheQuestion() {
        // started with no mode, the screen opens the quit dialog: leaving it forfeits no question
        ActivityController<InGameActivity> none = Robolectric.buildActivity(InGameActivity.class).setup();
        press(none.get().getString(R.string.dialog_btn_cancel));
        none.pause().stop();
        assertEquals(6, (int) stored().getLives());

        ActivityController<InGameActivity> controller = play(home, R.id.home_discover);
        InGameActivity round = ready(controller.get());
        round.onBackPressed();
        // Pressing the settings_pro_dialog_labels button keeps the round open.
        press(round.getString(R.string.settings_pro_dialog_labels));
        assertFalse(round.isFinishing());

        ViewGroup toolbar = round.findViewById(R.id.toolbar);
        // Clicking the toolbar's image buttons opens the quit dialog again.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        press(round.getString(R.string.dialog_btn_cancel));
        assertTrue(round.isFinishing());
        controller.pause().stop();
        // Leaving forfeits the open question, costing one life and one wrong answer, and the
        // stored list is expected to hold 22 questions.
        assertEquals(5, (int) stored().getLives());
        assertEquals(1, (int) stored().getStatsDiscoverIncorrect());
        assertEquals(22, stored().getTweetInfoList().size());

        prefs().setStatsDiscoverCorrect(100); // a GUESS round's first question, left after that quit
        controller = play(home, R.id.home_guess);
        controller.get().onBackPressed();
        // Round is used here only to read the cancel label.
        press(round.getString(R.string.dialog_btn_cancel));
        controller.pause().stop();
        // The second forfeit takes lives from 5 to 4 and counts one GUESS wrong.
        assertEquals(4, (int) stored().getLives());
        assertEquals(1, (int) stored().getStatsGuessIncorrect());
    }
}
