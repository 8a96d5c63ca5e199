/*
 * Loads the player's Twitter data in the background for MainActivity and returns a numeric status
 * that handleResult turns into navigation or a dialog. doInBackground either refreshes through
 * twitter4j or reuses the cached user data. Either way it writes credentials, questions and
 * distinct author ids into the activity's fields. Statuses 0 and 1 open home. Status 2 follows a
 * failed player-count check, 3 means offline, and 4 means credentials or questions are missing or
 * empty. For 2 to 4, a dialog is shown only while the activity is resumed; otherwise the activity
 * finishes.
 */
package com.solmelio.following.activities;

import android.os.AsyncTask;

import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.TwitterHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

class LoadFollowersTask extends AsyncTask<Void, Void, Integer> {

    final MainActivity activity;

    public LoadFollowersTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        Integer result;

        if (Clock.isOnline(activity.context)) {

            Calendar current = Clock.currentCalendar();
            AccessToken token;
            Boolean redownloadData;
            Long diff = AppUtils.hoursBetween(activity.settings.getLastLogIn(), Clock.currentTime());

            // Data is refetched when at least one hour has passed since the last login, or when
            // the cached tweet list is null or empty. For example, a diff of 0 with a non-empty
            // cached list reuses the cache.
            redownloadData = (diff >= 1 || activity.userData.getTweetInfoList() == null || activity.userData.getTweetInfoList().isEmpty());

            if (redownloadData) {

                token = new AccessToken(activity.accessToken, activity.accessSecret);

                MainActivity.twitterClient = new TwitterFactory(TwitterHelper.buildConfig().build()).getInstance(token);

                activity.credentials = TwitterHelper.verifyUser(MainActivity.twitterClient);
                activity.questions = new ArrayList<>(TwitterHelper.fetchTweetQuestions(MainActivity.twitterClient, activity.credentials));
                activity.authorIds = AppUtils.distinctIds(activity.questions);

                // The login time is stamped only on the refetch path, so the one-hour window
                // counts from the last refetch.
                activity.settings.setLastLogIn(Clock.currentTime());

            } else {

                activity.credentials = activity.userData.getUserInfo();
                activity.questions = new ArrayList<>(activity.userData.getTweetInfoList());
                activity.authorIds = AppUtils.distinctIds(activity.questions);

            }

            // Both branches reach this point, so credentials are saved and the elapsed reward
            // claimed even when the checks below then fail.
            activity.saveCredentials();
            AppUtils.claimElapsedReward(current);

            if (activity.credentials != null && activity.questions != null && !activity.questions.isEmpty()) {

                if (AppUtils.hasEnoughPlayers(activity.questions, activity.authorIds)) {

                    activity.userData.setUserInfo(activity.credentials);
                    // The list is stored as a set, so duplicate entries in questions collapse
                    // into one.
                    activity.userData.setTweetInfoList(new HashSet<>(activity.questions));
                    // A first run yields 1 instead of 0; handleResult treats both the same way by
                    // opening home.
                    result = activity.userData.getIsFirstRun() ? 1 : 0;

                } else {

                    result = 2;

                }

            } else {

                result = 4;

            }

        } else {

            result = 3;

        }

        return result;

    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected void handleResult(Integer result) {

        if (result == 0) {

            activity.openHome();

        } else if (result == 1) {

            activity.openHome();

        } else if (result == 2) {

            if (activity.isResumed) {

                DialogFactory.showCountdownDialog(activity.activity);

            } else {

                activity.finish();

            }

        } else if (result == 3) {

            if (activity.isResumed) {

                activity.showWarningDialog();

            } else {

                activity.finish();

            }

        } else if (result == 4) {

            if (activity.isResumed) {

                activity.showErrorDialog();

            } else {

                activity.finish();

            }

        }

    }

}
