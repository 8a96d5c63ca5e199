/*
 * Wraps the app's default SharedPreferences with typed getters and setters for last login time, a
 * restore flag, notification state and three user toggles. One Editor is created in the
 * constructor and reused, and every setter puts a value and commits synchronously. Times are
 * stored as epoch milliseconds and rebuilt into new Calendar instances on each read.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class SettingsPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final String keyLastLogIn;
    private final String keyRestorePlayGames;
    private final String keyNotificationDisplayed;
    private final String keyNotificationLastLive;

    private final String keySounds;
    private final String keyNotifications;
    private final String keyReduceDataUsage;

    public SettingsPrefs(Context ctx) {
        // These key strings are persisted on disk; renaming one makes values already saved under
        // the old key unreachable.
        this.keyLastLogIn = "prefLastTwitterLogIn";
        this.keyRestorePlayGames = "prefIsRestorePlayGames";
        this.keyNotificationDisplayed = "prefNotificationDisplayed";
        this.keyNotificationLastLive = "prefNotificationLastLive";

        this.keySounds = "prefSounds";
        this.keyNotifications = "prefNotifications";
        this.keyReduceDataUsage = "prefReduceDateUsage";

        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        this.editor = this.prefs.edit();
    }

    /**
     * Clears every key in the default preferences file, including any written there by other code,
     * not only the keys listed in this class.
     */
    public void clearAll() {
        this.editor.clear();
        this.editor.commit();
    }

    public Calendar getLastLogIn() {
        Calendar currentCal = Calendar.getInstance();
        // With nothing stored, the fallback is Clock.now()'s millis rather than 0, unlike
        // UserPrefs.getLastLive.
        currentCal.setTimeInMillis(this.prefs.getLong(this.keyLastLogIn, Clock.now().getTimeInMillis()));
        return currentCal;
    }

    public void setLastLogIn(Calendar newLastConnection) {
        this.editor.putLong(this.keyLastLogIn, newLastConnection.getTimeInMillis());
        this.editor.commit();
    }

    public Boolean getRestorePlayGames() {
        return this.prefs.getBoolean(this.keyRestorePlayGames, false);
    }

    public void setRestorePlayGames(Boolean isRestorePlayGames) {
        this.editor.putBoolean(this.keyRestorePlayGames, isRestorePlayGames);
        this.editor.commit();
    }

    public Boolean getNotificationDisplayed() {
        return this.prefs.getBoolean(this.keyNotificationDisplayed, false);
    }

    public void setNotificationDisplayed(Boolean isNotificationDisplayed) {
        this.editor.putBoolean(this.keyNotificationDisplayed, isNotificationDisplayed);
        this.editor.commit();
    }

    public Calendar getNotificationLastLive() {
        Calendar currentCal = Calendar.getInstance();
        // Same fallback as getLastLogIn: a missing value reads as Clock.now().
        currentCal.setTimeInMillis(this.prefs.getLong(this.keyNotificationLastLive, Clock.now().getTimeInMillis()));
        return currentCal;
    }

    public void setNotificationLastLive(Calendar newNotificationLastLive) {
        this.editor.putLong(this.keyNotificationLastLive, newNotificationLastLive.getTimeInMillis());
        this.editor.commit();
    }

    public Boolean getSounds() {
        // Sounds and notifications default to on and reduced data usage to off; this class only
        // reads these three flags.
        return this.prefs.getBoolean(this.keySounds, true);
    }

    public Boolean getNotifications() {
        return this.prefs.getBoolean(this.keyNotifications, true);
    }

    public Boolean getReduceDataUsage() {
        return this.prefs.getBoolean(this.keyReduceDataUsage, false);
    }

}
