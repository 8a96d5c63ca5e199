// Stand-in for the Iconics TextView: shows each "{cmd-...}" icon token as a bullet glyph.
package com.mikepenz.iconics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconicsTextView extends TextView {
    public IconicsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.toString().contains("{")) text = text.toString().replaceAll("\\{[a-z]+-[a-z_-]+\\}", "\u25CF");
        super.setText(text, type);
    }
}
