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
        // The restore offer is made once: the restore and overwrite callbacks set the same flag.
        if(!activity.settings.getRestorePlayGames()) {
            com.afollestad.materialdialogs.h loadingDialog = DialogFactory.createSimpleDialog(activity.homeContext,
                    activity.getResources().getString(R.string.sign_in_loading_title),
                    activity.getResources().getString(R.string.sign_in_loading_content));
            // Loads the snapshot that Home saves, and offers to restore it.
            GamesHelper.loadGame(activity.homeActivity, loadingDialog, activity.gamesClient, HomeActivity.SNAPSHOT_NAME);
            activity.settings.setRestorePlayGames(true);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        activity.gamesClient.connect();
    }
}
