/*
 * Advances the version summary through the symbol list on each click and stores the new index back
 * in SettingsActivity.summaryIndex.
 */
package com.solmelio.following.activities;

import android.preference.Preference;

import com.solmelio.following.R;

import java.util.ArrayList;

class VersionClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;
    final ArrayList versions;

    VersionClickListener(SettingsActivity activity, ArrayList versions) {

        this.activity = activity;
        this.versions = versions;

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Wraps around at the end: with six entries, index 5 returns to 0 and any other index
        // advances by one.
        if (activity.summaryIndex == versions.size() - 1) {

            activity.summaryIndex = 0;

        } else {

            activity.summaryIndex++;

        }

        preference.setSummary(String.format(activity.getResources().getString(R.string.prefVersionSummary), versions.get(activity.summaryIndex)));

        return false;

    }

}
