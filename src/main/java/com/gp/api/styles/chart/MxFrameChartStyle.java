/*
 * Collects the style parts of a framed chart, each of which starts from its own defaults.
 */
package com.gp.api.styles.chart;

import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.elements.MxLegendStyle;
import com.gp.api.styles.elements.MxPaintStyle;

/**
 * A chart in a frame: categories along the x axis, values along the y axis.
 */
public class MxFrameChartStyle extends MxWidgetStyle {
    public MxElementStyle elements = new MxElementStyle();
    public MxFrameStyle frame = new MxFrameStyle();
    public MxAxisStyle xAxis = new MxAxisStyle();
    public MxAxisStyle yAxis = new MxAxisStyle();
    public MxPaintStyle paint = new MxPaintStyle();
    public MxLegendStyle legend = new MxLegendStyle();

    /**
     * Both axes use one class whose defaults suit categories, so the value axis is switched to a
     * number scale and places its values on the grid lines rather than in the middle of buckets.
     */
    public MxFrameChartStyle() {
        yAxis.type = MxAxisStyle.ScaleType.NUMBER;
        yAxis.isBucketed = false;
    }
}
