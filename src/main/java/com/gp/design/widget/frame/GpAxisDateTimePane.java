/*
 * Edits a date-time axis's minor tick with a unit combo box and an integer field, laid out by
 * GpAxisPartPane. reset fills the widgets from a style and apply writes them back into one;
 * between the two, the widgets hold the edited values.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisDateTimeStyle;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Edits the minor tick of a date-time scale: every minorStep minorUnits.
 */
class GpAxisDateTimePane extends GpAxisPartPane {
    private final JComboBox<MxAxisDateTimeStyle.Unit> unit;
    private final GpIntegerField step;

    GpAxisDateTimePane() {
        // The widgets are built here and passed to the private constructor, so the same objects go
        // into the superclass call and into the fields; no statement may come before super().
        this(new JComboBox<>(MxConstants.getComboBoxModel(MxAxisDateTimeStyle.Unit.class)), new GpIntegerField(4));
    }

    private GpAxisDateTimePane(JComboBox<MxAxisDateTimeStyle.Unit> unit, GpIntegerField step) {
        super(new GpLabeledComponent("Minor unit:", unit), new GpLabeledComponent("Minor step:", step));
        this.unit = unit;
        this.step = step;
    }

    public void addActionListener(ActionListener listener) {
        unit.addActionListener(listener);
        step.addActionListener(listener);
    }

    public void reset(MxAxisDateTimeStyle style) {
        unit.setSelectedItem(style.minorUnit);
        step.setInteger(style.minorStep);
    }

    public void apply(MxAxisDateTimeStyle style) {
        style.minorUnit = (MxAxisDateTimeStyle.Unit)unit.getSelectedItem();
        style.minorStep = step.getInteger();
    }
}
