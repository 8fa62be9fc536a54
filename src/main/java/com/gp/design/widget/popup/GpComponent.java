package com.gp.design.widget.popup;

import javax.swing.JPanel;

/**
 * A panel without a layout manager: subclasses place their children in doLayout.
 */
public abstract class GpComponent extends JPanel {
    protected GpComponent() {
        super(null);
    }
}
