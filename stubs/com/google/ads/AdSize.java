// Stand-in for the ad banner sizes (width and height in dp).
package com.google.ads;

public final class AdSize {
    /** Banner. */
    public static final AdSize b = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
