/*
 * Small helpers for starting activities: with a fade transition, with no transition, on the store
 * page of a package, or as a fresh start of this app from its own launch intent.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmelio.following.R;

/**
 * Starts screens, the store page and the app itself again.
 */
public class IntentUtils {

    public static void startWithTransition(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Called right after startActivity so the fade applies to that start.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.animation_leave);
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market address, the same intent is sent again with the web
            // store address; a second failure isn't caught.
            context.startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK with CLEAR_TASK removes this task's activities, so the launcher screen starts
        // alone; finish closes this one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
