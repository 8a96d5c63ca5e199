// Stand-in for the support library's ContextCompat (shrunk name): reads a colour resource.
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    public static int b(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
