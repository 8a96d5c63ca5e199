/*
 * Casts the second argument to ImageInfo and calls showImage, which gives choiceImage2 a
 * controller built from the stored controller and imageUrl. The other override, b, calls the
 * activity's setupRound instead. All three fields are set once, in the constructor.
 */
package com.solmelio.following.activities;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.solmelio.following.games.TwitterHelper;

class AvatarImageListener extends com.facebook.drawee.b.g {

    final InGameActivity activity;
    final com.facebook.drawee.b.h controller;
    final String imageUrl;

    AvatarImageListener(InGameActivity activity, com.facebook.drawee.b.h controller, String imageUrl) {

        this.activity = activity;
        this.controller = controller;
        this.imageUrl = imageUrl;

    }

    @Override
    public void a(String s, Object o, Animatable animatable) {
        showImage(s, (ImageInfo) o, animatable);
    }

    public void showImage(String s, ImageInfo o, Animatable animatable) {

        activity.choiceImage2.setController(TwitterHelper.buildController(controller, imageUrl));

    }

    @Override
    public void b(String s, Throwable throwable) {

        activity.setupRound();

    }
}
