/*
 * Click handler for the second power-up. For 12 coins it hides the second choice image and its
 * hint card, refreshes the stats and requests three achievements. With fewer coins it only shows a
 * snackbar and leaves the coins unchanged.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.R;
import com.solmelio.following.games.Achievement;
import com.solmelio.following.games.DialogFactory;
import com.solmelio.following.games.GamesHelper;

/**
 * @summary Listener to listen to PowerUpTwo button clicked
 */
class PowerUpTwoClickListener implements View.OnClickListener {
    final InGameActivity activity;

    PowerUpTwoClickListener(InGameActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The check is >=, so exactly 12 coins is enough and leaves 0, while 11 coins takes the
        // snackbar branch and keeps all 11.
        if (activity.gameState.getCoins() >= 12) {
            activity.gameState.setCoins(activity.gameState.getCoins() - 12);
            // The second choice and its hint card are hidden together so neither is left showing
            // alone; nothing in this listener makes them visible again.
            activity.choiceImage2.setVisibility(View.GONE);
            activity.hintCard2.setVisibility(View.GONE);
            activity.refreshStats();

            // The first two achievements are shared with the other power-ups;
            // USE_POWERUP_2_TEN_TIMES names this one.
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_ONE_TIME, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUPS_FIFTY_TIMES, activity.gameMode);
            GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.USE_POWERUP_2_TEN_TIMES, activity.gameMode);
        } else {
            // player doesn't have enough money :(
            DialogFactory.showSnackbar(activity.activity, activity.getResources().getString(R.string.not_enough_chis));
        }
    }
}
