/*
 * A TextView in Lato Bold from the app assets; the font is loaded on the first construction and
 * shared through a static field by every later instance.
 */
package com.solmelio.following.xml;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in Lato Bold.
 */
public class LatoBoldTextView extends TextView {

    private static Typeface typeface;

    public LatoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        setTypeface(typeface);
    }
}
