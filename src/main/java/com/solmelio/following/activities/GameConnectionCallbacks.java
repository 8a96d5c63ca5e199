/*
 * Connection callbacks for the activity's GoogleApiClient. On connect, it loads the score and
 * unlocks the no-score achievement for the current mode, DISCOVER or GUESS; any other mode unlocks
 * nothing.
 */
package com.solmelio.following.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.R;

class GameConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final GameActivity activity;

    GameConnectionCallbacks(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {

        activity.loadScore();
        switch (activity.gameMode) {

            case DISCOVER:

                activity.unlockAchievement(activity.getResources().getString(R.string.statsAchDiscoverNoScore));
                break;

            case GUESS:

                activity.unlockAchievement(activity.getResources().getString(R.string.statsAchGuessNoScore));
                break;

        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is retried at once by calling connect again on the same client.
        activity.googleApiClient.connect();
    }

}
