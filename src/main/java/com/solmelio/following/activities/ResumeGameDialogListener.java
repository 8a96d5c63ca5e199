package com.solmelio.following.activities;

/**
 * @summary Resume the game when user has agreed to continue playing in quit game dialog
 */
class ResumeGameDialogListener implements com.afollestad.materialdialogs.w {
    final InGameActivity activity;

    ResumeGameDialogListener(InGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
        // This static flag is cleared before setupRound, so the resumed round is not treated as
        // ending.
        InGameActivity.sessionEnding = false;
        activity.setupRound();
    }
}
