/*
 * Click listener that builds an intent for GameActivity with the extra "intGameMode" set to 2 and
 * starts it through IntentUtils.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.view.View;

import com.solmelio.following.games.IntentUtils;

/**
 * @summary Starts a game in game mode 2 when clicked
 */
class HardModeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HardModeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity.homeContext, GameActivity.class);
        // NormalModeClickListener puts 1 under the same key; this value is the only difference
        // between the two.
        intent.putExtra("intGameMode",2);
        IntentUtils.startActivity(activity.homeActivity, intent);
    }
}
