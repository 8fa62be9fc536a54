package com.gp.client.chart.axis;

/**
 * An axis found no layout in the room it was given.
 */
public class MxLayoutFailedException extends Exception {
    public MxLayoutFailedException(String message) {
        super(message);
    }
}
