// Stand-in for the Material Dialogs builder: collects title, content, buttons, callbacks, colours,
// progress and custom view; b() builds the dialog h, c() builds and shows it.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

public class m {
    final Context context;
    String title, content, positive, negative;
    w onPositive, onNegative;
    boolean cancelable = true, progress, indeterminate, horizontal, wrapInScroll;
    int max, titleColor, contentColor, background, buttonColorAttr, icon;
    c iconButton;
    f gravity;
    x theme;
    View view;

    public m(Context context) { this.context = context; }

    public m a(String title) { this.title = title; return this; }

    public m b(String content) { this.content = content; return this; }

    public m c(String text) { positive = text; return this; }

    public m d(String text) { negative = text; return this; }

    public m a(w callback) { onPositive = callback; return this; }

    public m b(w callback) { onNegative = callback; return this; }

    public m b(boolean cancelable) { this.cancelable = cancelable; return this; }

    public m a(f gravity) { this.gravity = gravity; return this; }

    /** Title colour resource. */
    public m b(int colorRes) { titleColor = colorRes; return this; }

    /** Content colour resource. */
    public m d(int colorRes) { contentColor = colorRes; return this; }

    /** Background colour resource. */
    public m g(int colorRes) { background = colorRes; return this; }

    /** Icon drawn at the start of the given button. */
    public m a(int drawableRes, c which) { icon = drawableRes; iconButton = which; return this; }

    /** Theme attribute holding the buttons' text colour. */
    public m e(int colorAttr) { buttonColorAttr = colorAttr; return this; }

    public m a(x theme) { this.theme = theme; return this; }

    /** Shows a progress bar, indeterminate or with the given maximum. */
    public m a(boolean indeterminate, int max) { progress = true; this.indeterminate = indeterminate; this.max = max; return this; }

    /** Horizontal progress bar instead of a spinner. */
    public m a(boolean horizontal) { this.horizontal = horizontal; return this; }

    public m a(View view, boolean wrapInScroll) { this.view = view; this.wrapInScroll = wrapInScroll; return this; }

    public h b() { return new h(this); }

    public h c() {
        h dialog = b();
        dialog.show();
        return dialog;
    }
}
