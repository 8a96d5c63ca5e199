/*
 * Shows SettingsActivity's feedback prompt and returns false; it relies on onCreate having created
 * purchaseHelper before any click.
 */
package com.solmelio.following.activities;

import android.preference.Preference;

class SendFeedbackClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SendFeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        activity.purchaseHelper.show();

        return false;

    }

}
