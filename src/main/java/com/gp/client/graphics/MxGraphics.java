package com.gp.client.graphics;

import com.gp.client.awt.MxRectangle;

import java.awt.Graphics2D;

/**
 * What widgets paint on.
 */
public abstract class MxGraphics {

    public abstract void setClipRect(MxRectangle r);

    public abstract void scale(double sx, double sy);

    public abstract void setAntialiasing(boolean on);

    /**
     * The Java 2D graphics that the painters draw with.
     */
    public abstract Graphics2D getGraphics2D();
}
