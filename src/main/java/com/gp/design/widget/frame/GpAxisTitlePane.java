package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisTitleStyle;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits an axis title; a typed text counts when Enter is pressed or the field loses the focus.
 */
class GpAxisTitlePane extends JPanel {
    private final JTextField text = new JTextField(12);
    private final GpLabeledComponent[] widgets = {new GpLabeledComponent("Text:", text)};

    GpAxisTitlePane() {
        super(null);
        GpLabeledComponent.addTo(this, widgets);
        text.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                text.postActionEvent();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        widgets[0].setEnabled(enabled);
    }

    public void addActionListener(ActionListener listener) {
        text.addActionListener(listener);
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

    public void reset(MxAxisTitleStyle style) {
        text.setText(style.text);
    }

    public void apply(MxAxisTitleStyle style) {
        style.text = text.getText();
    }
}
