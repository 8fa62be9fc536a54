package com.gp.api.styles;

import com.gp.api.styles.primitives.MxConstants;

/**
 * How the series are drawn: their shape, their place beside each other, and their paint.
 */
public class MxElementStyle extends MxStructure {
    public static class Shape extends MxConstants {
        public static final Shape BAR = new Shape(0, "Bar");
        public static final Shape LINE = new Shape(1, "Line");
        public static final Shape AREA = new Shape(2, "Area");

        private Shape(int value, String name) {
            super(value, name);
        }
    }

    public static class Place extends MxConstants {
        public static final Place CLUSTERED = new Place(0, "Clustered");
        public static final Place STACKED = new Place(1, "Stacked");

        private Place(int value, String name) {
            super(value, name);
        }
    }

    /**
     * PLAIN fills with the series colour; GRADIENT shades it to white.
     */
    public static class Paint extends MxConstants {
        public static final Paint GRADIENT = new Paint(0, "Gradient");
        public static final Paint PLAIN = new Paint(1, "Plain");

        private Paint(int value, String name) {
            super(value, name);
        }
    }

    public Shape shape = Shape.BAR;
    public Place place = Place.CLUSTERED;
    public int lineWidth = 2;
    public boolean drawShadow = false;
    public boolean drawOutline = true;
}
