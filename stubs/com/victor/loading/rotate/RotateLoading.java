// Stand-in for the RotateLoading spinner: draws an arc while started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void a() {
        started = true;
        invalidate();
    }

    public void b() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws one fixed 270-degree arc; the library's spinner animates its arcs rotating.
        if (started) canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, 0, 270, false, paint);
    }
}
