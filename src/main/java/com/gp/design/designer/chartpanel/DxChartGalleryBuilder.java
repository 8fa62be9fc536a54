/*
 * Builds the sample charts for the chart gallery. newComponent turns a style and a model into a
 * widget. splash starts each sample from a newly created style, so changing one sample's settings
 * leaves the others at their defaults. It makes six samples: a framed bar chart, a stacked area
 * chart with depth, a line chart with a right legend, a stacked chart with shadows, a pie with
 * Depth.DOUBLE, and a NUT1_2 pie turned 90 degrees. They are returned in the order the gallery
 * lists them.
 */
package com.gp.design.designer.chartpanel;

import com.gp.api.model.MxChartModel;
import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxBackgroundStyle;
import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxFrameStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.styles.elements.MxPaletteStyle;
import com.gp.client.MxWidget;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The sample charts of the splash window and of the chart gallery.
 */
public class DxChartGalleryBuilder {

    public static MxWidget newComponent(MxWidgetStyle style, MxChartModel model) {
        MxWidget ret = style.newComponent(null);
        ret.setModel(model);
        return ret;
    }

    public static ArrayList<MxWidget> splash() {
        ArrayList<MxWidget> ret = new ArrayList<MxWidget>();

        MxFrameChartStyle bar = new MxFrameChartStyle();
        bar.frame.type = MxFrameStyle.FrameDecoration.FRAME;
        ret.add(newComponent(bar, new MxSampleChartModel(3, 5)));

        MxFrameChartStyle area = new MxFrameChartStyle();
        area.elements.shape = MxElementStyle.Shape.AREA;
        area.elements.place = MxElementStyle.Place.STACKED;
        area.frame.xDepth = 15;
        area.frame.yDepth = 5;
        area.frame.isHStripVisible = true;
        area.frame.isVGridVisible = false;
        // With isBucketed off, the axis code keeps a category scale's ends on the first and last
        // categories instead of widening it by half a step on each side, so the area reaches both
        // ends of the plot.
        area.xAxis.isBucketed = false;
        area.paint.palette = MxPaletteStyle.PASTELTRANSLUENT;
        ret.add(newComponent(area, new MxSampleChartModel(3, 6)));

        MxFrameChartStyle line = new MxFrameChartStyle();
        line.elements.shape = MxElementStyle.Shape.LINE;
        line.elements.lineWidth = 3;
        line.legend.placement = MxStandardConstants.Placement.RIGHT;
        line.frame.dashSize = 3;
        ret.add(newComponent(line, new MxSampleChartModel(2, 8)));

        MxFrameChartStyle stacked = new MxFrameChartStyle();
        stacked.elements.place = MxElementStyle.Place.STACKED;
        stacked.elements.drawShadow = true;
        stacked.paint.paint = MxElementStyle.Paint.PLAIN;
        stacked.paint.palette = MxPaletteStyle.PASTEL;
        stacked.background.minColor = new Color(0xf4f4ff);
        ret.add(newComponent(stacked, new MxSampleChartModel(4, 4)));

        MxPieChartStyle pie = new MxPieChartStyle();
        pie.depth = MxPieChartStyle.Depth.DOUBLE;
        pie.legend.placement = MxStandardConstants.Placement.RIGHT;
        ret.add(newComponent(pie, new MxSampleChartModel(1, 5)));

        MxPieChartStyle nut = new MxPieChartStyle();
        nut.type = MxPieChartStyle.Type.NUT1_2;
        nut.angle = 90;
        nut.paint.palette = MxPaletteStyle.PASTEL;
        // Only this sample is set to a transparent background; the others keep their style's
        // default background type, and the stacked one changes only its minColor.
        nut.background.type = MxBackgroundStyle.BackgroundPaint.TRANSPARENT;
        ret.add(newComponent(nut, new MxSampleChartModel(1, 6)));

        return ret;
    }
}
