/*
 * Describes the chart background as a paint type, plain by default or transparent, and a colour
 * that starts as white; MxStructure gives it XML form and field-by-field equality.
 */
package com.gp.api.styles;

import com.gp.api.styles.primitives.MxConstants;

import java.awt.Color;

public class MxBackgroundStyle extends MxStructure {
    public static class BackgroundPaint extends MxConstants {
        public static final BackgroundPaint PLAIN = new BackgroundPaint(0, "Plain");
        public static final BackgroundPaint TRANSPARENT = new BackgroundPaint(1, "Transparent");

        private BackgroundPaint(int value, String name) {
            super(value, name);
        }
    }

    public BackgroundPaint type = BackgroundPaint.PLAIN;
    public Color minColor = Color.white;
}
