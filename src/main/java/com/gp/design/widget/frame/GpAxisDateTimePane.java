package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisDateTimeStyle;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Edits the minor tick of a date-time scale: every minorStep minorUnits.
 */
class GpAxisDateTimePane extends JPanel {
    private final JComboBox<MxAxisDateTimeStyle.Unit> unit =
        new JComboBox<>(MxConstants.getComboBoxModel(MxAxisDateTimeStyle.Unit.class));
    private final GpIntegerField step = new GpIntegerField(4);
    private final GpLabeledComponent[] widgets = {
        new GpLabeledComponent("Minor unit:", unit), new GpLabeledComponent("Minor step:", step)};

    GpAxisDateTimePane() {
        super(null);
        GpLabeledComponent.addTo(this, widgets);
        step.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                step.postActionEvent();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (GpLabeledComponent c : widgets)
            c.setEnabled(enabled);
    }

    public void addActionListener(ActionListener listener) {
        unit.addActionListener(listener);
        step.addActionListener(listener);
    }

    public void doLayout() {
        Insets ins = getInsets();
        GpLabeledComponent.layout(widgets, ins.left, ins.top, getWidth() - ins.left - ins.right,
            getHeight() - ins.top - ins.bottom);
    }

    public Dimension getPreferredSize() {
        Insets ins = getInsets();
        Dimension size = GpLabeledComponent.getPreferredSize(widgets);
        size.width += ins.left + ins.right;
        size.height += ins.top + ins.bottom;
        return size;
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
