// Stand-in for Fresco's base controller listener: empty callbacks to override.
package com.facebook.drawee.b;

import android.graphics.drawable.Animatable;

public class g implements h {
    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
    }

    @Override
    public void b(String id, Throwable throwable) {
    }
}
