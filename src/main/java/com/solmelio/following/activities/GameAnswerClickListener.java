/*
 * Click listener that passes the question it was built with to the activity's checkAnswer.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class GameAnswerClickListener implements View.OnClickListener {
    final InGameActivity activity;
    final Question question;

    GameAnswerClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // Checks the question captured at construction, not whatever currentQuestion holds when
        // the click happens.
        activity.checkAnswer(question);
    }
}
