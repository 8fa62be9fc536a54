/*
 * Edits a log axis's base in a four-column integer field; reset fills the field from a style and
 * apply writes it back.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisLogStyle;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.event.ActionListener;

/**
 * Edits the base of a log scale.
 */
class GpAxisLogPane extends GpAxisPartPane {
    private final GpIntegerField base;

    GpAxisLogPane() {
        // Built here so the private constructor can both hand the field to super as a labeled row
        // and keep it.
        this(new GpIntegerField(4));
    }

    private GpAxisLogPane(GpIntegerField base) {
        super(new GpLabeledComponent("Base:", base));
        this.base = base;
    }

    public void addActionListener(ActionListener listener) {
        base.addActionListener(listener);
    }

    public void reset(MxAxisLogStyle style) {
        base.setInteger(style.base);
    }

    public void apply(MxAxisLogStyle style) {
        style.base = base.getInteger();
    }
}
