package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class CorrectChoiceClickListener implements View.OnClickListener {

    final InGameActivity activity;
    final Question question;

    CorrectChoiceClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // Passes true as the third argument. WrongChoiceClickListener passes false for the same
        // question and mode.
        activity.submitAnswer(question, activity.gameMode, true);
    }

}
