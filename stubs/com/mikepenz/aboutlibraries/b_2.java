// Stand-in for the AboutLibraries style enum: the framework theme the licences screen uses.
package com.mikepenz.aboutlibraries;

public enum b_2 {
    LIGHT_DARK_TOOLBAR(android.R.style.Theme_Material_Light_DarkActionBar);

    public final int theme;

    b_2(int theme) { this.theme = theme; }
}
