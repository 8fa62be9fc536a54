/*
 * Paints a JButton as an antialiased rounded rectangle, filled with its background and outlined in
 * its foreground, then lets the UI draw the text and icon on top; the focus ring is drawn inset as
 * the border.
 */
package com.gp.design.help.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * A button drawn as a rounded rectangle, darker while pressed.
 */
public class DxRoundButton
	extends JButton
{
	public DxRoundButton(String text)
	{
		super(text);
		setContentAreaFilled(false);
		setFocusPainted(false);
	}


	protected void paintComponent(Graphics g)
	{
		// A copy is used so the antialiasing hint does not carry into super.paintComponent, which
		// gets the original g.
		Graphics2D g2 = (Graphics2D)g.create();
		// The corner arc is half the height, for example 12 for a 24-pixel button.
		int arc = getHeight() / 2;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getModel().isArmed() ? getBackground().darker() : getBackground());
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
		g2.setColor(getForeground());
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
		g2.dispose();

		super.paintComponent(g);
	}


	protected void paintBorder(Graphics g)
	{
		if (hasFocus())
		{
			int arc = getHeight() / 2;
			g.drawRoundRect(3, 3, getWidth() - 7, getHeight() - 7, arc - 3, arc - 3);
		}
	}
}
