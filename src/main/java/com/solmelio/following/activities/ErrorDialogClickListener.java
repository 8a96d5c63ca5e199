/*
 * On click, builds a styled dialog from the error title and content strings. It passes the
 * platform OK label and a DismissCallback through the builder chain, and nothing else on the login
 * screen changes.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.R;
import com.solmelio.following.games.DialogFactory;

class ErrorDialogClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ErrorDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        DialogFactory.createStyledDialog(activity.context,
                activity.getResources().getString(R.string.dialogErrorTitle),
                activity.getResources().getString(R.string.dialogErrorContent))
                .c(activity.getResources().getString(android.R.string.ok))
                .a(new DismissCallback(this)).c();

    }

}
