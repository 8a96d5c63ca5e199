package com.solmelio.following.activities;

/**
 * @summary Complete the game when user has disagreed to continue playing in quit game dialog
 */
class QuitGameDialogListener implements com.afollestad.materialdialogs.w {
    final InGameActivity activity;

    QuitGameDialogListener(InGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        // This static flag is set before finish, so it is already true while the activity is torn
        // down.
        InGameActivity.sessionEnding = true;
        activity.activity.finish();
    }
}
