// Stand-in for the Material Dialogs button callback: called with the dialog and the button pressed.
package com.afollestad.materialdialogs;

public interface w {
    void a(h dialog, c which);
}
