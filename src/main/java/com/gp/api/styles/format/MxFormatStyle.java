/*
 * Turns a format choice into a new java.text formatter on each call. PATTERN builds one from
 * pattern; NONE takes the default locale's number format, or short date and time styles.
 */
package com.gp.api.styles.format;

import com.gp.api.styles.MxStructure;
import com.gp.api.styles.primitives.MxConstants;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * NONE is the locale's own format; PATTERN takes pattern as a DecimalFormat or SimpleDateFormat
 * pattern.
 */
public class MxFormatStyle extends MxStructure {
    public static class Style extends MxConstants {
        public static final Style NONE = new Style(0, "None");
        public static final Style PATTERN = new Style(1, "Pattern");

        private Style(int value, String name) {
            super(value, name);
        }
    }

    public Style style = Style.NONE;
    public String pattern = "";

    public NumberFormat getNumberFormat() {
        // A bad pattern throws IllegalArgumentException here. Building a fresh instance each time
        // matters because these formatters are not thread-safe.
        return style == Style.PATTERN ? new DecimalFormat(pattern) : NumberFormat.getInstance();
    }

    public DateFormat getDateFormat() {
        return style == Style.PATTERN ? new SimpleDateFormat(pattern)
            : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }
}
