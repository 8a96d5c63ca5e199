/*
 * On a preference click, asks for logout confirmation with a styled dialog. The confirm label,
 * platform cancel label, a LogoutConfirmCallback and a CancelCallback go through the builder
 * chain. Nothing is cleared until the confirm callback runs, and returning false leaves the click
 * unconsumed.
 */
package com.solmelio.following.activities;

import android.preference.Preference;

import com.solmelio.following.R;
import com.solmelio.following.games.DialogFactory;

class LogoutClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {

        this.activity = activity;

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        DialogFactory.createStyledDialog(activity.context,
                activity.getResources().getString(R.string.dialogLogoutHeader),
                activity.getResources().getString(R.string.dialogLogoutContent))
                .c(activity.getResources().getString(R.string.dialogLogoutConfirm))
                .d(activity.getResources().getString(android.R.string.cancel))
                .a(new LogoutConfirmCallback(this))
                .b(new CancelCallback(this))
                .c();

        return false;

    }

}
