/*
 * Drives the settings screen through Robolectric the way a user reaches it: each test starts with
 * TestHost.fresh, opens Home, taps its settings button and builds SettingsActivity from the intent
 * Home started. The tap helper clicks a preference row by key and returns whatever screen that
 * click started, while find and press locate dialog buttons by label. Both idle the main looper,
 * so work posted by a click finishes before assertions run. The tests then check the dialogs,
 * intents, stored preferences and cached files each preference affects.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.AppUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, opened from Home: each preference does its job when tapped. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept so a test can drive the activity's lifecycle, as the feedback test does when it pauses
     * the screen.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        TestHost.fresh();
        Activity home = TestHost.home();
        home.findViewById(R.id.home_settings).performClick();
        // SettingsActivity is built from the intent Home actually started, so it gets the
        // component and extras the app produced, not hand-made ones.
        controller = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        settings = controller.get();
    }

    /** Taps the preference in the settings list; the screen it opened, if any. */
    private Intent tap(String key) {
        // Walks every row of the list adapter and clicks each row whose Preference key equals key,
        // passing the row index as both position and id. Every adapter item is cast to Preference,
        // so a row of another type would throw. With no match nothing is clicked, and the result
        // is whatever started intent is still queued, or null.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) list.performItemClick(null, i, i);
        }
        // Idling runs the work the click posted to the main thread, such as showing a dialog,
        // before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so one
     * label can match several views; all of them are returned.
     */
    private static ArrayList<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void press(Dialog dialog, String label) {
        // Only Button matches are clicked, so a title or message that contains the same words is
        // skipped; if several buttons match, each one is clicked.
        for (View v : find(dialog.getWindow().getDecorView(), label)) if (v instanceof Button) v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutAsksFirstThenClearsEverythingAndOpensSignIn() {
        // At first logout only asks: no screen is started, so tap returns null and the question is
        // the latest dialog.
        assertNull(tap("prefLogout"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog, settings.getString(android.R.string.cancel));
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
        // Cancel leaves everything in place, and the cached profile images are still there.
        assertTrue(AppUtils.hasCachedProfileImages(settings));

        tap("prefLogout");
        // The second round confirms, which must start sign-in, finish settings, clear the access
        // token, turn off the Play Games restore flag and delete the cached images.
        press(ShadowDialog.getLatestDialog(), settings.getString(R.string.dialogLogoutConfirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", FollowingApplication.getUserPrefs().getAccessToken());
        assertFalse(FollowingApplication.getSettingsPrefs().getRestorePlayGames());
        assertFalse(AppUtils.hasCachedProfileImages(settings));
    }

    @Test
    public void sendFeedbackHandsTheMessageToTheSystemAndPauseReleasesThePrompt() {
        tap("prefSendFeedback");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Great game");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Send puts the ACTION_SEND intent inside the started intent's EXTRA_INTENT, so the action
        // and the message are read from that inner intent.
        Intent sent = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Great game", sent.getStringExtra(Intent.EXTRA_TEXT));

        // The prompt is opened a second time and left open; pausing the activity must dismiss it.
        tap("prefSendFeedback");
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateAppOpensTheStorePageOfTheApp() {
        Intent store = tap("prefRateApp");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views the store's details page for the app's own package name.
        assertEquals("market://details?id=com.solmelio.following", store.getDataString());
    }

    @Test
    public void licencesListTheLibrariesAndBackClosesWithItsAnimation() {
        Intent opened = tap("prefLicense");
        assertEquals(LicenseActivity.class.getName(), opened.getComponent().getClassName());
        LicenseActivity licences = Robolectric.buildActivity(LicenseActivity.class, opened).setup().get();
        // The licence screen's title is the app name, and both library names must appear somewhere
        // in its views.
        assertEquals("Following", licences.getTitle().toString());
        for (String library : new String[]{"twitter4j", "Universal Image Loader"}) {
            assertFalse(find(licences.getWindow().getDecorView(), library).isEmpty());
        }
        licences.onBackPressed();
        assertTrue(licences.isFinishing());
        // Back must finish the screen and also set the close-enter animation as the pending
        // transition.
        assertEquals(R.anim.activity_animation_close_enter, shadowOf(licences).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void versionShowsTheManifestVersionAndEachTapTheNextSymbol() {
        Preference version = settings.findPreference("prefVersion");
        // The title shows the version name and, in parentheses, the version code.
        assertEquals("Version v1.0 (1)", version.getTitle().toString());
        // Six symbols in a fixed order, with the heart sixth; the summary starts on the heart, so
        // the first tap shows the first entry, and the seventh tap shows it again, proving the
        // order wraps.
        String[] symbols = {"\uD83D\uDC99", "\uD83D\uDC9A", "\uD83D\uDC9C", "\uD83D\uDC9B", "\uD83D\uDC98", "♥", "\uD83D\uDC99"};
        assertEquals("Made with ♥", version.getSummary().toString());
        for (String symbol : symbols) {
            tap("prefVersion");
            assertEquals("Made with " + symbol, version.getSummary().toString());
        }
    }
}
