package com.gp.api.styles.chart;

import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.elements.MxLegendStyle;
import com.gp.api.styles.elements.MxPaintStyle;
import com.gp.api.styles.primitives.MxConstants;

/**
 * A pie of the first series, a slice per category.
 */
public class MxPieChartStyle extends MxWidgetStyle {
    /**
     * NUT1_2 cuts a hole of half the radius out of the pie.
     */
    public static class Type extends MxConstants {
        public static final Type PIE = new Type(0, "Pie");
        public static final Type NUT1_2 = new Type(1, "Nut1_2");

        private Type(int value, String name) {
            super(value, name);
        }
    }

    /**
     * The thickness of the pie: flat, or a rim twice the usual depth.
     */
    public static class Depth extends MxConstants {
        public static final Depth NONE = new Depth(0, "None");
        public static final Depth DOUBLE = new Depth(2, "Double");

        private Depth(int value, String name) {
            super(value, name);
        }
    }

    public Type type = Type.PIE;
    public Depth depth = Depth.NONE;
    /**
     * Where the first slice starts, in degrees counter-clockwise from three o'clock.
     */
    public int angle = 0;
    public MxElementStyle elements = new MxElementStyle();
    public MxPaintStyle paint = new MxPaintStyle();
    public MxLegendStyle legend = new MxLegendStyle();
}
