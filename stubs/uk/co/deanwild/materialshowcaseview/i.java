// Stand-in for MaterialShowcaseView's sequence (shrunk name): shows each item's text as a dialog, the next one once it is dismissed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayDeque;

public class i {
    private final Activity activity;
    private final ArrayDeque<String[]> items = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private q config = new q();

    public i(Activity activity) {
        this.activity = activity;
    }

    public void a(q config) {
        this.config = config;
    }

    /**
     * Ignores the target view: the library highlights it with an overlay, while this stub shows
     * only a plain dialog.
     */
    public void a(View target, String content, String dismissText) {
        items.add(new String[] {content, dismissText});
    }

    public void b() {
        String[] item = items.poll();
        if (item == null) return;
        handler.postDelayed(() -> {
            if (activity.isFinishing()) return;
            new AlertDialog.Builder(activity)
                    .setMessage(item[0])
                    .setPositiveButton(item[1], null)
                    .setOnDismissListener(dialog -> b())
                    .show();
        }, config.delay);
    }
}
