// Stand-in for the Material Dialogs dialog: a plain Dialog laid out from its builder m (title,
// content, progress, custom view, negative and positive buttons); a button runs its callback, then
// closes the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class h extends Dialog {

    h(m b) {
        // Uses a framework Material dialog theme instead of the library's own themed layout.
        super(b.context, b.theme == x.DARK ? android.R.style.Theme_Material_Dialog_NoActionBar
                : android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        Context ctx = getContext();
        Resources r = ctx.getResources();
        int pad = (int) (24 * r.getDisplayMetrics().density);
        int gravity = b.gravity != null ? b.gravity.gravity : Gravity.START;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        if (b.background != 0) root.setBackgroundColor(r.getColor(b.background, ctx.getTheme()));
        if (b.title != null) {
            TextView t = text(b.title, 20, b.titleColor, gravity);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(t);
        }
        if (b.content != null) root.addView(text(b.content, 16, b.contentColor, gravity));
        if (b.progress) {
            ProgressBar p = b.horizontal ? new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(ctx);
            p.setIndeterminate(b.indeterminate);
            if (!b.indeterminate) p.setMax(b.max);
            root.addView(p);
        }
        if (b.view != null) {
            // A builder shown again re-uses its view: take it from the previous dialog first.
            if (b.view.getParent() != null) ((ViewGroup) b.view.getParent()).removeView(b.view);
            if (b.wrapInScroll) {
                ScrollView s = new ScrollView(ctx);
                s.addView(b.view);
                root.addView(s);
            } else {
                root.addView(b.view);
            }
        }
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.END);
        button(row, b, c.NEGATIVE, b.negative, b.onNegative);
        button(row, b, c.POSITIVE, b.positive, b.onPositive);
        root.addView(row);
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private TextView text(String s, int sp, int colorRes, int gravity) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setGravity(gravity);
        t.setPadding(0, 0, 0, sp);
        if (colorRes != 0) t.setTextColor(getContext().getResources().getColor(colorRes, getContext().getTheme()));
        return t;
    }

    private void button(LinearLayout row, m b, c which, String label, w callback) {
        if (label == null) return;
        Button btn = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        btn.setText(label);
        if (b.iconButton == which) btn.setCompoundDrawablesWithIntrinsicBounds(b.icon, 0, 0, 0);
        TypedValue tv = new TypedValue();
        if (b.buttonColorAttr != 0 && getContext().getTheme().resolveAttribute(b.buttonColorAttr, tv, true)) {
            if (tv.resourceId != 0) btn.setTextColor(getContext().getResources().getColorStateList(tv.resourceId, getContext().getTheme()));
            else btn.setTextColor(tv.data);
        }
        // Each button runs its callback and then always dismisses, whereas the library lets a
        // builder turn automatic dismissal off.
        btn.setOnClickListener(v -> {
            if (callback != null) callback.a(this, which);
            dismiss();
        });
        row.addView(btn);
    }
}
