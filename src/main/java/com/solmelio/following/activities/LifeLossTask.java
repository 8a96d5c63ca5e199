package com.solmelio.following.activities;

import android.os.AsyncTask;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.SettingsPrefs;
import com.solmelio.following.games.UserPrefs;

/**
 * Runs in the background and records the last-life time, but only when the life lost was the
 * sixth, so regeneration counts from now. Any other count does nothing.
 */
class LifeLossTask extends AsyncTask<Void, Void, Void> {

    private Integer livesBefore;
    private UserPrefs coinStore = FollowingApplication.getUserPrefs();
    private SettingsPrefs prefs = FollowingApplication.getSettingsPrefs();

    public LifeLossTask(Integer livesBefore) {
        this.livesBefore = livesBefore;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // livesBefore is an Integer, so a null count throws NullPointerException when unboxed here.
        if (livesBefore == 6) {

            coinStore.setLastLive(Clock.currentCalendar());
            prefs.setNotificationLastLive(Clock.currentTime());

        }

        return null;

    }
}
