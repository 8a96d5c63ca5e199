/*
 * Animation listener that makes a view visible as its fade-in begins and, in DISCOVER mode, turns
 * the three choice images back on once the fade finishes.
 */
package com.solmelio.following.activities;

import android.view.View;
import android.view.animation.Animation;

import com.solmelio.following.games.GameMode;

class FadeInAnimationListener implements Animation.AnimationListener {
    final InGameActivity activity;
    final View view;

    FadeInAnimationListener(InGameActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // set to VISIBLE when animation starts
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // In any other game mode, the choice images keep whatever enabled state they had before
        // the animation.
        if (activity.gameMode == GameMode.DISCOVER) {
            activity.choiceImage1.setEnabled(true);
            activity.choiceImage2.setEnabled(true);
            activity.choiceImage3.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
