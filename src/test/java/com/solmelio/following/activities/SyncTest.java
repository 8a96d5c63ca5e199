/*
 * Tests the sync that runs when the app starts with a stored token. The first test lets sync run
 * and checks what lands in the user prefs: lives earned while away, the player, the profile images
 * and the question set. It then shows that a second sync within the hour needs no token the server
 * accepts. The second test steps through four problems in turn: an unknown token, a capped
 * timeline, no network and a legacy prefs file. For each one it waits for the matching dialog and
 * presses its button.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.StartApp;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.model.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The application context, used for strings, files and the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void syncStoresPlayerAndQuestionsThenOpensHome() throws Exception {
        TestHost.storeAccessToken();
        UserPrefs prefs = FollowingApplication.getUserPrefs();
        // 45 minutes hold two whole twenty-minute periods, so sync should raise two lives to four.
        prefs.setLives(2);
        Calendar away = Clock.now();
        away.add(Calendar.MINUTE, -45);
        prefs.setLastLive(away);
        assertEquals(HomeActivity.class, TestHost.synced().getClass());

        assertEquals(4, (int) prefs.getLives());
        assertEquals("robinhale", prefs.getUserInfo().getScreenName());
        // Both image files must exist and have content.
        assertTrue(AppUtils.profilePicFile(app).length() > 0 && AppUtils.profileHeaderFile(app).length() > 0);
        // Prompts and author ids go into sets, so duplicates count once.
        Set<Question> questions = prefs.getTweetInfoList();
        Set<String> prompts = new HashSet<>(), authors = new HashSet<>();
        for (Question q : questions) {
            prompts.add(q.getPrompt());
            authors.add(q.getUserId());
        }
        // 36 tweets: retweets, replies, texts under 10 letters (links stripped) and the player's left out.
        assertEquals(23, questions.size());
        assertEquals(11, authors.size());
        // The stored prompt keeps the trailing space left where a link was removed.
        assertTrue(prompts.contains("Tomato sauce tip: a pinch of sugar and patience. Full recipe "));

        // Within the hour the stored questions are used: a token the server doesn't know still syncs.
        prefs.setAccessToken("unknown");
        assertEquals(HomeActivity.class, TestHost.synced().getClass());
    }

    @Test
    public void syncProblemsShowTheirDialogs() throws Exception {
        TestHost.storeAccessToken();
        String token = FollowingApplication.getUserPrefs().getAccessToken();
        // The first sync fails with an error dialog because the server does not know this token.
        FollowingApplication.getUserPrefs().setAccessToken("1000-unknown");
        Activity main = StartApp.launch();
        Dialog error = dialog(app.getString(R.string.error_title));
        click(app.getString(R.string.dialog_btn_continue));
        // Continue retries, and the retry fails the same way, so a new error dialog replaces the
        // old one.
        assertNotSame(error, dialog(app.getString(R.string.error_title)));
        click(app.getString(R.string.dialog_btn_cancel));
        assertTrue(main.isFinishing());
        // The real token is put back so the later steps can sync.
        FollowingApplication.getUserPrefs().setAccessToken(token);

        // With the timeline capped at 18 tweets, sync ends in the exit dialog, whose countdown
        // starts just under an hour.
        StartApp.twitter.timelineLimit = 18;
        main = StartApp.launch();
        TextView countdown = dialog(app.getString(R.string.exit_message)).findViewById(R.id.countdown_text);
        TestHost.waitUntil(() -> countdown.getText().toString().startsWith("Back to the home screen in 59:"));
        click(app.getString(R.string.dialog_btn_cancel));
        assertTrue(main.isFinishing());
        // The cap is lifted so later launches get the full timeline.
        StartApp.twitter.timelineLimit = Integer.MAX_VALUE;

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the launch shows the no-page error; the network is restored
        // before Continue, so the retry can reach Home.
        network.setActiveNetworkInfo(null);
        main = StartApp.launch();
        dialog(app.getString(R.string.error_no_page));
        network.setActiveNetworkInfo(online);
        click(app.getString(R.string.dialog_btn_continue));
        assertEquals(HomeActivity.class, TestHost.next(main).getClass());

        // An empty file is created at the old prefs path, and mkdirs first creates the
        // shared_prefs folder for it. The launch must delete the file and show the sync warning
        // before moving on to Home.
        File legacy = new File("/data/data/" + app.getPackageName() + "/shared_prefs/following_user_prefs.xml");
        legacy.getParentFile().mkdirs();
        legacy.createNewFile();
        main = StartApp.launch();
        assertFalse(legacy.exists());
        dialog(app.getString(R.string.dialog_sync_warning_title));
        click(app.getString(R.string.dialog_got_it));
        assertEquals(HomeActivity.class, TestHost.next(main).getClass());
    }

    /** Waits for a dialog that shows this text. */
    private static Dialog dialog(String text) {
        // Polls until the latest dialog is showing and holds a view with exactly this text, using
        // SignInTest's search; that dialog is then returned.
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignInTest.find(ShadowDialog.getLatestDialog(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(String button) {
        // Clicks the view with this exact text in the latest dialog; the waitUntil that follows
        // has a condition that is always true.
        SignInTest.find(ShadowDialog.getLatestDialog(), button).performClick();
        TestHost.waitUntil(() -> true);
    }
}
