/*
 * Paints charts into a 300 by 300 image and checks that hit testing agrees with the pixels drawn.
 * The paint helper fixes the chart's bounds, paints through the library's AWT graphics wrapper and
 * returns the image. Each test then looks up cells with getElementAt on the same chart. Styles use
 * plain paint and hide the legend so a pixel's colour equals the palette colour of its series.
 */
package com.gp.client.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MxChartTest {
    /**
     * Bounds are set before painting so the chart and its hit testing use the whole 300 by 300
     * image.
     */
    private static BufferedImage paint(MxChart chart) {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        chart.setBounds(0, 0, 300, 300);
        chart.paint(MxAWTGraphics.newGraphics(g));
        g.dispose();
        return img;
    }

    @Test
    public void frameChartPaintsEachBarWhereHitTestingFindsIt() {
        MxFrameChartStyle style = new MxFrameChartStyle();
        // Plain paint gives each bar one flat palette colour, so a single pixel can be compared by
        // exact RGB.
        style.paint.paint = MxElementStyle.Paint.PLAIN;
        style.legend.isVisible = false;
        MxChart chart = new MxChart(style);
        chart.setModel(new MxSampleChartModel(2, 3).asStandardModel());
        BufferedImage img = paint(chart);
        List<String> cells = new ArrayList<>();
        // Scans rows from the bottom up, starting each row afresh, and stops at the first row that
        // meets all six cells of the 2 by 3 sample model.
        for (int y = 299; y > 0 && cells.size() < 6; y--) {
            cells.clear();
            for (int x = 0; x < 300; x++) {
                int[] cell = chart.getElementAt(x, y);
                // Only the leftmost column of each cell in the row is checked; later columns of
                // the same bar are skipped.
                if (cell == null || cells.contains(cell[0] + "," + cell[1])) continue;
                cells.add(cell[0] + "," + cell[1]);
                // Samples three pixels right of the bar's first hit column, so the pixel lies
                // inside the fill rather than on its edge.
                assertEquals(style.paint.palette.getColor(cell[0]).getRGB(), img.getRGB(x + 3, y));
            }
        }
        // Left to right, the bars run category by category, with series 0 before series 1 within
        // each category.
        assertEquals("[0,0, 1,0, 0,1, 1,1, 0,2, 1,2]", cells.toString());
        // The top-left corner is outside every bar, so no cell is found there.
        assertNull(chart.getElementAt(1, 1));
    }

    @Test
    public void pieTurnsWithItsAngleAndHitTestingFindsTheSlice() {
        MxPieChartStyle style = new MxPieChartStyle();
        style.paint.paint = MxElementStyle.Paint.PLAIN;
        style.elements.drawOutline = false;
        style.legend.isVisible = false;
        MxChart chart = new MxChart(style);
        chart.setModel(new MxSampleChartModel(1, 4));
        // A point 80 px from the centre at 10 degrees above the rightward axis; y is subtracted
        // because screen y grows downward, e.g. y = 150 - 13 = 137.
        int x = 150 + (int)(80 * Math.cos(Math.toRadians(10)));
        int y = 150 - (int)(80 * Math.sin(Math.toRadians(10)));
        for (int angle = 0; angle <= 90; angle += 90) {
            // The style is changed after setModel, and the next paint must take the new angle into
            // account.
            style.angle = angle;
            // With no turn slice 0 covers the point, and turned by 90 degrees slice 3 covers it.
            int slice = angle == 0 ? 0 : 3;
            assertEquals(style.paint.palette.getColor(slice).getRGB(), paint(chart).getRGB(x, y));
            assertArrayEquals(new int[] {0, slice}, chart.getElementAt(x, y));
        }
    }

    @Test
    public void emptyModelsAndNonPositiveLogValuesPaintWithoutThrowing() {
        MxFrameChartStyle frame = new MxFrameChartStyle();
        // A log axis with a zero and a negative value is a case where a logarithm has no finite
        // result.
        frame.yAxis.type = MxAxisStyle.ScaleType.LOG;
        frame.frame.topSeries = 1;
        MxChart chart = new MxChart(frame);
        // Paints with no model set at all.
        paint(chart);
        MxStandardChartModel model = new MxSampleChartModel(2, 3).asStandardModel();
        model.data[0][1] = 0;
        model.data[1][2] = -5;
        chart.setModel(model);
        paint(chart);
        MxChart pie = new MxChart(new MxPieChartStyle());
        // getRGB packs opaque white as 0xFFFFFFFF, which is -1, so no slice is drawn at the centre
        // of a pie without data.
        assertEquals(-1, paint(pie).getRGB(150, 150));
        assertNull(pie.getElementAt(150, 150));
    }
}
