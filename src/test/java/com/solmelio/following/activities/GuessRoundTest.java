/*
 * Plays a GUESS round in which the player types an author's name. The suggestion list must hold
 * each stored author exactly once. An exact name wins five coins, whether sent with the ready
 * button or the Enter key. A name with a trailing space loses a life instead. The answer field is
 * emptied after each result, and the achievements and the longest-streak leaderboard are checked
 * as the round goes on.
 */
package com.solmelio.following.activities;

import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.TreeSet;

import static com.solmelio.following.activities.Rounds.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GuessRoundTest {

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void exactNamePaysFiveByButtonOrEnterAndAnythingElseCostsALife() throws Exception {
        android.app.Activity home = TestHost.home();
        prefs().setFirstRun(false);
        prefs().setStatsDiscoverCorrect(100); // a DISCOVER score of 10 opens GUESS
        ActivityController<InGameActivity> controller = play(home, R.id.home_guess);
        InGameActivity round = controller.get();
        AutoCompleteTextView answer = round.findViewById(R.id.answer);

        Set<String> authors = new TreeSet<>(), suggested = new TreeSet<>();
        for (Object q : prefs().getTweetInfoList()) authors.add(((Question) q).getAnswer().getName());
        ListAdapter adapter = answer.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) suggested.add((String) adapter.getItem(i));
        // Compares sorted sets; the count check below rules out duplicate suggestions.
        assertEquals(authors, suggested);
        assertEquals(authors.size(), adapter.getCount());
        // The prompt appears exactly as stored.
        assertEquals(round.currentQuestion.getPrompt(), text(round, R.id.text_prompt));

        answer.setText(round.currentQuestion.getAnswer().getName());
        round.findViewById(R.id.fab_ready).performClick();
        assertTrue(shows(round.getString(R.string.dialog_msg_win)));
        // Each exact answer pays 5 coins.
        assertEquals(5, (int) prefs().getCoins());
        assertEquals(1, (int) prefs().getStatsGuessCorrect());
        // The field is emptied for the next question.
        assertEquals("", answer.getText().toString());
        press(round.getString(R.string.dialog_btn_close));
        // the next round asks the connected Play Games for the GUESS achievement
        assertTrue(Games.Achievements.unlocked.contains(round.getString(R.string.achievement_guessism)));

        answer.setText(round.currentQuestion.getAnswer().getName());
        // Enter in the answer field submits, just like the ready button.
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(shows(round.getString(R.string.dialog_msg_win)));
        assertEquals(10, (int) prefs().getCoins());
        assertTrue(Games.Achievements.unlocked.contains(round.getString(R.string.achievement_frontrunner)));
        press(round.getString(R.string.dialog_btn_close));

        // A trailing space is enough to lose, since the name must match exactly: coins stay at 10
        // and lives drop to 5.
        answer.setText(round.currentQuestion.getAnswer().getName() + " ");
        round.findViewById(R.id.fab_ready).performClick();
        assertTrue(shows(round.getString(R.string.dialog_msg_lose)));
        assertEquals(10, (int) prefs().getCoins());
        assertEquals(5, (int) prefs().getLives());
        assertEquals(1, (int) prefs().getStatsGuessIncorrect());
        assertEquals("", answer.getText().toString());
        press(round.getString(R.string.dialog_btn_cancel));
        controller.pause().stop();

        // Two wins followed by a loss leave a best streak of 2.
        assertEquals(2L, (long) Leaderboards.best.get(round.getString(R.string.leaderboard_guess_mode_longest_streak)));
        assertEquals(5, (int) stored().getLives());
        assertEquals(1, (int) stored().getStatsGuessIncorrect());
    }
}
