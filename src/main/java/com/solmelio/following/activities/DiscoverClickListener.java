/*
 * With at least one life, starts InGameActivity with intGameMode 1 and a transition. With zero
 * lives it shows the no-lives dialog and starts no game.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.view.View;

import com.solmelio.following.games.IntentUtils;

class DiscoverClickListener implements View.OnClickListener {

    final GameActivity activity;

    DiscoverClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.userPrefs.getLives() >= 1) {

            Intent intent = new Intent(activity.context, InGameActivity.class);
            intent.putExtra("intGameMode", 1);
            IntentUtils.startWithTransition(GameActivity.gameActivity, intent);

        } else {

            GameActivity.showNoLivesDialog();

        }

    }

}
