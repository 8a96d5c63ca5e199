package com.solmelio.following.activities;

import android.os.AsyncTask;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.SettingsPrefs;
import com.solmelio.following.games.UserPrefs;

/**
 * Runs in the background and records the last-life time, but only for mode 6. Any other mode does
 * nothing.
 */
class ModeAsyncTask extends AsyncTask<Void, Void, Void> {

    private Integer mode;
    private UserPrefs coinStore = FollowingApplication.getUserPrefs();
    private SettingsPrefs prefs = FollowingApplication.getSettingsPrefs();

    public ModeAsyncTask(Integer mode) {
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // mode is an Integer, so a null mode throws NullPointerException when unboxed here.
        if (mode == 6) {

            coinStore.setLastLive(Clock.currentCalendar());
            prefs.setNotificationLastLive(Clock.currentTime());

        }

        return null;

    }
}
