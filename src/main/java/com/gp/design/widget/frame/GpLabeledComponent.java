package com.gp.design.widget.frame;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A widget with its label in front of it. The static methods lay out a list of them as rows with
 * the labels in one column.
 */
public class GpLabeledComponent extends JComponent {
    public final JComponent widget;
    /**
     * The width of the label column, set by layout.
     */
    public int labelWidth;
    private final JLabel label;

    public GpLabeledComponent(String label, JComponent widget) {
        this.label = new JLabel(label);
        this.widget = widget;
        add(this.label);
        add(widget);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        widget.setEnabled(enabled);
    }

    public void doLayout() {
        label.setBounds(0, 0, labelWidth, getHeight());
        widget.setBounds(labelWidth, 0, getWidth() - labelWidth, getHeight());
    }

    private int rowHeight() {
        return Math.max(label.getPreferredSize().height, widget.getPreferredSize().height);
    }

    private static int labelColumn(GpLabeledComponent[] list) {
        int width = 0;
        for (GpLabeledComponent c : list)
            width = Math.max(width, c.label.getPreferredSize().width + 4);
        return width;
    }

    public static void addTo(Container container, GpLabeledComponent[] list) {
        for (GpLabeledComponent c : list)
            container.add(c);
    }

    /**
     * Places the rows from the top of the area, each at its preferred height while the area has
     * room.
     */
    public static void layout(GpLabeledComponent[] list, int x, int y, int w, int h) {
        int labels = labelColumn(list);
        int top = y;
        for (GpLabeledComponent c : list) {
            int height = Math.max(0, Math.min(c.rowHeight(), top + h - y));
            c.labelWidth = labels;
            c.setBounds(x, y, w, height);
            c.doLayout();
            y += height;
        }
    }

    public static Dimension getPreferredSize(GpLabeledComponent[] list) {
        Dimension size = new Dimension(0, 0);
        for (GpLabeledComponent c : list) {
            size.width = Math.max(size.width, c.widget.getPreferredSize().width);
            size.height += c.rowHeight();
        }
        size.width += labelColumn(list);
        return size;
    }
}
