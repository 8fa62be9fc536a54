/*
 * Lays out and paints a frame chart. After the row legend, it builds a category X axis and a left
 * and a right value axis per pane, and repeats their layout until the margins settle. It then
 * paints each pane and, clipped to it, its series, and last the axes. The bottom pane holds the
 * first rows and the top pane the last top rows; stacked rows sit on the sum of their pane's
 * earlier rows.
 */
package com.gp.client.chart;

import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxFrameStyle;
import com.gp.client.awt.MxInsets;
import com.gp.client.chart.axis.MxLayoutFailedException;
import com.gp.client.chart.axis.axis.MxChartAxis;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.Arrays;

/**
 * Paints a frame chart: series as bars, lines or areas over the categories, in a bottom pane and,
 * for the last topSeries series, a top pane, each with its own value axis.
 */
final class MxFramePainter extends MxPainter {
    private final MxFrameChartStyle style;
    private final MxFrameStyle f;
    private final MxAWTGraphics ag;
    private final boolean stacked;

    MxFramePainter(Graphics2D g, MxFrameChartStyle style, String[] rows, String[] cols, double[][] v) {
        super(g, style.paint, style.elements, rows, cols, v);
        this.style = style;
        f = style.frame;
        ag = MxAWTGraphics.newGraphics(g);
        stacked = elements.place == MxElementStyle.Place.STACKED;
    }

