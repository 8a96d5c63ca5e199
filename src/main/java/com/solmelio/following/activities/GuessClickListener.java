/*
 * Starts guess mode (intGameMode 2) when the mode is unlocked and a life is left. When unlocked
 * but out of lives, it shows the no-lives dialog. Otherwise it checks game services and launches
 * the guess-mode purchase.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.view.View;

import com.solmelio.following.util.BillingManager;
import com.solmelio.following.games.GameMode;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.games.IntentUtils;
import com.solmelio.following.games.StatsUtils;

class GuessClickListener implements View.OnClickListener {

    final GameActivity activity;

    GuessClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The mode is unlocked by purchase or once StatsUtils.sqrtScore for DISCOVER reaches 10.0;
        // a value of 9.9 without the purchase leads to the purchase flow.
        if (BillingManager.guessModePurchased ||
                StatsUtils.sqrtScore(GameMode.DISCOVER) >= 10.0) {

            if (activity.userPrefs.getLives() >= 1) {

                Intent intent = new Intent(activity.context, InGameActivity.class);
                intent.putExtra("intGameMode", 2);
                IntentUtils.startWithTransition(GameActivity.gameActivity, intent);

            } else {

                GameActivity.showNoLivesDialog();

            }

        } else {

            GamesHelper.checkGameServices(GameActivity.gameActivity);
            GameActivity.billing.billingClient.launchPurchase(GameActivity.gameActivity, "com.solmelio.following.guess");

        }

    }
}
