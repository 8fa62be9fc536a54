/*
 * An integer rectangle whose corner and size are public mutable fields set by the constructor.
 */
package com.gp.client.awt;

public class MxRectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public MxRectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
