package com.solmelio.following.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.R;
import com.solmelio.following.util.PlayServicesUtil;

/**
 * @summary Events to be handled when game activity failed to connect to Google Play Game Services
 */
class InGameConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener{
    final InGameActivity activity;

    InGameConnectionFailedListener(InGameActivity activity){
        this.activity=activity;
    }

    /**
     * @summary Handler to deal with possible result from making a connection to GooglePlayServicesClient.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Same guard as the home listener but with other fields: hintShown is cleared and
        // signInPending set before trying, so one attempt runs per request.
        if (!activity.signInPending && activity.hintShown) {
            activity.hintShown = false;
            activity.signInPending = true;
            if (!PlayServicesUtil.handleConnectionResult(activity.activity,
                    activity.gamesClient, result, 9001,
                    activity.getResources().getString(R.string.sign_in_canceled))) {
                // After an unhandled result, a later failure can only try again once hintShown is
                // set again.
                activity.signInPending = false;
            }
        }
    }
}
