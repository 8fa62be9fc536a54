package com.gp.api.styles.axis;

import com.gp.api.styles.MxStructure;
import com.gp.api.styles.format.MxFormatStyle;
import com.gp.api.styles.primitives.MxConstants;

public class MxAxisStyle extends MxStructure {
    public static class ScaleType extends MxConstants {
        public static final ScaleType CATEGORY = new ScaleType(0, "Category");
        public static final ScaleType NUMBER = new ScaleType(1, "Number");
        public static final ScaleType LOG = new ScaleType(2, "Log");
        public static final ScaleType DATETIME = new ScaleType(3, "DateTime");

        private ScaleType(int value, String name) {
            super(value, name);
        }
    }

    public ScaleType type = ScaleType.CATEGORY;
    /**
     * Positive: about that many labels, the scale adjusted to round steps; negative: exactly that
     * many, the scale unadjusted; zero: as many as fit.
     */
    public int labelCount = 0;
    /**
     * The scale's ends, in the axis format, used when isAbsolute is set.
     */
    public String scaleMin = "";
    public String scaleMax = "";
    public boolean isAbsolute = false;
    public boolean isVisible = true;
    /**
     * Places values in the middle of their bucket rather than on the grid lines.
     */
    public boolean isBucketed = true;
    public boolean isReversed = false;
    public MxAxisLabelStyle labelStyle = new MxAxisLabelStyle();
    public MxAxisTitleStyle titleStyle = new MxAxisTitleStyle();
    public MxAxisLogStyle logStyle = new MxAxisLogStyle();
    public MxAxisDateTimeStyle dateTimeStyle = new MxAxisDateTimeStyle();
    /**
     * The format of the values that the axis reads; NONE takes the label format.
     */
    public MxFormatStyle parseFormat = new MxFormatStyle();
    public MxFormatStyle labelFormat = new MxFormatStyle();
}
