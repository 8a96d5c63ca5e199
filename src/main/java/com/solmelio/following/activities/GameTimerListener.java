/*
 * Listener for the round timer with two callbacks: the no-argument a submits the question with the
 * flag false and requests the OUT_OF_TIME achievement. The progress callback swaps all three
 * choice images between dimHierarchy and brightHierarchy near the end.
 */
package com.solmelio.following.activities;

import com.solmelio.following.games.Achievement;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.model.Question;

/**
 * @summary Reacts to the round timer: submits the answer when time runs out
 */
class GameTimerListener implements co.mobiwise.library.b_2 {
    final InGameActivity activity;
    final Question question;
    /**
     * The same dimHierarchy and brightHierarchy objects are applied to all three choice images,
     * one after the other.
     */
    final com.facebook.drawee.d.d dimHierarchy;
    final com.facebook.drawee.d.d brightHierarchy;

    GameTimerListener(InGameActivity activity, Question question, com.facebook.drawee.d.d dimHierarchy, com.facebook.drawee.d.d brightHierarchy) {
        this.activity = activity;
        this.question = question;
        this.dimHierarchy = dimHierarchy;
        this.brightHierarchy = brightHierarchy;
    }

    @Override
    public void a() {
        // The answer is submitted first, and then GamesHelper is asked to unlock OUT_OF_TIME for
        // the current game mode.
        activity.submitAnswer(question, activity.gameMode, false);
        GamesHelper.unlockAchievements(activity.context, activity.gamesClient, Achievement.OUT_OF_TIME, activity.gameMode);
    }

    @Override
    public void a(int progress) {
        // alternate the choice images between the two settings at steps 7 to 10
        if (progress == 7) {
            ((com.facebook.drawee.d.a_2) activity.choiceImage1.getHierarchy()).a(dimHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage2.getHierarchy()).a(dimHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage3.getHierarchy()).a(dimHierarchy);
        }
        // Progress 7 and 9 apply dimHierarchy, and 8 and 10 apply brightHierarchy. A timer that
        // reaches 10 therefore leaves the images on brightHierarchy. Values outside 7 to 10 change
        // nothing.
        if (progress == 8) {
            ((com.facebook.drawee.d.a_2) activity.choiceImage1.getHierarchy()).a(brightHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage2.getHierarchy()).a(brightHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage3.getHierarchy()).a(brightHierarchy);
        }
        if (progress == 9) {
            ((com.facebook.drawee.d.a_2) activity.choiceImage1.getHierarchy()).a(dimHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage2.getHierarchy()).a(dimHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage3.getHierarchy()).a(dimHierarchy);
        }
        if (progress == 10) {
            ((com.facebook.drawee.d.a_2) activity.choiceImage1.getHierarchy()).a(brightHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage2.getHierarchy()).a(brightHierarchy);
            ((com.facebook.drawee.d.a_2) activity.choiceImage3.getHierarchy()).a(brightHierarchy);
        }
    }
}
