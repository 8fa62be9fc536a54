package com.gp.design.widget.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button showing a colour. A click lets the user pick another one; its action listeners hear
 * only of a colour picked, not of a cancelled choice.
 */
public class GpColorField extends JButton {
    private Color color = Color.black;

    public GpColorField() {
        setMargin(new Insets(2, 2, 2, 2));
        setPreferredSize(new Dimension(48, 20));
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    public Color getColor() {
        return color;
    }

    protected void fireActionPerformed(ActionEvent e) {
        Color picked = JColorChooser.showDialog(this, "Color", color);
        if (picked != null) {
            setColor(picked);
            super.fireActionPerformed(e);
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets ins = getInsets();
        g.setColor(isEnabled() ? color : getBackground());
        g.fillRect(ins.left, ins.top, getWidth() - ins.left - ins.right, getHeight() - ins.top - ins.bottom);
    }
}
