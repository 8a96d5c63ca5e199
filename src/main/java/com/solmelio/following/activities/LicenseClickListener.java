/*
 * Opens LicenseActivity with the app's transition when the license preference is clicked.
 * Returning false tells the preference framework the click was not consumed.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.preference.Preference;

import com.solmelio.following.games.IntentUtils;

class LicenseClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    LicenseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Intent intent = new Intent(activity.context, LicenseActivity.class);
        IntentUtils.startWithTransition(activity.activity, intent);

        return false;

    }

}
