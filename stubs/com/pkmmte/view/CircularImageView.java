// Stand-in for CircularImageView: a plain ImageView usable from XML layouts.
package com.pkmmte.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {
    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
