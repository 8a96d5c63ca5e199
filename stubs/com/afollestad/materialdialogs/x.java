// Stand-in for the Material Dialogs theme enum: DARK gives the dialog a dark frame.
package com.afollestad.materialdialogs;

public enum x { DARK }
