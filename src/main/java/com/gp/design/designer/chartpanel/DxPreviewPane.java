/*
 * Renders a scaled-down preview of an assigned widget inside a Swing component fixed at 128 by 128
 * pixels. The widget is laid out at twice the pane's inner size and drawn through an MxGraphics
 * wrapper scaled by one half. Its background minimum colour is made transparent while it paints.
 * Nothing is drawn until setWidget supplies a widget.
 */
package com.gp.design.designer.chartpanel;

import com.gp.api.styles.MxWidgetStyle;
import com.gp.client.MxWidget;
import com.gp.client.awt.MxRectangle;
import com.gp.client.graphics.MxGraphics;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

public class DxPreviewPane extends JComponent {

    /**
     * The same Dimension is returned as preferred, minimum and maximum size, so layout managers
     * keep the pane at exactly this size.
     */
    public static final Dimension size = new Dimension(128, 128);

    protected MxWidget widget;

    public MxWidget getWidget() {
        return this.widget;
    }

    public void setWidget(MxWidget widget) {
        this.widget = widget;
    }

    /**
     * Dereferences the widget, so this throws a NullPointerException if no widget has been set.
     */
    public MxWidgetStyle getStyle() {
        return widget.style;
    }

    private static final Color Transparent = new Color(0, 0, 0, 0);
    public void paintComponent(Graphics g) {
        if (widget == null) return;

        Insets i = getInsets();
        MxGraphics mx = MxAWTGraphics.newGraphics(g);
        // the widget is laid out at a larger size and scaled down to fit the pane
        int scale = 2;
        mx.setClipRect(new MxRectangle(0, 0, getWidth(), getHeight()));
        mx.scale(1.0 / scale, 1.0 / scale);
        mx.setAntialiasing(true);
        // Example: a 128x128 pane with zero insets gives bounds (0, 0, 256, 252), because 2 pixels
        // are taken off the inner height before doubling.
        widget.setBounds(i.left * scale, i.top * scale, (getWidth() - i.left - i.right) * scale, (getHeight() - i.top - i.bottom - 2) * scale);

        // paint without the widget's background colour, then restore it
        Color old = widget.style.background.minColor;
        // The swap covers only the paint call, so the widget's own style keeps its colour for any
        // other code that paints it.
        widget.style.background.minColor = Transparent;
        widget.paint(mx);
        widget.style.background.minColor = old;

        // Undoes the one-half scale on the wrapper once the widget has painted.
        mx.scale(scale, scale);
    }

    public Dimension getPreferredSize() {
        return size;
    }

    public Dimension getMinimumSize() {
        return size;
    }

    public Dimension getMaximumSize() {
        return size;
    }

}
