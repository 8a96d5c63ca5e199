/*
 * Opens the store page for this app's own package name when the rate preference is clicked, and
 * returns false so the click is not reported as consumed.
 */
package com.solmelio.following.activities;

import android.preference.Preference;

import com.solmelio.following.games.IntentUtils;

class RateAppClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    RateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        IntentUtils.openStorePage(activity.context, activity.context.getPackageName());

        return false;

    }

}
