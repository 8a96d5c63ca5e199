/*
 * Logs the player out: it clears all stored app data first, then starts LoginActivity and finishes
 * the settings activity, so back navigation does not return to it.
 */
package com.solmelio.following.activities;

import android.content.Intent;

import com.solmelio.following.games.AppUtils;

class LogoutConfirmCallback implements com.afollestad.materialdialogs.w {

    final LogoutClickListener parent;

    LogoutConfirmCallback(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        AppUtils.clearAllData(parent.activity.context);
        parent.activity.startActivity(new Intent(parent.activity.context, LoginActivity.class));
        parent.activity.finish();

    }

}
