/*
 * Handles GoogleApiClient connection failures one at a time; the activity's
 * resolvingConnectionFailure flag blocks a second resolution while one is running.
 */
package com.solmelio.following.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.R;
import com.solmelio.following.util.PlayServicesUtil;

class GameConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final GameActivity activity;

    GameConnectionFailedListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        if (!activity.resolvingConnectionFailure) {

            // Resolution runs only after an automatic or clicked sign-in request. Both flags are
            // cleared first, so a later failure does not retry by itself.
            if (activity.autoStartSignInFlow || activity.signInClicked) {

                activity.signInClicked = false;
                activity.autoStartSignInFlow = false;
                activity.resolvingConnectionFailure = true;

                boolean result = PlayServicesUtil.handleConnectionResult(GameActivity.gameActivity, activity.googleApiClient,
                        connectionResult, 9001, activity.getResources().getString(R.string.popupSigningInOut));

                // A false result means no resolution started, so the guard is dropped and the next
                // failure can try again.
                if (!result) {

                    activity.resolvingConnectionFailure = false;

                }

            }

        }

    }

}
