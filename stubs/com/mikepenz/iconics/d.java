// Stand-in for the Iconics drawable builder (shrunk name): an icon drawn as a solid circle of the set colour, size and padding.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class d extends Drawable {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private com.mikepenz.community_material_typeface_library.a_2 icon;
    private int size = -1;
    private int padding;

    public d(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public d a(com.mikepenz.community_material_typeface_library.a_2 icon) {
        this.icon = icon;
        invalidateSelf();
        return this;
    }

    public d a(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public d h(int sizeDp) {
        size = Math.round(sizeDp * density);
        setBounds(0, 0, size, size);
        return this;
    }

    public d f(int paddingDp) {
        padding = Math.round(paddingDp * density);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) return;
        Rect b = getBounds();
        float radius = Math.min(b.width(), b.height()) / 2f - padding;
        // Every icon is drawn as the same filled circle, whereas Iconics draws the chosen icon's
        // glyph from its font.
        if (radius > 0) canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
