// Stand-in for Fresco's entry point and its controller builder: a() starts a builder, h() builds.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.b.h;
import com.facebook.imagepipeline.request.ImageRequest;

public class a_2 {
    private h listener;
    private ImageRequest request;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(h listener) {
        this.listener = listener;
        return this;
    }

    public a_2 b(ImageRequest request) {
        this.request = request;
        return this;
    }

    public com.facebook.drawee.f.a_2 h() {
        return new com.facebook.drawee.f.a_2(listener, request);
    }
}
