package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.model.Question;

class SkipAltClickListener implements View.OnClickListener {

    final InGameActivity activity;
    final Question question;

    SkipAltClickListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // Behaves exactly like SkipClickListener. Both pass false as the third argument.
        activity.submitAnswer(question, activity.gameMode, false);
    }

}
