/*
 * Plays a DISCOVER round from start to finish. It first rewrites the stored questions so that
 * every prompt carries an @name and a #tag, then opens a round from Home and checks the prompt
 * text, its highlight spans and the three avatars before any tap. It then taps a right slot, a
 * wrong slot and a right slot again, checking coins, lives, stats, score and achievements at each
 * result dialog. Last, it reads the leaderboard best and the stored prefs once the round has
 * stopped. The taps depend on slot 1 holding the right author and slot 3 a wrong one.
 */
package com.solmelio.following.activities;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static com.solmelio.following.activities.Rounds.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DiscoverRoundTest {

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void rightTapPaysAndWrongTapCostsALife() throws Exception {
        android.app.Activity home = TestHost.home();
        // Clears the first-run flag so the tutorial does not open over the round before the first
        // tap.
        prefs().setFirstRun(false);
        // every tweet gets a #tag and an @name to be highlighted
        Set<Question> tagged = new HashSet<>();
        // Each prompt becomes "@ann <prompt> #tag" and keeps its answer, so whichever question is
        // dealt, both tokens can be looked for among the highlights.
        for (Object q : prefs().getTweetInfoList()) tagged.add(new Question("@ann " + ((Question) q).getPrompt() + " #tag", ((Question) q).getAnswer()));
        prefs().setTweetInfoList(tagged);
        ActivityController<InGameActivity> controller = play(home, R.id.home_discover);
        InGameActivity round = ready(controller.get());

        TextView prompt = round.findViewById(R.id.text_prompt);
        String tweet = prompt.getText().toString();
        // The prompt must appear word for word: its text paired with the current answer has to be
        // one of the rewritten questions.
        assertTrue(tagged.contains(new Question(tweet, round.currentQuestion.getAnswer())));
        Spanned spans = (Spanned) prompt.getText();
        ForegroundColorSpan[] highlights = spans.getSpans(0, tweet.length(), ForegroundColorSpan.class);
        Set<String> highlighted = new HashSet<>();
        // Maps each colour span back to the text it covers, so spans over "@ann" and "#tag" are
        // found wherever they sit.
        for (ForegroundColorSpan h : highlights) highlighted.add(tweet.substring(spans.getSpanStart(h), spans.getSpanEnd(h)));
        assertTrue(highlighted.contains("@ann") && highlighted.contains("#tag"));
        // The top-left pixel stands for each avatar: slot 1 must differ from slots 2 and 3, so the
        // right author does not share a picture with a wrong one.
        int colour = ((BitmapDrawable) round.choiceImage1.getDrawable()).getBitmap().getPixel(0, 0);
        assertNotEquals(colour, ((BitmapDrawable) round.choiceImage2.getDrawable()).getBitmap().getPixel(0, 0));
        assertNotEquals(colour, ((BitmapDrawable) round.choiceImage3.getDrawable()).getBitmap().getPixel(0, 0));
        // the 128 px avatars are decoded down towards the 48 dp slot, not at full size
        assertTrue(((BitmapDrawable) round.choiceImage1.getDrawable()).getBitmap().getWidth() < 128);

        // A right tap gives one coin, one DISCOVER correct, score 1 and the first DISCOVER
        // achievement, all checked before the win dialog is closed.
        round.choiceImage1.performClick();
        assertTrue(shows(round.getString(R.string.dialog_msg_win)));
        assertEquals(1, (int) prefs().getCoins());
        assertEquals(1, (int) prefs().getStatsDiscoverCorrect());
        assertEquals("1", text(round, R.id.game_score));
        assertTrue(Games.Achievements.unlocked.contains(round.getString(R.string.achievement_discover_1)));
        press(round.getString(R.string.dialog_btn_close));
        ready(round);

        // A wrong tap takes lives from the full 6 to 5 and adds one incorrect.
        round.choiceImage3.performClick();
        assertTrue(shows(round.getString(R.string.dialog_msg_lose)));
        assertEquals(5, (int) prefs().getLives());
        assertEquals(1, (int) prefs().getStatsDiscoverIncorrect());
        press(round.getString(R.string.dialog_btn_close));
        // A third tap, on the right slot, then cancel on its dialog, which finishes the round.
        ready(round).choiceImage1.performClick();
        press(round.getString(R.string.dialog_btn_cancel));
        assertTrue(round.isFinishing());
        // The leaderboard and the stored prefs are read only after pause and stop.
        controller.pause().stop();

        // the streak went back to 0 on the wrong answer: the best is 1
        assertEquals(1L, (long) Leaderboards.best.get(round.getString(R.string.leaderboard_discover_mode_highest_streak)));
        UserPrefs stored = stored();
        // Stored totals after right, wrong, right are 2 coins, 5 lives and 2 correct, with three
        // questions fewer in the list, one for each answered question.
        assertEquals(2, (int) stored.getCoins());
        assertEquals(5, (int) stored.getLives());
        assertEquals(2, (int) stored.getStatsDiscoverCorrect());
        assertEquals(tagged.size() - 3, stored.getTweetInfoList().size());
    }
}
