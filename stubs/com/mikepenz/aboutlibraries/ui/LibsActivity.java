// Stand-in for the AboutLibraries licences screen: title from the intent, optional app name and
// version, then one line per library the app uses; back closes it.
package com.mikepenz.aboutlibraries.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class LibsActivity extends Activity {
    public static final String EXTRA_TITLE = "libs_title", EXTRA_THEME = "libs_theme",
            EXTRA_SHOW_NAME = "libs_show_name", EXTRA_SHOW_VERSION = "libs_show_version";

    /**
     * A fixed list of names with no licence texts, whereas AboutLibraries builds its list from the
     * libraries it detects and shows each one's licence.
     */
    private static final String[] LIBRARIES = {
            "Universal Image Loader", "twitter4j", "Material Dialogs", "Fresco", "Android-Iconics",
            "AboutLibraries", "MaterialShowcaseView", "ProgressLayout", "RotateLoading",
            "CircularImageView", "RopeProgressView", "Material Preferences Library", "Secure Preferences"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) setTitle(title);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        if (intent.getBooleanExtra(EXTRA_SHOW_NAME, false)) line(list, getApplicationInfo().loadLabel(getPackageManager()).toString(), 22);
        if (intent.getBooleanExtra(EXTRA_SHOW_VERSION, false)) {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (version != null) line(list, "Version " + version, 14);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        for (String library : LIBRARIES) line(list, library, 18);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void line(LinearLayout list, String text, int sp) {
        TextView t = new TextView(this);
        t.setText(text);
        t.setTextSize(sp);
        t.setPadding(0, sp / 2, 0, sp / 2);
        list.addView(t);
    }
}
