/*
 * Key listener that checks its captured question when Enter is pressed.
 */
package com.solmelio.following.activities;

import android.view.KeyEvent;
import android.view.View;

import com.solmelio.following.model.Question;

/**
 * @summary Checks the answer when the enter key is pressed
 */
class GameKeyListener implements View.OnKeyListener {
    final InGameActivity activity;
    final Question question;

    GameKeyListener(InGameActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event is acted on, so one Enter press checks the answer once, not on both
        // down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    activity.checkAnswer(question);
            }
        }
        // Returning false leaves every key unconsumed, Enter included, so the view still handles
        // it.
        return false;
    }
}
