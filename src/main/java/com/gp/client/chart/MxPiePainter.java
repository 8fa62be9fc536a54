/*
 * Paints the first row as a pie whose slice sizes count only positive values. A depth squashes the
 * ellipse and adds a darker rim band under the slices where the front of the pie shows; the rim is
 * recorded for hits like the slices.
 */
package com.gp.client.chart;

import com.gp.api.styles.chart.MxPieChartStyle;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a pie of the first row, a slice per column, counter-clockwise from the start angle; a
 * depth tilts it and shows its rim.
 */
final class MxPiePainter extends MxPainter {
    private final MxPieChartStyle style;

    MxPiePainter(Graphics2D g, MxPieChartStyle style, String[] rows, String[] cols, double[][] v) {
        super(g, style.paint, style.elements, rows, cols, v);
        this.style = style;
    }

    void paint(Rectangle r) {
        r = legend(r, style.legend, cols);
        double total = 0;
        // Negative values count as zero; with no rows the total stays 0 and nothing but the legend
        // is painted.
        for (int c = 0; rows.length > 0 && c < cols.length; c++) total += Math.max(0, v[0][c]);
        int shadow = elements.drawShadow ? 8 : 0;
        double rim = style.depth.value() * 0.05;
        double e = rim > 0 ? 0.6 : 1;
        // Largest width that fits with the shadow, 10 pixels and the rim, e.g. 300 by 200 with rim
        // 0.1 gives min(290, 190 / 0.7), about 271.
        double w = Math.min(r.width - shadow - 10, (r.height - shadow - 10) / (e + rim));
        if (total <= 0 || w < 4) return;
        double h = w * e;
        double x0 = r.x + (r.width - shadow - w) / 2;
        double y0 = r.y + (r.height - shadow - h - w * rim) / 2;
        Rectangle2D top = new Rectangle2D.Double(x0, y0, w, h);
        Rectangle2D bottom = new Rectangle2D.Double(x0, y0 + w * rim, w, h);
        // Only NUT1_2 cuts a centred hole of half the size; otherwise the hole is an empty
        // rectangle.
        Area hole = new Area(style.type == MxPieChartStyle.Type.NUT1_2 ? new Ellipse2D.Double(x0 + w / 4, y0 + h / 4, w / 2, h / 2) : new Rectangle());
        Area a = new Area(new Ellipse2D.Double(x0, y0, w, h));
        a.add(new Area(new Ellipse2D.Double(x0, y0 + w * rim, w, h)));
        a.subtract(hole);
        shadow(a, shadow);
        double[] start = new double[cols.length + 1];
        // Normalised into 0 to 360, e.g. -90 becomes 270; the cumulative ends may then reach 720.
        start[0] = (style.angle % 360 + 360) % 360;
        for (int c = 0; c < cols.length; c++) start[c + 1] = start[c] + 360 * Math.max(0, v[0][c]) / total;
        for (int c = 0; rim > 0 && c < cols.length; c++) {
            // The rim shows on the lower half, 180 to 360 degrees, and again at 540 to 720 for
            // slices past 360, e.g. a slice from 300 to 400 gets a rim from 300 to 360.
            for (int k = 180; k < 720; k += 360) {
                double s0 = Math.max(start[c], k);
                double s1 = Math.min(start[c + 1], k + 180);
                if (s1 <= s0) continue;
                Path2D p = new Path2D.Double();
                p.append(new Arc2D.Double(top, s0, s1 - s0, Arc2D.OPEN), false);
                p.append(new Arc2D.Double(bottom, s1, s0 - s1, Arc2D.OPEN), true);
                p.closePath();
                element(p, color(c).darker(), 0, c);
            }
        }
        for (int c = 0; c < cols.length; c++) {
            if (start[c + 1] <= start[c]) continue;
            Area slice = new Area(new Arc2D.Double(top, start[c], start[c + 1] - start[c], Arc2D.PIE));
            slice.subtract(hole);
            element(slice, color(c), 0, c);
        }
    }
}
