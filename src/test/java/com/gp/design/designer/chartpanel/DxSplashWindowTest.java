/*
 * Checks that the splash gallery holds only chart widgets with more than three distinct styles,
 * and that the splash window's content paints offscreen without error.
 */
package com.gp.design.designer.chartpanel;

import static org.junit.Assert.assertTrue;

import com.gp.client.MxWidget;
import com.gp.client.chart.MxChart;

import java.awt.image.BufferedImage;
import java.util.HashSet;

import org.junit.Test;

public class DxSplashWindowTest {

    @Test
    public void splashPaintsDifferentCharts() {
        HashSet<Object> styles = new HashSet<Object>();
        for (MxWidget w : DxChartGalleryBuilder.splash()) {
            assertTrue(w instanceof MxChart);
            // The set compares styles with equals, so only styles that differ in value count
            // apart.
            styles.add(w.style);
        }
        assertTrue(styles.size() > 3);

        DxSplashWindow splash = new DxSplashWindow();
        // The content pane is sized by hand so it paints at 400 by 260 without the window ever
        // being shown.
        splash.getContentPane().setSize(400, 260);
        splash.getContentPane().paint(new BufferedImage(400, 260, BufferedImage.TYPE_INT_RGB).getGraphics());
        splash.dispose();
    }
}
