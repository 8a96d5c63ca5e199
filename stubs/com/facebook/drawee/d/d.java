// Stand-in for Fresco's rounding params: the border colour and width of an image.
package com.facebook.drawee.d;

public class d {
    int colour;
    float width;

    public static d e() {
        return new d();
    }

    public d a(int colour, float width) {
        this.colour = colour;
        this.width = width;
        return this;
    }
}
