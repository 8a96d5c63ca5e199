package com.solmelio.following.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.R;
import com.solmelio.following.util.PlayServicesUtil;

/**
 * @summary Events to be handled when home activity failed to connect to Google Play Game Services
 */
class HomeConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener{
    final HomeActivity activity;

    HomeConnectionFailedListener(HomeActivity activity){
        this.activity=activity;
    }

    /**
     * @summary Handler to deal with possible result from making a connection to GooglePlayServicesClient.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // One attempt per request: shouldResolve is cleared before trying, and resolving blocks
        // re-entry while an attempt is under way.
        if (!activity.resolving && activity.shouldResolve) {
            activity.shouldResolve = false;
            activity.resolving = true;
            if (!PlayServicesUtil.handleConnectionResult(activity.homeActivity, activity.gamesClient, result, 9001, activity.getResources().getString(R.string.sign_in_canceled))) {
                // If the result could not be handled, resolving is cleared so a later request can
                // try again.
                activity.resolving = false;
            }
        }
    }
}
