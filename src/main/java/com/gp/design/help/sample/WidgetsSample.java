/*
 * Builds a demo panel from the project's own widgets: a free-draw area fills the centre, and a
 * strip at the bottom pairs three labels with three button fields. Sample's open puts it in a
 * window of its own.
 */
package com.gp.design.help.sample;

import com.gp.design.widget.freedraw.MxFreeDrawPanel;
import com.gp.design.widget.misc.GpButtonField;
import com.gp.design.widget.misc.GpFontChooserPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Free drawing with the mouse above three button fields: a date chooser, a structure editor that
 * edits a font in a font chooser panel, and a font chooser.
 */
public class WidgetsSample
	extends Sample
{
	public WidgetsSample()
	{
		// The structure editor is given a font chooser panel to edit with, and setModel below
		// gives it the bold 14-point Serif font it starts from.
		GpButtonField.StructureEditor structure = new GpButtonField.StructureEditor(new GpFontChooserPanel());
		structure.setModel(new Font("Serif", Font.BOLD, 14));

		GpButtonField.FontChooser font = new GpButtonField.FontChooser();
		font.setModelFont(new Font("SansSerif", Font.PLAIN, 12));

		// Labels and fields use matching three-row grids with the same gaps, so each label lines
		// up with its field by index; a new field needs a label at the same position.
		JPanel labels = new JPanel(new GridLayout(3, 1, 4, 4));
		labels.add(new JLabel("Date: "));
		labels.add(new JLabel("Structure editor (font): "));
		labels.add(new JLabel("Font chooser: "));

		JPanel fields = new JPanel(new GridLayout(3, 1, 4, 4));
		fields.add(new GpButtonField.DateChooser());
		fields.add(structure);
		fields.add(font);

		JPanel south = new JPanel(new BorderLayout());
		// The labels keep their preferred width in WEST, and the fields take the rest of the
		// strip's width.
		south.add(labels, BorderLayout.WEST);
		south.add(fields, BorderLayout.CENTER);
		this.add(south, BorderLayout.SOUTH);

		MxFreeDrawPanel draw = new MxFreeDrawPanel();
		draw.setBorder(new TitledBorder("Draw with the mouse"));
		this.add(draw, BorderLayout.CENTER);
	}
}
