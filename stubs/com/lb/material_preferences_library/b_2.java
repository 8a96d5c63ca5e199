// Stand-in for the Material Preferences library's activity: a PreferenceActivity that loads the
// preference XML named by a().
package com.lb.material_preferences_library;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public abstract class b_2 extends PreferenceActivity {

    /** The preference XML resource id. */
    protected abstract int a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(a());
    }
}
