/*
 * Click handler for the third power-up. For 6 coins it shows the current question again, refreshes
 * the stats and requests three achievements. With fewer coins it only shows a snackbar and leaves
 * the coins unchanged.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.R;
import com.solmelio.following.games.Achievement;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.GamesHelper;

/**
 * @summary Listener to listen to PowerUpThree button clicked
 */
class PowerUpThreeClickListener implements View.OnClickListener{
    final InGameActivity activity;

    PowerUpThreeClickListener(InGameActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The check is >=, so 6 coins is enough and leaves 0, and 10 coins become 4. With 5 coins
        // the else branch runs and nothing is deducted.
        if (activity.gameState.getCoins() >= 6) {
            activity.gameState.setCoins(activity.gameState.getCoins() - 6);
            activity.showQuestion(activity.currentQuestion);
            activity.refreshStats();

            // USE_POWERUPS_ONE_TIME and USE_POWERUPS_FIFTY_TIMES are requested by every power-up;
            // USE_POWERUP_3_TEN_TIMES is specific to this one.
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_ONE_TIME, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_FIFTY_TIMES, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUP_3_TEN_TIMES, activity.gameMode);
        } else {
            // player doesn't have enough money :(
            DialogFactory.showSnackbar(activity.activity, activity.getResources().getString(R.string.not_enough_chis));
        }
    }
}
