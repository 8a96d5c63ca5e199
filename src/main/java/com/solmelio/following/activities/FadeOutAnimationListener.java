/*
 * Animation listener that hides a view once its fade-out animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.solmelio.following.activities;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final InGameActivity activity;
    final View view;

    FadeOutAnimationListener(InGameActivity activity, View view){
        this.activity=activity;
        this.view=view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * GONE rather than INVISIBLE also takes the view out of layout, so once faded it takes no
     * space and gets no clicks.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // set to GONE when animation ends
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