    void paint(Rectangle r) {
        r = legend(r, style.legend, rows);
        // Clamped so the bottom pane keeps at least one row, e.g. 3 rows with topSeries 5 give 2
        // top rows and 1 bottom row; no rows give 0.
        int top = Math.max(0, Math.min(f.topSeries, rows.length - 1));
        int panes = top > 0 ? 2 : 1;
        boolean inside = top > 0 && f.xAxisInside;
        boolean left = f.leftAxisPlacement == MxFrameStyle.AxisPlacement.VALUES;
        boolean right = f.rightAxisPlacement == MxFrameStyle.AxisPlacement.VALUES;
        int fs = f.type == MxFrameStyle.FrameDecoration.FRAME ? Math.max(0, f.frameSize) : 0;
        int dx = Math.max(0, f.xDepth);
        int dy = Math.max(0, f.yDepth);
        MxChartAxis xa = new MxChartAxis(style.xAxis, TEXT, 4, style.xAxis.isReversed, 3);
        xa.setTilt(f.xTilt);
        double[] xv = xa.initialize(cols);
        // Pane p covers rows from[p] up to from[p + 1], e.g. 5 rows with 2 top rows give {0, 3,
        // 5}.
        int[] from = {0, rows.length - top, rows.length};
        MxChartAxis[] ya = new MxChartAxis[2 * panes];
        for (int i = 0; i < ya.length; i++) {
            ya[i] = new MxChartAxis(style.yAxis, TEXT, i % 2 == 0 ? 4 : -4, style.yAxis.isReversed, 3);
            double[] range = range(from[i / 2], from[i / 2 + 1]);
            ya[i].initialize(range[0], range[1]);
        }
        // m holds the left, right, top and bottom margins and the gap between panes; h holds the
        // bottom and top pane heights.
        int[] m = new int[5];
        int[] h = new int[2];
        int pw;
        try {
            // Laying the axes out in the room the margins leave gives new margins, so this repeats
            // from zero margins until they stop changing or after four passes.
            for (int pass = 0;; pass++) {
                pw = r.width - m[0] - m[1] - dx;
                int ph = r.height - m[2] - m[3] - dy - m[4];
                // E.g. a plot height of 300 with topRatio 40 gives the top pane 120 and the bottom
                // pane 180.
                h[1] = panes == 1 ? 0 : ph * f.topRatio / 100;
                h[0] = ph - h[1];
                MxInsets sx = new MxInsets();
                xa.layoutX(ag, pw, ph, sx);
                int[] n = new int[5];
                for (int i = 0; i < ya.length; i++) {
                    MxInsets s = new MxInsets();
                    ya[i].layoutY(ag, pw, h[i / 2], s);
                    // Every axis is laid out, but only axes on a side set to VALUES widen the
                    // margins.
                    if (i % 2 == 0 ? !left : !right) continue;
                    n[0] = Math.max(n[0], s.left);
                    n[1] = Math.max(n[1], s.right);
                    n[2] = Math.max(n[2], s.top);
                    n[3] = Math.max(n[3], s.bottom);
                }
                n[0] = fs + Math.max(n[0], sx.left);
                n[1] = fs + Math.max(n[1], sx.right - dx);
                n[2] += fs + dy;
                n[3] = fs + Math.max(n[3], inside ? 0 : sx.bottom);
                // The gap between two panes holds both bevels and the depth, plus the X axis
                // labels when they sit inside, else 16 pixels.
                n[4] = panes == 1 ? 0 : 2 * fs + dy + (inside ? sx.bottom : 16);
                if (Arrays.equals(n, m) || pass == 3) break;
                m = n;
            }
        } catch (MxLayoutFailedException e) {
            return;
        }
        int px = r.x + m[0];
        // py[0] is the top of the bottom pane, below the top pane and the gap; py[1] is the top of
        // the top pane, and with one pane both are the same.
        int[] py = {r.y + m[2] + (panes == 2 ? h[1] + m[4] : 0), r.y + m[2]};
        xa.setScreenLocation(px, (inside ? py[1] + h[1] : py[0] + h[0]) + fs);
        int[] xs = new int[cols.length];
        // Narrowest spacing between neighbouring category centres, starting from half the plot
        // width, so a single category gets half the width.
        int slot = pw / 2;
        for (int c = 0; c < xs.length; c++) {
            xs[c] = xa.toScreen(xv[c]);
            if (c > 0) slot = Math.min(slot, Math.abs(xs[c] - xs[c - 1]));
        }
        for (int p = 0; p < panes; p++) {
            ya[2 * p].setScreenLocation(px - fs, py[p]);
            ya[2 * p + 1].setScreenLocation(px + pw + dx + fs, py[p] - dy);
            pane(xa, ya[2 * p], px, py[p], pw, h[p], dx, dy, fs);
            Shape clip = g.getClip();
            // Clip to the pane and its depth, one pixel wider and taller so the outline is
            // included; the previous clip comes back after the series.
            g.clipRect(px, py[p] - dy, pw + dx + 1, h[p] + dy + 1);
            for (int row = from[p]; row < from[p + 1]; row++) series(ya[2 * p], from[p], from[p + 1], row, xs, slot, dx, dy);
            g.setClip(clip);
        }
        xa.paint(ag, 0, 0, 0, 0, true);
        for (int i = 0; i < ya.length; i++) if (i % 2 == 0 ? left : right) ya[i].paint(ag, 0, 0, 0, 0, true);
    }

    /**
     * The range of the values (or stacked sums) of the rows r0 to r1, from 0 on a number scale and
     * over the positive ones on a log scale.
     */
    private double[] range(int r0, int r1) {
        boolean log = style.yAxis.type == MxAxisStyle.ScaleType.LOG;
        double lo = Double.MAX_VALUE;
        double hi = -Double.MAX_VALUE;
        for (int c = 0; c < cols.length; c++) {
            double sum = 0;
            for (int r = r0; r < r1; r++) {
                // Stacked values are running sums down the column, e.g. 3, -5 and 4 give 3, -2 and
                // 2, for a range of -2 to 3.
                double val = stacked ? (sum += v[r][c]) : v[r][c];
                if (log && val <= 0) continue;
                lo = Math.min(lo, val);
                hi = Math.max(hi, val);
            }
        }
        if (style.yAxis.type.value() < 2) {
            lo = Math.min(lo, 0);
            hi = Math.max(hi, 0);
        }
        // Bounds still crossed, with no value accepted and zero not added, fall back to 0 to 1, or
        // 1 to 10 on a log scale.
        return lo > hi ? new double[] {log ? 1 : 0, log ? 10 : 1} : new double[] {lo, hi};
    }

