/*
 * Listener whose a callback either shows the tutorial on the first run or shows and prepares the
 * current question, and whose b callback calls setupRound.
 */
package com.solmelio.following.activities;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;

class GameImageListener extends com.facebook.drawee.b.g {

    final InGameActivity activity;

    GameImageListener(InGameActivity activity){
        this.activity=activity;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        onImageLoaded(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageLoaded(String s, ImageInfo imageInfo, Animatable animatable) {
        activity.setLoading(true);
        // The first-run check decides the branch, so the question is not shown or prepared while
        // the tutorial is up.
        if (activity.gameState.getIsFirstRun()) {
            activity.showTutorial();
        } else {
            activity.showQuestion(activity.currentQuestion);
            activity.prepareImages(activity.currentQuestion);
            // Clears the shared static flag that QuitGameDialogListener sets to true just before
            // finishing the activity.
            InGameActivity.sessionEnding = false;
        }
    }

    @Override
    public void b(String id, Throwable throwable) {
        activity.setupRound();
    }
}
