/*
 * Click handler for the first power-up. For 12 coins it hides the progress view, replaces the
 * round through setupRound, refreshes the stats and requests three achievements. With fewer coins
 * it only shows a snackbar and leaves the coins unchanged.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.R;
import com.solmelio.following.games.Achievement;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.GamesHelper;

/**
 * @summary Listener to listen to PowerUpOne button clicked
 */
class PowerUpOneClickListener implements View.OnClickListener {
    final InGameActivity activity;

    PowerUpOneClickListener(InGameActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The check is >=, so exactly 12 coins is enough and leaves 0; for example, 15 coins
        // become 3. The balance cannot go below zero here.
        if (activity.gameState.getCoins() >= 12) {
            activity.gameState.setCoins(activity.gameState.getCoins() - 12);
            activity.hideProgress();
            activity.setupRound();
            activity.refreshStats();

            // The first two achievements are requested by all three power-ups; only the third
            // names this power-up.
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_ONE_TIME, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_FIFTY_TIMES, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUP_1_TEN_TIMES, activity.gameMode);
        } else {
            // player doesn't have enough money :(
            DialogFactory.showSnackbar(activity.activity, activity.getResources().getString(R.string.not_enough_chis));
        }
    }
}
