// Stand-in for Fresco's ImageRequest: an image address and its optional resize.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    public final Uri uri;
    public final ResizeOptions resize;

    ImageRequest(Uri uri, ResizeOptions resize) {
        this.uri = uri;
        this.resize = resize;
    }
}
