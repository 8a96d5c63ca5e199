/*
 * Click listener that builds an intent for GameActivity with "intGameMode" set to 1 and starts it
 * through IntentUtils.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.view.View;

import com.solmelio.following.games.IntentUtils;

/**
 * @summary Starts a game in game mode 1 when clicked
 */
class NormalModeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NormalModeClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity.homeContext, GameActivity.class);
        // HardModeClickListener sends 2 under the same key; everything else is the same.
        intent.putExtra("intGameMode",1);
        IntentUtils.startActivity(activity.homeActivity, intent);
    }
}
