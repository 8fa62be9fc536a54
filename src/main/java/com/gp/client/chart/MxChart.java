package com.gp.client.chart;

import com.gp.api.styles.MxWidgetStyle;
import com.gp.client.MxWidget;
import com.gp.client.graphics.MxGraphics;

// Interim: the painting part replaces this class.
public class MxChart extends MxWidget {
    public MxChart(MxWidgetStyle style) {
        super(style);
    }

    public void paint(MxGraphics g) {
        g.getGraphics2D().setColor(style.background.minColor);
        g.getGraphics2D().fillRect(x, y, width, height);
    }

    public int[] getElementAt(int x, int y) {
        return null;
    }
}
