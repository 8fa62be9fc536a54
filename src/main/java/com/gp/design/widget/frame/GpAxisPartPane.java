/*
 * Base of the axis editor panes: a panel without a layout manager whose rows are
 * GpLabeledComponents, placed and measured by that class's static methods. Subclasses pass their
 * rows to the constructor, which adds them and turns focus loss in text fields into action events.
 */
package com.gp.design.widget.frame;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A part of the axis editor: labeled rows, all enabled or disabled with the pane. A typed value
 * counts when Enter is pressed or its field loses the focus.
 */
abstract class GpAxisPartPane extends JPanel {
    private final GpLabeledComponent[] widgets;

    GpAxisPartPane(GpLabeledComponent... widgets) {
        // There is no layout manager; doLayout and getPreferredSize below place and size the rows.
        super(null);
        this.widgets = widgets;
        GpLabeledComponent.addTo(this, widgets);
        for (GpLabeledComponent c : widgets) {
            // Only text fields get the focus hook; a combo box already fires its own action when
            // its selection changes.
            if (c.widget instanceof JTextField) {
                final JTextField field = (JTextField)c.widget;
                field.addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        // Notifies the field's action listeners as Enter would, so a value typed
                        // and left with Tab is applied too.
                        field.postActionEvent();
                    }
                });
            }
        }
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (GpLabeledComponent c : widgets)
            c.setEnabled(enabled);
    }

    public void doLayout() {
        Insets ins = getInsets();
        GpLabeledComponent.layout(widgets, ins.left, ins.top, getWidth() - ins.left - ins.right,
            getHeight() - ins.top - ins.bottom);
    }

    public Dimension getPreferredSize() {
        Insets ins = getInsets();
        Dimension size = GpLabeledComponent.getPreferredSize(widgets);
        // The insets are added around the rows' size, so a border set on the pane enlarges its
        // preferred size.
        size.width += ins.left + ins.right;
        size.height += ins.top + ins.bottom;
        return size;
    }
}
