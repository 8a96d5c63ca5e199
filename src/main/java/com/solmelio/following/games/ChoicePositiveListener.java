package com.solmelio.following.games;

import android.app.Activity;

/**
 * The quit dialog's quit button: closes the round; an open question is forfeited when it stops.
 */
class ChoicePositiveListener implements com.afollestad.materialdialogs.w {

    final GameMode session;
    final UserPrefs gameState;
    final Activity activity;

    ChoicePositiveListener(GameMode session, UserPrefs gameState, Activity activity) {
        this.session = session;
        this.gameState = gameState;
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        activity.finish();
    }
}
