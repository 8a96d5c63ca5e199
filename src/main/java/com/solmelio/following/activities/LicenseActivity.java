/*
 * Opens the library's about-libraries screen, configured from a builder that takes the app name,
 * and plays a custom closing animation on back.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.os.Bundle;

import com.solmelio.following.R;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

public class LicenseActivity extends LibsActivity {

    @Override
    public void onCreate(Bundle savedInstance) {
        // Build the libraries screen intent
        Intent i = new com.mikepenz.aboutlibraries.e().a(getResources().getString(R.string.app_name))
                .a(com.mikepenz.aboutlibraries.b_2.LIGHT_DARK_TOOLBAR).a(true).b(true)
                .a(this);
        // Set before super.onCreate, so LibsActivity builds its screen from this configured
        // intent.
        setIntent(i);
        super.onCreate(savedInstance);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after finishing, when overriding the exit transition takes effect.
        overridePendingTransition(R.anim.activity_animation_close_enter, R.anim.animation_leave);
    }
}