    /**
     * Paints a pane's walls, strips, grid, outline and bevel.
     */
    private void pane(MxChartAxis xa, MxChartAxis ya, int px, int py, int pw, int ph, int dx, int dy, int fs) {
        // The front plane has its top left at (px, py) and the back plane is shifted dx right and
        // dy up; the wall joins them on the left and the floor at the bottom.
        Shape wall = poly(px, py, px + dx, py - dy, px + dx, py + ph - dy, px, py + ph);
        Shape floor = poly(px, py + ph, px + pw, py + ph, px + pw + dx, py + ph - dy, px + dx, py + ph - dy);
        g.setColor(new Color(0, 0, 0, 16));
        g.fill(wall);
        g.fill(floor);
        if (f.isHStripVisible) {
            int[] gl = ya.getGridLines();
            Arrays.sort(gl);
            g.setColor(new Color(0, 0, 0x80, 20));
            for (int i = 1; i < gl.length; i += 2) g.fillRect(px + dx, gl[i - 1] - dy, pw, gl[i] - gl[i - 1]);
        }
        if (f.dashSize > 0) g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {f.dashSize, f.dashSize}, 0));
        if (f.isVGridVisible) xa.paint(ag, py, py + ph, dx, dy, false);
        ya.paint(ag, px + pw, px, dx, dy, false);
        g.setStroke(new BasicStroke(1));
        g.setColor(f.outline);
        g.drawRect(px + dx, py - dy, pw, ph);
        g.draw(wall);
        g.draw(floor);
        int x0 = px - fs;
        int y0 = py - dy - fs;
        int x1 = px + pw + dx + fs;
        int y1 = py + ph + fs;
        if (fs == 0) return;
        g.setColor(f.lightColor);
        g.fill(poly(x0, y0, x1, y0, x1 - fs, y0 + fs, x0 + fs, y0 + fs, x0 + fs, y1 - fs, x0, y1));
        g.setColor(f.darkColor);
        g.fill(poly(x1, y0, x1, y1, x0, y1, x0 + fs, y1 - fs, x1 - fs, y1 - fs, x1 - fs, y0 + fs));
    }

    /**
     * Paints row r, one of the rows r0 to r1 of a pane, over the category centres xs.
     */
    private void series(MxChartAxis ya, int r0, int r1, int r, int[] xs, int slot, int dx, int dy) {
        int n = xs.length;
        if (n == 0) return;
        Color c = color(r);
        int[] y0 = new int[n];
        int[] y1 = new int[n];
        for (int i = 0; i < n; i++) {
            // In stacked mode the base is the sum of the pane's earlier rows in that column, e.g.
            // rows of 2 and 3 put the second between 2 and 5.
            double base = 0;
            for (int k = r0; stacked && k < r; k++) base += v[k][i];
            y0[i] = ya.toScreen(base);
            y1[i] = ya.toScreen(base + v[r][i]);
        }
        boolean deep = dx > 0 || dy > 0;
        if (elements.shape == MxElementStyle.Shape.BAR) {
            // Stacked bars take 3/5 of the slot; side by side, the pane's rows share 4/5 of it,
            // e.g. slot 50 and two rows give width 20.
            int w = Math.max(1, stacked ? slot * 3 / 5 : slot * 4 / 5 / (r1 - r0));
            for (int i = 0; i < n; i++) {
                // Side by side, the group starts 2/5 of a slot left of the centre, e.g. centre 100
                // and slot 50 put the two rows at 80 and 100.
                int x0 = stacked ? xs[i] - w / 2 : xs[i] - slot * 2 / 5 + (r - r0) * w;
                int t = Math.min(y0[i], y1[i]);
                int b = Math.max(y0[i], y1[i]);
                Rectangle bar = new Rectangle(x0, t, w, b - t);
                shadow(bar, 4);
                if (deep) {
                    // The top and side faces are recorded for the same cell as the bar, so a hit
                    // on any face selects it.
                    element(poly(x0, t, x0 + dx, t - dy, x0 + w + dx, t - dy, x0 + w, t), c.brighter(), r, i);
                    element(poly(x0 + w, t, x0 + w + dx, t - dy, x0 + w + dx, b - dy, x0 + w, b), c.darker(), r, i);
                }
                element(bar, c, r, i);
            }
        } else if (elements.shape == MxElementStyle.Shape.LINE) {
            Path2D line = new Path2D.Double();
            for (int i = 0; i < n; i++) {
                if (i == 0) line.moveTo(xs[i], y1[i]);
                else line.lineTo(xs[i], y1[i]);
                if (deep && i > 0) element(poly(xs[i - 1], y1[i - 1], xs[i], y1[i], xs[i] + dx, y1[i] - dy, xs[i - 1] + dx, y1[i - 1] - dy), c.brighter(), r, i - 1);
            }
            BasicStroke stroke = new BasicStroke(Math.max(1, elements.lineWidth), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
            shadow(stroke.createStrokedShape(line), 3);
            g.setColor(c);
            g.setStroke(stroke);
            g.draw(line);
            g.setStroke(new BasicStroke(1));
            // Markers are squares of side 2k, at least 6, e.g. line width 4 gives k = 5 and
            // 10-pixel squares.
            int k = Math.max(3, elements.lineWidth + 1);
            for (int i = 0; i < n; i++) element(new Rectangle(xs[i] - k, y1[i] - k, 2 * k, 2 * k), c, r, i);
        } else {
            // A single category becomes a band one slot wide at its value, from base to top.
            int[] ax = n == 1 ? new int[] {xs[0] - slot / 2, xs[0] + slot / 2} : xs;
            int[] at = n == 1 ? new int[] {y1[0], y1[0]} : y1;
            int[] ab = n == 1 ? new int[] {y0[0], y0[0]} : y0;
            int k = ax.length;
            Path2D area = new Path2D.Double();
            area.moveTo(ax[0], at[0]);
            for (int i = 1; i < k; i++) area.lineTo(ax[i], at[i]);
            for (int i = k - 1; i >= 0; i--) area.lineTo(ax[i], ab[i]);
            area.closePath();
            shadow(area, 4);
            fill(area, c);
            g.setStroke(new BasicStroke(Math.max(1, elements.lineWidth), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            outline(area, c);
            g.setStroke(new BasicStroke(1));
            if (deep) {
                for (int i = 1; i < k; i++) element(poly(ax[i - 1], at[i - 1], ax[i], at[i], ax[i] + dx, at[i] - dy, ax[i - 1] + dx, at[i - 1] - dy), c.brighter(), r, Math.min(i - 1, n - 1));
                element(poly(ax[k - 1], at[k - 1], ax[k - 1] + dx, at[k - 1] - dy, ax[k - 1] + dx, ab[k - 1] - dy, ax[k - 1], ab[k - 1]), c.darker(), r, n - 1);
            }
            // Each category's hit region reaches halfway to its neighbours along top and base; an
            // end point uses itself as neighbour, so its region is half as wide. Added last, these
            // are found before the ribbons.
            for (int i = 0; i < n; i++) {
                int l = Math.max(0, i - 1);
                int h = Math.min(n - 1, i + 1);
                hit(n == 1 ? area : poly((xs[l] + xs[i]) / 2, (y1[l] + y1[i]) / 2, xs[i], y1[i], (xs[h] + xs[i]) / 2, (y1[h] + y1[i]) / 2,
                    (xs[h] + xs[i]) / 2, (y0[h] + y0[i]) / 2, xs[i], y0[i], (xs[l] + xs[i]) / 2, (y0[l] + y0[i]) / 2), r, i);
            }
        }
    }

    private static Polygon poly(int... xy) {
        Polygon p = new Polygon();
        for (int i = 0; i < xy.length; i += 2) p.addPoint(xy[i], xy[i + 1]);
        return p;
    }
}
