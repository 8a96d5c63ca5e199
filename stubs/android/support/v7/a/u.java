// Stand-in for the support library's AppCompatActivity: an Activity taking a Toolbar as its action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toolbar;

public class u extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Bar g() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new Bar(bar);
    }

    /** The action bar calls the app makes, passed to the framework's ActionBar. */
    public static class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void a(boolean homeAsUp) {
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
        }

        public void b(boolean showTitle) {
            bar.setDisplayShowTitleEnabled(showTitle);
        }

        public void b(Drawable upIndicator) {
            bar.setHomeAsUpIndicator(upIndicator);
        }
    }
}
