package com.gp.image.graphics.swing;

import com.gp.client.awt.MxRectangle;
import com.gp.client.graphics.MxGraphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * An MxGraphics over a Graphics2D, which can be swapped for another one.
 */
public class MxAWTGraphics extends MxGraphics {
    private Graphics2D graphics;

    private MxAWTGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public static MxAWTGraphics newGraphics(Graphics g) {
        return new MxAWTGraphics((Graphics2D)g);
    }

    /**
     * A graphics that paints nowhere until setGraphics gives it a Graphics2D.
     */
    public static MxAWTGraphics newGraphics() {
        return new MxAWTGraphics(null);
    }

    /**
     * null lets go of the current one.
     */
    public void setGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public Graphics2D getGraphics2D() {
        return graphics;
    }

    public void setClipRect(MxRectangle r) {
        graphics.clipRect(r.x, r.y, r.width, r.height);
    }

    public void scale(double sx, double sy) {
        graphics.scale(sx, sy);
    }

    public void setAntialiasing(boolean on) {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            on ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
}
