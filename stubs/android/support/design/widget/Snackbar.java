// Stand-in for the design library's Snackbar: a text bar added to the bottom of the window's content, removed after a while.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_LONG = 0;
    private static final int LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        // Any duration not above zero shows for 2750 ms here, while the library keeps an
        // indefinite bar until dismissed and shows a short one for less time.
        this.duration = duration > 0 ? duration : LONG_MILLIS;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        TextView label = new TextView(parent.getContext());
        label.setId(com.solmelio.following.R.id.snackbar_text);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setPadding(48, 36, 48, 36);
        view.addView(label);
    }

    public static Snackbar make(View anchor, CharSequence text, int duration) {
        View root = anchor.getRootView();
        View content = root.findViewById(android.R.id.content);
        return new Snackbar((ViewGroup) (content != null ? content : root), text, duration);
    }

    public View a() {
        return view;
    }

    public void b() {
        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.postDelayed(() -> parent.removeView(view), duration);
    }
}
