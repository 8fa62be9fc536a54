package com.gp.api.styles.axis;

import com.gp.api.styles.MxStructure;
import com.gp.api.styles.primitives.MxConstants;

import java.util.Calendar;

/**
 * A date-time scale has a tick every minorStep minorUnits.
 */
public class MxAxisDateTimeStyle extends MxStructure {
    /**
     * The value is the Calendar field of the unit.
     */
    public static class Unit extends MxConstants {
        public static final Unit HOUR = new Unit(Calendar.HOUR_OF_DAY, "Hour");
        public static final Unit DAY = new Unit(Calendar.DAY_OF_MONTH, "Day");
        public static final Unit MONTH = new Unit(Calendar.MONTH, "Month");
        public static final Unit YEAR = new Unit(Calendar.YEAR, "Year");

        private Unit(int value, String name) {
            super(value, name);
        }
    }

    public Unit minorUnit = Unit.DAY;
    public int minorStep = 1;
}
