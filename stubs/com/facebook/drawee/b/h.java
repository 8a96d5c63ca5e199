// Stand-in for Fresco's controller listener interface: told when a view's image loaded or failed.
package com.facebook.drawee.b;

import android.graphics.drawable.Animatable;

public interface h {
    void a(String id, Object imageInfo, Animatable animatable);

    void b(String id, Throwable throwable);
}
