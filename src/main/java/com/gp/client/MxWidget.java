package com.gp.client;

import com.gp.api.model.MxChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.client.graphics.MxGraphics;

/**
 * Paints a style and a model in its bounds.
 */
public abstract class MxWidget {
    public MxWidgetStyle style;
    protected MxChartModel model = new MxStandardChartModel();
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    protected MxWidget(MxWidgetStyle style) {
        this.style = style;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setModel(MxChartModel model) {
        this.model = model;
    }

    public MxChartModel getModel() {
        return model;
    }

    public abstract void paint(MxGraphics g);

    /**
     * The row and column of the element that the last paint put at that point, or null.
     */
    public abstract int[] getElementAt(int x, int y);
}
