// Stand-in for Crashlytics: logException writes the exception to the Android log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {}

    public static void logException(Throwable t) {
        Log.e("Crashlytics", "Logged exception", t);
    }
}
