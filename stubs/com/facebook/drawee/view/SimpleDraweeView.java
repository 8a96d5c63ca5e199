// Stand-in for Fresco's SimpleDraweeView: an ImageView that loads its controller's request
// through Universal Image Loader and tells the controller's listener, on the main thread.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.d.a_2;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.IOException;

public class SimpleDraweeView extends ImageView {
    private final a_2 hierarchy = new a_2(this);
    private com.facebook.drawee.f.a_2 controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2 getHierarchy() {
        return hierarchy;
    }

    public void setController(final com.facebook.drawee.f.a_2 c) {
        controller = c;
        final ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(getContext()));
        final String id = c.request.uri.toString();
        final ResizeOptions r = c.request.resize;
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and does not cancel the earlier load, so a superseded
        // result is only dropped when it arrives, whereas Fresco releases the old request.
        new Thread(() -> {
            Bitmap bitmap = loader.loadImageSync(id, r == null ? null : new ImageSize(r.width, r.height));
            main.post(() -> {
                if (controller != c) return; // replaced by a newer request meanwhile
                if (bitmap == null) {
                    if (c.listener != null) c.listener.b(id, new IOException("Could not load " + id));
                    return;
                }
                setImageBitmap(bitmap);
                // Reports an empty ImageInfo and a null animatable, unlike Fresco, which passes
                // the decoded image's details.
                if (c.listener != null) c.listener.a(id, new ImageInfo(), null);
            });
        }).start();
    }
}
