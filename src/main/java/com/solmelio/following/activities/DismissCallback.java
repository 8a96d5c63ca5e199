/*
 * Dialog callback that ErrorDialogClickListener registers; its only action is to dismiss the
 * dialog it is given.
 */
package com.solmelio.following.activities;

class DismissCallback implements com.afollestad.materialdialogs.w {

    final ErrorDialogClickListener parent;

    DismissCallback(ErrorDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {

        dialog.dismiss();

    }

}
