/*
 * Dialog callback for MainActivity that starts a fresh LoadFollowersTask, repeating the whole load
 * and its result handling.
 */
package com.solmelio.following.activities;

class SyncCallback implements com.afollestad.materialdialogs.w {

    final MainActivity activity;

    SyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        new LoadFollowersTask(activity).execute();

    }

}
