// Stand-in for the ProgressLayout library's timer view: fills over 10 one-second steps, telling its listener each step and the end.
package co.mobiwise.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class ProgressLayout extends View {
    private static final int STEPS = 10;
    private static final long STEP_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private b_2 listener;
    private int step;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            invalidate();
            if (step >= STEPS) running = false;
            else handler.postDelayed(this, STEP_MILLIS);
            if (listener != null) {
                listener.a(step);
                if (step >= STEPS) listener.a();
            }
        }
    };

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x40000000);
    }

    public void setProgressLayoutListener(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return running;
    }

    public void b() {
        handler.removeCallbacks(tick);
        step = 0;
        running = true;
        handler.postDelayed(tick, STEP_MILLIS);
    }

    public void d() {
        handler.removeCallbacks(tick);
        running = false;
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * step / (float) STEPS, getHeight(), paint);
    }
}
