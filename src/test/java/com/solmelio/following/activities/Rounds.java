package com.solmelio.following.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mobiwise.library.ProgressLayout;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.games.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for rounds: from Home to a round, the round's state, and the latest dialog. */
final class Rounds {

    static GameActivity modeScreen;

    static UserPrefs prefs() {
        return FollowingApplication.getUserPrefs();
    }

    /** Home's mode button, then the mode screen's play button: the round that opens. */
    static ActivityController<InGameActivity> play(Activity home, int modeButton) {
        home.findViewById(modeButton).performClick();
        modeScreen = Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        modeScreen.findViewById(R.id.game_play).performClick();
        ActivityController<InGameActivity> round = Robolectric.buildActivity(InGameActivity.class,
                shadowOf(modeScreen).getNextStartedActivity()).setup();
        idle();
        return round;
    }

    /** Waits for a DISCOVER question: the three avatars loaded and the timer running. */
    static InGameActivity ready(InGameActivity round) {
        com.solmelio.following.TestHost.waitUntil(() -> ((ProgressLayout) round.findViewById(R.id.progress)).a());
        return round;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The state as a restarted app reads it from its store. */
    static UserPrefs stored() {
        return new UserPrefs(RuntimeEnvironment.getApplication());
    }

    /** Whether the latest dialog is showing with this text. */
    static boolean shows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the showing latest dialog's button with this label. */
    static void press(String label) {
        org.junit.Assert.assertTrue(label, shows(label));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
