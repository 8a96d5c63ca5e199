package com.solmelio.following.activities;

/**
 * Same behavior as SyncCallback: a new LoadFollowersTask for each press.
 */
class SyncCallbackAlt implements com.afollestad.materialdialogs.w {

    final MainActivity activity;

    SyncCallbackAlt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        new LoadFollowersTask(activity).execute();

    }

}
