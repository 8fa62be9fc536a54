/*
 * Paints one chart widget. It saves the graphics state and fills a plain background, then copies
 * the model into arrays under the model's lock. It hands these to a new pie or frame painter for
 * the bounds inset by 6 pixels, keeps that painter for hit tests and restores the state.
 */
package com.gp.client.chart;

import com.gp.api.styles.MxBackgroundStyle;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.client.MxWidget;
import com.gp.client.graphics.MxGraphics;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Paints a frame chart or a pie chart of its model, as its style says.
 */
public class MxChart extends MxWidget {
    private MxPainter last;

    public MxChart(MxWidgetStyle style) {
        super(style);
    }

    public void paint(MxGraphics mg) {
        // Painters change paint, stroke, font, clip and antialiasing on the caller's graphics, so
        // these are restored at the end.
        Graphics2D g = mg.getGraphics2D();
        Paint paint = g.getPaint();
        Stroke stroke = g.getStroke();
        Font font = g.getFont();
        Shape clip = g.getClip();
        Object aa = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (style.background.type == MxBackgroundStyle.BackgroundPaint.PLAIN) {
            g.setColor(style.background.minColor);
            g.fillRect(x, y, width, height);
        }
        String[] rows;
        String[] cols;
        double[][] v;
        // The snapshot is taken holding the model's lock, and painting then reads only the arrays.
        synchronized (model) {
            rows = new String[model.getRowCount()];
            cols = new String[model.getColCount()];
            v = new double[rows.length][cols.length];
            for (int c = 0; c < cols.length; c++) cols[c] = model.getColLabel(c);
            for (int r = 0; r < rows.length; r++) {
                rows[r] = model.getRowLabel(r);
                for (int c = 0; c < cols.length; c++) v[r][c] = model.getValue(r, c);
            }
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Any style that is not a pie style is cast to a frame chart style.
        MxPainter p = style instanceof MxPieChartStyle ? new MxPiePainter(g, (MxPieChartStyle)style, rows, cols, v)
            : new MxFramePainter(g, (MxFrameChartStyle)style, rows, cols, v);
        // E.g. bounds (0, 0, 200, 100) are painted into (6, 6, 188, 88).
        p.paint(new Rectangle(x + 6, y + 6, width - 12, height - 12));
        last = p;
        g.setPaint(paint);
        g.setStroke(stroke);
        g.setFont(font);
        g.setClip(clip);
        if (aa != null) g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
    }

    public int[] getElementAt(int x, int y) {
        MxPainter p = last;
        return p == null ? null : p.elementAt(x, y);
    }
}
