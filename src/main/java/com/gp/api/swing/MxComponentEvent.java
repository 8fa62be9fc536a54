package com.gp.api.swing;

import java.awt.AWTEvent;

/**
 * What happened to an MxComponent; ID 2 is a selection on the chart.
 */
public class MxComponentEvent extends AWTEvent {
    public MxComponentEvent(Object source, int id) {
        super(source, id);
    }
}
