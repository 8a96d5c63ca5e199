/*
 * Dialog callback that LogoutClickListener registers; it only dismisses the dialog it receives and
 * leaves stored data as it is.
 */
package com.solmelio.following.activities;

class CancelCallback implements com.afollestad.materialdialogs.w {

    final LogoutClickListener parent;

    CancelCallback(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        dialog.dismiss();

    }

}
