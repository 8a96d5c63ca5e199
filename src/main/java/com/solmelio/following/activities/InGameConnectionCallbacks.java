package com.solmelio.following.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * @summary Callbacks to be handled when the game activity is connected
 */
class InGameConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final InGameActivity activity;

    InGameConnectionCallbacks(InGameActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        activity.gamesClient.connect();
    }
}
