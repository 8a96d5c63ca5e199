/*
 * Keeps the signed-in user's data in a SecurePreferences file named after the package plus
 * "_profile", opened with DeviceIdHelper.deviceId(). It holds the OAuth token and secret, the
 * user's Option and the cached tweet Questions as strings, a first-run flag, coins, lives with the
 * time of the last life, and correct and incorrect counts per game mode. Like SettingsPrefs, it
 * reuses one editor from the constructor and commits after every put. StatsUtils reads the correct
 * counts, and TwitterHelper writes the tokens, both through FollowingApplication.getUserPrefs().
 */
package com.solmelio.following.games;

import android.content.Context;

import com.solmelio.following.model.Option;
import com.solmelio.following.model.Question;
import com.securepreferences.SecurePreferences;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class UserPrefs {

    private SecurePreferences prefs;
    private SecurePreferences.Editor editor;

    /**
     * These key strings are persisted; renaming one leaves data already stored under the old key
     * unreachable.
     */
    private final String keyAccessToken;
    private final String keyAccessTokenSecret;
    private final String keyUserInfo;
    private final String keyTweetInfoList;
    private final String keyIsFirstRun;

    private final String keyUserCoins;
    private final String keyUserLives;
    private final String keyUserLastLive;

    private final String keyStatsDiscoverCorrect;
    private final String keyStatsDiscoverIncorrect;
    private final String keyStatsGuessCorrect;
    private final String keyStatsGuessIncorrect;

    public UserPrefs(Context ctx) {
        this.keyAccessToken = "prefAccessToken";
        this.keyAccessTokenSecret = "prefAccessTokenSecret";
        this.keyUserInfo = "prefUserInfo";
        this.keyTweetInfoList = "prefTweetInfoList";
        this.keyIsFirstRun = "prefIsFirstRun";

        this.keyUserCoins = "prefUserCoins";
        this.keyUserLives = "prefUserLives";
        this.keyUserLastLive = "prefUserLastLive";

        this.keyStatsDiscoverCorrect = "prefStatsDiscoverCorrect";
        this.keyStatsDiscoverIncorrect = "prefStatsDiscoverIncorrect";
        this.keyStatsGuessCorrect = "prefStatsGuessCorrect";
        this.keyStatsGuessIncorrect = "prefStatsGuessIncorrect";

        // The second argument comes from deviceId(), so it must match the value used on earlier
        // runs for this store to read back what those runs wrote.
        this.prefs = new SecurePreferences(ctx, DeviceIdHelper.deviceId(), ctx.getPackageName() + "_profile");
        this.editor = this.prefs.edit();
    }

    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }

    public String getAccessToken() {
        // An empty string, not null, is returned when no token is stored.
        return this.prefs.getString(this.keyAccessToken, "");
    }

    public void setAccessToken(String accessToken) {
        this.editor.putString(this.keyAccessToken, accessToken);
        this.editor.commit();
    }

    public String getAccessTokenSecret() {
        return this.prefs.getString(this.keyAccessTokenSecret, "");
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.editor.putString(this.keyAccessTokenSecret, accessTokenSecret);
        this.editor.commit();
    }

    public Option getUserInfo() {
        String raw = this.prefs.getString(this.keyUserInfo, "");
        // Option is rebuilt from the string setUserInfo wrote with toString(), so those two
        // formats must stay in step.
        return new Option(raw);
    }

    public void setUserInfo(Option userInfo) {
        this.editor.putString(this.keyUserInfo, userInfo.toString());

        // "The changes are in-memory until you call commit(). Do not forget to call commit() after calling put*() functions."

        this.editor.commit();
    }

    public Set getTweetInfoList() {
        Set<Question> parsedTweetInfos = new HashSet<>();
        Set<String> rawTweetInfos = this.prefs.getStringSet(this.keyTweetInfoList, new HashSet<String>());
        for (String rawTweetInfo : rawTweetInfos) {
            parsedTweetInfos.add(new Question(rawTweetInfo));
        }
        return parsedTweetInfos;
    }

    public void setTweetInfoList(Set tweetInfoList) {
        Set<String> rawTweetInfoList = new HashSet<>();
        // The cast is unchecked: any element that is not a Question throws ClassCastException
        // during this loop.
        for (Question parsedTweetInfo : (Set<Question>) tweetInfoList) {
            rawTweetInfoList.add(parsedTweetInfo.toString());
        }
        // Removes and commits before putting, so the key is absent between the two commits. An
        // empty input leaves an empty set stored.
        this.editor.remove(this.keyTweetInfoList);
        this.editor.commit();

        this.editor.putStringSet(this.keyTweetInfoList, rawTweetInfoList);
        this.editor.commit();
    }

    public Boolean getIsFirstRun() {
        // Defaults to true, so first run is reported until setFirstRun(false) has been committed.
        return this.prefs.getBoolean(this.keyIsFirstRun, true);
    }

    public void setFirstRun(Boolean isFirstRun) {
        this.editor.putBoolean(this.keyIsFirstRun, isFirstRun);
        this.editor.commit();
    }

    // Coins, lives
    public Integer getCoins() {
        return this.prefs.getInt(this.keyUserCoins, 0);
    }

    /**
     * Store the given Integer in the SharedPreferences.
     * This will set the coin count for the current user.
     * @param newCoinCount     Integer which represents the current coin count for the current user.
     */
    public void setCoins(Integer newCoinCount) {
        // @todo Security: Tie this to the Device ID?
        this.editor.putInt(this.keyUserCoins, newCoinCount);
        this.editor.commit();
    }

    public Integer getLives() {
        Integer userLives = this.prefs.getInt(this.keyUserLives, 0);

        // Reads are clamped to 0..6, so a stored 9 reads as 6 and -2 reads as 0.
        if (userLives > 6) {
            userLives = 6;
        } else if (userLives < 0) {
            userLives = 0;
        }

        return userLives;
    }

    /**
     * Stores the user's life count, capped at 6.
     *
     * @param lives - the new number of lives
     */
    public void setLives(Integer lives) {
        // @todo Security: Tie this to the Device ID?
        if (lives >= 6) {
            this.editor.putInt(this.keyUserLives, 6);
            this.editor.commit();
        } else {
            this.editor.putInt(this.keyUserLives, lives);
            this.editor.commit();
        }
    }

    public Calendar getLastLive() {
        Calendar currentCal = Calendar.getInstance();
        // Defaults to epoch 0, unlike the time getters in SettingsPrefs, so with nothing stored
        // the last life appears long past.
        currentCal.setTimeInMillis(this.prefs.getLong(this.keyUserLastLive, 0));
        return currentCal;
    }

    /**
     * Stores when the user last got a life.
     *
     * @param lastLive - when did the user last get a life?
     */
    public void setLastLive(Calendar lastLive) {
        // @todo Security: Tie this to the Device ID?
        this.editor.putLong(this.keyUserLastLive, lastLive.getTimeInMillis());
        this.editor.commit();
    }

    public Integer getStatsDiscoverCorrect() {
        return this.prefs.getInt(this.keyStatsDiscoverCorrect, 0);
    }

    public void setStatsDiscoverCorrect(Integer newStatsDiscoverCorrect) {
        // Counters are overwritten, not incremented: to add one, read with the getter, add, and
        // write back. The correct counts feed StatsUtils.sqrtScore and totalCorrect.
        this.editor.putInt(this.keyStatsDiscoverCorrect, newStatsDiscoverCorrect);
        this.editor.commit();
    }

    public Integer getStatsDiscoverIncorrect() {
        // Incorrect counts are stored here, but StatsUtils reads only the correct counts.
        return this.prefs.getInt(this.keyStatsDiscoverIncorrect, 0);
    }

    public void setStatsDiscoverIncorrect(Integer newStatsDiscoverIncorrect) {
        this.editor.putInt(this.keyStatsDiscoverIncorrect, newStatsDiscoverIncorrect);
        this.editor.commit();
    }

    public Integer getStatsGuessCorrect() {
        return this.prefs.getInt(this.keyStatsGuessCorrect, 0);
    }

    public void setStatsGuessCorrect(Integer newStatsGuessCorrect) {
        this.editor.putInt(this.keyStatsGuessCorrect, newStatsGuessCorrect);
        this.editor.commit();
    }

    /**
     * Like every counter here, the guess-incorrect count defaults to 0 when nothing is stored.
     */
    public Integer getStatsGuessIncorrect() {
        return this.prefs.getInt(this.keyStatsGuessIncorrect, 0);
    }

    public void setStatsGuessIncorrect(Integer newStatsGuessIncorrect) {
        this.editor.putInt(this.keyStatsGuessIncorrect, newStatsGuessIncorrect);
        this.editor.commit();
    }

}
