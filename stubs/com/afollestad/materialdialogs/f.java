// Stand-in for the Material Dialogs gravity enum: the gravity of the title and content text.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum f {
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    f(int gravity) { this.gravity = gravity; }
}
