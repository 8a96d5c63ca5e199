package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class ShowAnswerClickListener implements View.OnClickListener {

    final InGameActivity activity;
    final Question question;

    ShowAnswerClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // Passes true as the third argument. The skip listeners pass false for the same question
        // and mode.
        activity.submitAnswer(question, activity.gameMode, true);
    }

}
