// Stand-in for Fresco's drawee controller: an image request and the listener to tell.
package com.facebook.drawee.f;

import com.facebook.drawee.b.h;
import com.facebook.imagepipeline.request.ImageRequest;

public class a_2 {
    public final h listener;
    public final ImageRequest request;

    public a_2(h listener, ImageRequest request) {
        this.listener = listener;
        this.request = request;
    }
}
