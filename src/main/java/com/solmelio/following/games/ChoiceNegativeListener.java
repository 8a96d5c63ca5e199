package com.solmelio.following.games;

/**
 * The quit dialog's stay button: the dialog closes and the round goes on.
 */
class ChoiceNegativeListener implements com.afollestad.materialdialogs.w {

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which) {
    }
}
