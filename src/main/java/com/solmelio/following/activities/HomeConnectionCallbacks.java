package com.solmelio.following.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.solmelio.following.R;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.GamesHelper;

/**
 * @summary Callbacks to be handled when the home activity is connected
 */
class HomeConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final HomeActivity activity;

    HomeConnectionCallbacks(HomeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The loaded flag limits the submission to once, so a reconnect after a suspension does
        // not submit the score again.
        if(!activity.loadingState.isLoaded()) {
            com.afollestad.materialdialogs.h loadingDialog = DialogFactory.createLoadingDialog(activity.homeContext,
                    activity.getResources().getString(R.string.sign_in_loading_title),
                    activity.getResources().getString(R.string.sign_in_loading_content));
            // The submitted score is the pending score plus the stored value: pending 40 and
            // stored 100 submit 140.
            GamesHelper.submitScore(activity.homeActivity, loadingDialog, activity.gamesClient, activity.pendingScore + activity.dataStore.getData().getValue());
            activity.loadingState.setLoaded(true);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        activity.gamesClient.connect();
    }
}
