/*
 * Edits an axis title's text in a single labeled text field; reset copies style.text in and apply
 * copies it back.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisTitleStyle;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Edits an axis title.
 */
class GpAxisTitlePane extends GpAxisPartPane {
    private final JTextField text;

    GpAxisTitlePane() {
        this(new JTextField(12));
    }

    private GpAxisTitlePane(JTextField text) {
        super(new GpLabeledComponent("Text:", text));
        this.text = text;
    }

    public void addActionListener(ActionListener listener) {
        // Enter fires this listener, and so does leaving the field, through GpAxisPartPane's focus
        // hook.
        text.addActionListener(listener);
    }

    public void reset(MxAxisTitleStyle style) {
        text.setText(style.text);
    }

    public void apply(MxAxisTitleStyle style) {
        style.text = text.getText();
    }
}
