// Stand-in for the AboutLibraries builder: gives the Intent that opens the licences screen
// (LibsActivity) with its title, style and header options.
package com.mikepenz.aboutlibraries;

import android.content.Context;
import android.content.Intent;

import com.mikepenz.aboutlibraries.ui.LibsActivity;

public class e {
    private final Intent intent = new Intent();

    /** Screen title. */
    public e a(String title) { intent.putExtra(LibsActivity.EXTRA_TITLE, title); return this; }

    public e a(b_2 style) { intent.putExtra(LibsActivity.EXTRA_THEME, style.theme); return this; }

    /** Show the app's name above the list. */
    public e a(boolean show) { intent.putExtra(LibsActivity.EXTRA_SHOW_NAME, show); return this; }

    /** Show the app's version above the list. */
    public e b(boolean show) { intent.putExtra(LibsActivity.EXTRA_SHOW_VERSION, show); return this; }

    public Intent a(Context context) { return intent.setClass(context, LibsActivity.class); }
}
