/*
 * Listener built with a controller builder and an image URL: its a callback sets a freshly built
 * controller on the third choice image, and its b callback starts a new round through setupRound.
 */
package com.solmelio.following.activities;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.solmelio.following.games.TwitterHelper;

/**
 * @summary Controls the setting of image for a controller
 */
class GameControllerListener extends com.facebook.drawee.b.g {
    final InGameActivity activity;
    final com.facebook.drawee.b.h controllerBuilder;
    final String imageUrl;

    GameControllerListener(InGameActivity activity, com.facebook.drawee.b.h controllerBuilder, String imageUrl){
        this.activity=activity;
        this.controllerBuilder=controllerBuilder;
        this.imageUrl=imageUrl;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        applyController(id, (ImageInfo) imageInfo, animatable);
    }

    public void applyController(String s, ImageInfo imageInfo, Animatable animatable) {
        // The id, image info and animatable are ignored; the controller depends only on the
        // builder and URL given at construction.
        activity.choiceImage3.setController(TwitterHelper.buildController(controllerBuilder, imageUrl));
    }

    @Override
    public void b(String id, Throwable throwable) {
        activity.setupRound();
    }
}
