/*
 * Disables the login button before starting OAuth, so further taps do nothing until something
 * re-enables it.
 */
package com.solmelio.following.activities;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.loginButton.setEnabled(false);
        activity.startOAuth();

    }
}
