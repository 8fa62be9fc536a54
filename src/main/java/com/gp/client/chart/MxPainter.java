/*
 * Shared state and drawing for one chart paint. Subclasses implement paint(Rectangle) with the
 * helpers here for legend, shadow, fill and outline. Every shape passed to hit is recorded with
 * its row and column, so elementAt can map a point back to a cell. MxChart creates a new painter
 * for each paint, so the records belong to that paint.
 */
package com.gp.client.chart;

import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.elements.MxLegendStyle;
import com.gp.api.styles.elements.MxPaintStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * One paint of a chart: the element painting that frame and pie charts share, the legend, and
 * the shapes painted for each element, for hit testing.
 */
abstract class MxPainter {
    static final Font FONT = new Font("SansSerif", Font.PLAIN, 11);
    static final Color TEXT = new Color(0x404040);

    final Graphics2D g;
    final MxPaintStyle paint;
    final MxElementStyle elements;
    final String[] rows;
    final String[] cols;
    final double[][] v;
    /**
     * Parallel lists: the shape at index i belongs to the row and column at index i.
     */
    private final List<Shape> shapes = new ArrayList<>();
    private final List<int[]> cells = new ArrayList<>();

    MxPainter(Graphics2D g, MxPaintStyle paint, MxElementStyle elements, String[] rows, String[] cols, double[][] v) {
        this.g = g;
        this.paint = paint;
        this.elements = elements;
        this.rows = rows;
        this.cols = cols;
        this.v = v;
        // Sets font and stroke on the caller's graphics; MxChart restores them after painting.
        g.setFont(FONT);
        g.setStroke(new BasicStroke(1));
    }

    abstract void paint(Rectangle r);

    int[] elementAt(int x, int y) {
        // Searches newest first, so the element painted on top at a point wins; the cell is cloned
        // so callers cannot change the record.
        for (int i = shapes.size() - 1; i >= 0; i--)
            if (shapes.get(i).contains(x, y)) return cells.get(i).clone();
        return null;
    }

    void shadow(Shape s, int offset) {
        if (elements.drawShadow) {
            g.setColor(new Color(0, 0, 0, 50));
            g.fill(AffineTransform.getTranslateInstance(offset, offset).createTransformedShape(s));
        }
    }

    /**
     * Paints an element, its fill and its outline, and keeps it for hit testing.
     */
    void element(Shape s, Color c, int row, int col) {
        fill(s, c);
        outline(s, c);
        hit(s, row, col);
    }

    void outline(Shape s, Color c) {
        if (elements.drawOutline) {
            g.setColor(c.darker());
            g.draw(s);
        }
    }

    void hit(Shape s, int row, int col) {
        shapes.add(s);
        cells.add(new int[] {row, col});
    }

    /**
     * PLAIN fills with the colour; GRADIENT shades it to white from top to bottom.
     */
    void fill(Shape s, Color c) {
        // The gradient runs over the shape's bounds and keeps the colour's alpha.
        if (paint.paint == MxElementStyle.Paint.GRADIENT) {
            Rectangle2D b = s.getBounds2D();
            g.setPaint(new GradientPaint((float)b.getX(), (float)b.getY(), c, (float)b.getX(), (float)b.getMaxY(),
                new Color(255, 255, 255, c.getAlpha())));
        } else g.setColor(c);
        g.fill(s);
    }

    Color color(int i) {
        return paint.palette.getColor(i);
    }

    /**
     * Paints the legend of the names at the bottom or the right of r and gives what is left of r.
     */
    Rectangle legend(Rectangle r, MxLegendStyle style, String[] names) {
        if (!style.isVisible || names.length == 0) return r;
        FontMetrics fm = g.getFontMetrics();
        int lh = fm.getHeight();
        int[] w = new int[names.length];
        int max = 0;
        // Each entry takes a line-height swatch space, its text and 12 pixels, e.g. 14 and 40 give
        // 66.
        for (int i = 0; i < w.length; i++) max = Math.max(max, w[i] = lh + fm.stringWidth(names[i]) + 12);
        if (style.placement == MxStandardConstants.Placement.RIGHT) {
            // On the right, entries stack centred vertically in a column as wide as the widest
            // entry, and r loses that width plus 8.
            int y0 = r.y + (r.height - names.length * lh) / 2;
            for (int i = 0; i < w.length; i++) entry(names[i], i, r.x + r.width - max, y0 + i * lh, fm);
            return new Rectangle(r.x, r.y, r.width - max - 8, r.height);
        }
        List<int[]> lines = new ArrayList<>();
        for (int i = 0, start = 0, lw = 0; i < w.length; i++) {
            // Entries fill a line until the next would pass r.width; a line's first entry is
            // always taken, so an over-wide entry gets a line of its own. E.g. width 150 and three
            // entries of 60 give lines of two and one.
            if (lw + w[i] > r.width && i > start) {
                lines.add(new int[] {start, i, lw});
                start = i;
                lw = 0;
            }
            lw += w[i];
            if (i == w.length - 1) lines.add(new int[] {start, i + 1, lw});
        }
        // Lines sit at the bottom of r, each centred, and r loses their height plus 6.
        int y0 = r.y + r.height - lines.size() * lh;
        for (int[] l : lines) {
            for (int i = l[0], x0 = r.x + (r.width - l[2]) / 2; i < l[1]; x0 += w[i++]) entry(names[i], i, x0, y0, fm);
            y0 += lh;
        }
        return new Rectangle(r.x, r.y, r.width, r.height - lines.size() * lh - 6);
    }

    private void entry(String name, int i, int x, int y, FontMetrics fm) {
        // The swatch is 4 pixels smaller than the line height and starts 2 below the line top.
        Rectangle box = new Rectangle(x, y + 2, fm.getHeight() - 4, fm.getHeight() - 4);
        fill(box, color(i));
        g.setColor(TEXT);
        g.draw(box);
        g.drawString(name, x + fm.getHeight() + 2, y + fm.getAscent());
    }
}
