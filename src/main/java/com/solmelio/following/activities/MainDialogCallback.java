/*
 * Dialog callback for MainActivity whose only action is calling loadCredentials, which restarts
 * the credential load from the dialog.
 */
package com.solmelio.following.activities;

class MainDialogCallback implements com.afollestad.materialdialogs.w {

    final MainActivity activity;

    MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        activity.loadCredentials();

    }

}
