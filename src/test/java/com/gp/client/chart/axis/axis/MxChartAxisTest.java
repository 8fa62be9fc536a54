/*
 * Lays out a horizontal chart axis 400 px wide and checks its grid line positions and
 * value-to-screen mapping for each scale type. The helper first initializes the axis with label
 * strings, then lays it out, which grows the given insets, and then places it at x = 10. Grid
 * lines therefore span from 10 to 410. The last test checks that layout both asks for room and
 * fails when none is given.
 */
package com.gp.client.chart.axis.axis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.axis.MxAxisDateTimeStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.client.awt.MxInsets;
import com.gp.client.chart.axis.MxLayoutFailedException;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Calendar;

import org.junit.Test;

public class MxChartAxisTest {
    /**
     * One shared 1 by 1 graphics serves only for measuring label text during layout.
     */
    private static final MxAWTGraphics G = MxAWTGraphics.newGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());

    /**
     * Calls initialize, layoutX and setScreenLocation in the order the axis needs before it can
     * answer getGridLines or toScreen.
     */
    private static MxChartAxis axis(MxAxisStyle style, MxInsets s, String... labels) throws MxLayoutFailedException {
        MxChartAxis a = new MxChartAxis(style, Color.blue, 3, style.isReversed, 4);
        a.initialize(labels);
        a.layoutX(G, 400, 100, s);
        a.setScreenLocation(10, 20);
        return a;
    }

    private static MxAxisStyle style(MxAxisStyle.ScaleType type, int labelCount) {
        MxAxisStyle s = new MxAxisStyle();
        s.type = type;
        s.labelCount = labelCount;
        return s;
    }

    @Test
    public void numberScaleAdjustsToRoundStepsUnlessAbsoluteOrNegativeCount() throws Exception {
        MxAxisStyle s = style(MxAxisStyle.ScaleType.NUMBER, 5);
        assertArrayEquals(new int[] {10, 110, 210, 310, 410}, axis(s, new MxInsets(), "3", "97").getGridLines());
        s.isAbsolute = true;
        s.scaleMin = "10";
        s.scaleMax = "30";
        // An absolute scale with a negative count keeps 10 to 30 exactly, and three lines give two
        // 200 px steps.
        s.labelCount = -3;
        assertArrayEquals(new int[] {10, 210, 410}, axis(s, new MxInsets(), "3", "97").getGridLines());
        s.labelCount = 5;
        s.scaleMin = "12";
        MxChartAxis a = axis(s, new MxInsets(), "3", "97");
        // With scaleMin 12 the absolute ends are kept as given, so 12 maps to the left edge and 30
        // to the right edge.
        assertEquals(10, a.toScreen(12));
        assertEquals(410, a.toScreen(30));
    }

    @Test
    public void logScaleHasALabelAtEachPowerAndTakesZero() throws Exception {
        MxChartAxis a = axis(style(MxAxisStyle.ScaleType.LOG, 0), new MxInsets(), "1", "100");
        // With the default base, the data 1 to 100 gets lines at 1, 10 and 100, which are 200 px
        // apart.
        assertArrayEquals(new int[] {10, 210, 410}, a.getGridLines());
        // Zero has no logarithm, and it lands on the left edge.
        assertEquals(10, a.toScreen(0));
        MxAxisStyle s = style(MxAxisStyle.ScaleType.LOG, 0);
        s.logStyle.base = 2;
        // Base 2 over 1 to 8 gives lines at 1, 2, 4 and 8.
        assertEquals(4, axis(s, new MxInsets(), "1", "8").getGridLines().length);
    }

    @Test
    public void dateTimeScaleHasAGridLineEveryMinorStep() throws Exception {
        MxAxisStyle s = style(MxAxisStyle.ScaleType.DATETIME, 0);
        // Without buckets, the first and last day sit on the axis ends.
        s.isBucketed = false;
        s.dateTimeStyle.minorUnit = MxAxisDateTimeStyle.Unit.DAY;
        s.dateTimeStyle.minorStep = 2;
        // Labels are formatted with the axis's own date format, so the axis can read them back as
        // dates.
        DateFormat df = s.labelFormat.getDateFormat();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, 0, 1);
        String[] days = new String[7];
        for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) days[i] = df.format(c.getTime());
        // Seven days span 6 days over 400 px, and a line every 2 days falls at 0, 2, 4 and 6 days:
        // 10, 10 + 133, 10 + 267 and 410.
        assertArrayEquals(new int[] {10, 143, 277, 410}, axis(s, new MxInsets(), days).getGridLines());
    }

    @Test
    public void reversedAndBucketedCategoriesRunRightToLeftInTheMiddleOfTheirBuckets() throws Exception {
        MxAxisStyle s = style(MxAxisStyle.ScaleType.CATEGORY, 0);
        s.isReversed = true;
        MxChartAxis a = axis(s, new MxInsets(), "a", "b");
        // Two categories split 400 px into 200 px buckets; reversed, category 0 takes the middle
        // of the right bucket, 10 + 300 = 310, and category 1 takes 110.
        assertEquals(310, a.toScreen(0));
        assertEquals(110, a.toScreen(1));
    }

    @Test
    public void layoutAsksRoomForItsLabelsAndFailsWithoutRoom() throws Exception {
        MxAxisStyle s = style(MxAxisStyle.ScaleType.CATEGORY, 0);
        MxInsets flat = new MxInsets();
        axis(s, flat, "North America");
        s.labelStyle.orientation = MxStandardConstants.TextOrientation.VERTICAL;
        MxInsets upright = new MxInsets();
        axis(s, upright, "North America");
        // Layout adds the label height to the bottom inset, and an upright label needs more than
        // twice what a flat one does.
        assertTrue(flat.bottom > 0 && upright.bottom > 2 * flat.bottom);
        try {
            // With 1 px of width and no labels initialized, layout throws; reaching the next line
            // fails the test.
            new MxChartAxis(s, Color.blue, 3, false, 4).layoutX(G, 1, 100, new MxInsets());
            assertTrue(false);
        } catch (MxLayoutFailedException expected) {
        }
    }
}
