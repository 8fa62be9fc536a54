package com.gp.design.widget.frame;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Two panes one above the other, sized to hold both; the lower one takes the height left over.
 */
class VerticalPane extends JPanel {
    private final JComponent top;
    private final JComponent bottom;

    VerticalPane(JComponent top, JComponent bottom) {
        super(null);
        this.top = top;
        this.bottom = bottom;
        add(top);
        add(bottom);
        setSize(Math.max(top.getWidth(), bottom.getWidth()), top.getHeight() + bottom.getHeight());
    }

    public void doLayout() {
        top.setBounds(0, 0, getWidth(), top.getHeight());
        bottom.setBounds(0, top.getHeight(), getWidth(), getHeight() - top.getHeight());
    }
}
