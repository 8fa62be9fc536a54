package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisLogStyle;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

/**
 * Edits the base of a log scale; a typed base counts when Enter is pressed or the field loses the
 * focus.
 */
class GpAxisLogPane extends JPanel {
    private final GpIntegerField base = new GpIntegerField(4);
    private final GpLabeledComponent[] widgets = {new GpLabeledComponent("Base:", base)};

    GpAxisLogPane() {
        super(null);
        GpLabeledComponent.addTo(this, widgets);
        base.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                base.postActionEvent();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        widgets[0].setEnabled(enabled);
    }

    public void addActionListener(ActionListener listener) {
        base.addActionListener(listener);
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

    public void reset(MxAxisLogStyle style) {
        base.setInteger(style.base);
    }

    public void apply(MxAxisLogStyle style) {
        style.base = base.getInteger();
    }
}
