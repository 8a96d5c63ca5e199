package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class SkipClickListener implements View.OnClickListener {

    final InGameActivity activity;
    final Question question;

    SkipClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // Same call as ShowAnswerClickListener, but with false as the third argument.
        activity.submitAnswer(question, activity.gameMode, false);
    }

}
