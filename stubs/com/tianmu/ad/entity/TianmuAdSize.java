/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): the size asked for a native express ad, in px (0: wrap). */
package com.tianmu.ad.entity;

public class TianmuAdSize {
    private final int width;
    private final int height;

    public TianmuAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }
}
