// Stand-in for Fresco's ImageRequestBuilder.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    private final Uri uri;
    private ResizeOptions resize;

    private ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resize) {
        this.resize = resize;
        return this;
    }

    public ImageRequest build() {
        // Fresco's build() throws when no source Uri is set; this one accepts a null Uri.
        return new ImageRequest(uri, resize);
    }
}
