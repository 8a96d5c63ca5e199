/*
 * Settings screen built from the pref_header XML. onCreate attaches a listener class to each of
 * five preferences found by key, then creates the feedback helper, which onPause releases. The
 * listeners read this activity's package-private context, activity, purchaseHelper and
 * summaryIndex fields.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.feedback.prompt.PurchaseHelper;
import com.lb.material_preferences_library.custom_preferences.Preference;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.DialogFactory;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsActivity extends com.lb.material_preferences_library.b_2 {

    Context context;
    Activity activity;
    PurchaseHelper purchaseHelper;
    /**
     * Index into the version summary's symbol list; VersionClickListener advances it and wraps it
     * back to 0 after the last entry.
     */
    Integer summaryIndex = 0;

    @Override
    protected int a() {
        return R.xml.pref_header;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = SettingsActivity.this;
        activity = SettingsActivity.this;

        bindPreferences();

        purchaseHelper = new PurchaseHelper(activity, Keys.FEEDBACK_ID);

    }

    @Override
    protected void onPause() {

        super.onPause();
        purchaseHelper.release();

    }

    /**
     * Each findPreference result is cast to the library's Preference. A key missing from the XML
     * returns null, and the setup call then throws NullPointerException.
     */
    private void bindPreferences() {

        setupLogout((Preference) findPreference("prefLogout"));
        setupFeedback((Preference) findPreference("prefSendFeedback"));
        setupRateApp((Preference) findPreference("prefRateApp"));
        setupLicense((Preference) findPreference("prefLicense"));
        setupVersion((Preference) findPreference("prefVersion"));

    }

    private void setupFeedback(Preference feedback) {

        feedback.setOnPreferenceClickListener(new SendFeedbackClickListener(this));

    }

    private void setupRateApp(Preference rateApp) {

        rateApp.setOnPreferenceClickListener(new RateAppClickListener(this));

    }

    private void setupLogout(Preference logout) {

        logout.setOnPreferenceClickListener(new LogoutClickListener(this));

    }

    private void setupLicense(Preference license) {

        license.setOnPreferenceClickListener(new LicenseClickListener(this));

    }

    private void setupVersion(Preference versionName) {

        // Six summary symbols. The same list goes to VersionClickListener, which cycles
        // summaryIndex through it.
        final ArrayList versions = new ArrayList<>(Arrays.asList("♥", "\uD83D\uDC99", "\uD83D\uDC9A" , "\uD83D\uDC9C", "\uD83D\uDC9B", "\uD83D\uDC98"));
        String version = AppUtils.getVersionName(context);
        int code = AppUtils.getVersionCode(context);

        // The title appends the version name and code in the form v<name> (<code>).
        versionName.setTitle(getResources().getString(R.string.prefVersionTitle) + " v" + version + " (" + code + ")");
        versionName.setSummary(String.format(getResources().getString(R.string.prefVersionSummary), versions.get(summaryIndex)));

        versionName.setOnPreferenceClickListener(new VersionClickListener(this, versions));

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The reverse slide animation is set after super, so it applies to the finishing
        // transition.
        this.overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);

    }
}
