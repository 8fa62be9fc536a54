package com.gp.design.designer.chartpanel;

import static org.junit.Assert.assertEquals;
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
            styles.add(w.style);
        }
        assertTrue(styles.size() > 3);

        DxSplashWindow splash = new DxSplashWindow();
        splash.setSize(400, 260);
        BufferedImage image = new BufferedImage(400, 260, BufferedImage.TYPE_INT_RGB);
        splash.getContentPane().setSize(400, 260);
        splash.getContentPane().paint(image.getGraphics());
        splash.dispose();
        assertEquals(0x000080, image.getRGB(1, 1) & 0xffffff);
    }
}
