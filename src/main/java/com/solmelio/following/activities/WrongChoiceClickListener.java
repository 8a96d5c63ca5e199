/*
 * Sends the question to the activity as a wrong answer when this choice is clicked; the mode is
 * read from the activity at click time, not when the listener is built.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class WrongChoiceClickListener implements View.OnClickListener {

    final InGameActivity activity;
    final Question question;

    WrongChoiceClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // Same call as CorrectChoiceClickListener, but with false as the third argument.
        activity.submitAnswer(question, activity.gameMode, false);
    }

}
