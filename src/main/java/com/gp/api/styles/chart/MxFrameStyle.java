package com.gp.api.styles.chart;

import com.gp.api.styles.MxStructure;
import com.gp.api.styles.primitives.MxConstants;

import java.awt.Color;

/**
 * The frame around the plot: its decoration, walls, grid, the axes on its sides, 3D depth, and a
 * top pane that holds the last topSeries series.
 */
public class MxFrameStyle extends MxStructure {
    /**
     * NONE draws no frame; FRAME draws a bevelled border frameSize wide in the light and dark
     * colours.
     */
    public static class FrameDecoration extends MxConstants {
        public static final FrameDecoration NONE = new FrameDecoration(0, "None");
        public static final FrameDecoration FRAME = new FrameDecoration(1, "Frame");

        private FrameDecoration(int value, String name) {
            super(value, name);
        }
    }

    /**
     * What a side of the frame shows: nothing, or the value axis.
     */
    public static class AxisPlacement extends MxConstants {
        public static final AxisPlacement NONE = new AxisPlacement(0, "None");
        public static final AxisPlacement VALUES = new AxisPlacement(1, "Values");

        private AxisPlacement(int value, String name) {
            super(value, name);
        }
    }

    public FrameDecoration type = FrameDecoration.NONE;
    public int frameSize = 4;
    public AxisPlacement leftAxisPlacement = AxisPlacement.VALUES;
    public AxisPlacement rightAxisPlacement = AxisPlacement.NONE;
    /**
     * Dash length of the grid lines; 0 draws them solid.
     */
    public int dashSize = 0;
    /**
     * Height of the top pane in percent of the plot, used while topSeries is above 0.
     */
    public int topRatio = 30;
    public int topSeries = 0;
    public Color lightColor = new Color(0xf0f0f0);
    public Color darkColor = new Color(0xb0b0b0);
    public Color outline = Color.gray;
    /**
     * Draws the x axis between the two panes rather than below the bottom one.
     */
    public boolean xAxisInside = false;
    /**
     * The 3D depth of the plot in pixels, across and up.
     */
    public int xDepth = 0;
    public int yDepth = 0;
    /**
     * Tilts the x axis labels by this many degrees.
     */
    public int xTilt = 0;
    public boolean isVGridVisible = true;
    public boolean isHStripVisible = false;
}
