package com.solmelio.following;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.twitter.TwitterStandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric is the host. Launches the manifest's launcher
 * activity, follows the screens it opens, and prints the texts the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println(String.join("\n", texts(launch())));
    }

    /** The stand-in Twitter server that twitter4j is pointed at. */
    public static TwitterStandInServer twitter;

    /**
     * The host's part: Robolectric's media player learns the app's sounds, and the stand-in
     * Twitter server runs, with twitter4j pointed at it.
     */
    static void host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        if (twitter == null) {
            try {
                twitter = TwitterStandInServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            twitter.pointTwitter4j();
        }
    }

    /** Starts the launcher activity and follows each screen that a closing screen opens. */
    public static Activity launch() {
        host();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            shadowOf(activity.getMainLooper()).idle();
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views on the activity's screen. */
    static java.util.List<String> texts(Activity activity) {
        java.util.List<String> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, java.util.List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
