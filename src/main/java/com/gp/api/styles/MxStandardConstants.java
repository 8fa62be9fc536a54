/*
 * Groups typed constants that several styles share: where a part such as the legend sits, at the
 * bottom or on the right, and whether text runs horizontally or vertically.
 */
package com.gp.api.styles;

import com.gp.api.styles.primitives.MxConstants;

public class MxStandardConstants {
    public static class Placement extends MxConstants {
        public static final Placement BOTTOM = new Placement(0, "Bottom");
        public static final Placement RIGHT = new Placement(1, "Right");

        private Placement(int value, String name) {
            super(value, name);
        }
    }

    public static class TextOrientation extends MxConstants {
        public static final TextOrientation HORIZONTAL = new TextOrientation(0, "Horizontal");
        public static final TextOrientation VERTICAL = new TextOrientation(1, "Vertical");

        private TextOrientation(int value, String name) {
            super(value, name);
        }
    }
}
