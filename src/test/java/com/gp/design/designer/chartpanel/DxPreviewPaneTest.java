/*
 * Checks that a preview pane placed away from its parent's origin still paints its widget inside
 * its own area. The widget fills its own bounds with red, and the pane, set at (300, 200) with a
 * size of 128, is painted into a 128 px image; the centre pixel must be red.
 */
package com.gp.design.designer.chartpanel;

import static org.junit.Assert.assertEquals;

import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.client.MxWidget;
import com.gp.client.graphics.MxGraphics;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DxPreviewPaneTest {

    @Test
    public void paneAwayFromParentOriginPaintsInsideItself() {
        DxPreviewPane pane = new DxPreviewPane();
        pane.setWidget(new MxWidget(new MxFrameChartStyle()) {
            public void paint(MxGraphics g) {
                g.getGraphics2D().setColor(Color.red);
                g.getGraphics2D().fillRect(x, y, width, height);
            }

            public int[] getElementAt(int x, int y) {
                return null;
            }
        });
        pane.setBounds(300, 200, 128, 128);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        pane.paint(image.getGraphics());
        // Red at the centre shows the widget was painted in pane coordinates, not at the pane's
        // offset in its parent.
        assertEquals(Color.red.getRGB(), image.getRGB(64, 64));
    }
}
