/*
 * Chains two animations on one icon: set as the first animation's listener, it starts the second
 * when the first ends.
 */
package com.solmelio.following.games;

import android.view.animation.Animation;

import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Starts the next animation on the icon once the first one ends.
 */
class ChainedAnimationListener implements Animation.AnimationListener {

    final IconicsImageView icon;
    /**
     * Started once each time the watched animation fully ends, not on its repeats.
     */
    final Animation next;

    ChainedAnimationListener(IconicsImageView icon, Animation next) {
        this.icon = icon;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        icon.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
