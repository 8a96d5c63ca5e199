/*
 * Result callback that shows the player's leaderboard score on the game screen when GamesHelper
 * judges it valid, and hides the score container otherwise.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;
import com.solmelio.following.games.GamesHelper;

/**
 * @summary Updates the score view of a game
 */
class LeaderboardScoreCallback implements ResultCallback {
    final GameActivity activity;

    LeaderboardScoreCallback(GameActivity activity){
        this.activity=activity;
    }


    @Override
    public void onResult(Result result) {
        // Any result that is not a LoadPlayerScoreResult makes this cast throw ClassCastException.
        updateScoreView((LoadPlayerScoreResult)result);
    }

    public void updateScoreView(LoadPlayerScoreResult scoreResult) {
        if(GamesHelper.isValidScore(activity.context, scoreResult)){
            activity.scoreContainer.setVisibility(View.VISIBLE);
            // Shows the score's display string as it comes in the result, with no formatting of
            // its own.
            activity.scoreText.setText(scoreResult.getScore().getDisplayScore());
        }else{
            // GONE also takes the container out of layout, so no empty space remains.
            activity.scoreContainer.setVisibility(View.GONE);
        }
    }
}
