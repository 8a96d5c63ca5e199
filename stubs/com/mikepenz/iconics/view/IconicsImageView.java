// Stand-in for the Iconics ImageView: a plain ImageView usable from XML layouts.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconicsImageView extends ImageView {
    public IconicsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
