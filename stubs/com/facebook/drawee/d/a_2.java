// Stand-in for Fresco's drawee hierarchy: draws the rounding params' border around its view.
package com.facebook.drawee.d;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

public class a_2 {
    private final ImageView view;

    public a_2(ImageView view) {
        this.view = view;
    }

    public void a(d params) {
        int w = Math.round(params.width);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(w, params.colour);
        view.setBackground(border);
        view.setPadding(w, w, w, w);
    }
}
