/*
 * Hosts a design panel editing a 300 by 200 frame-style chart, and a button that toggles to a text
 * area holding the chart style as XML. In text mode the button reads Accept, and pressing it
 * parses the text back into a style and applies it to the design target. Both views share the same
 * bounds above the button, and exactly one is visible at a time.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.api.swing.designer.MxDesignPanel;
import com.gp.xml.XmlReader;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FirstDesignerSample
	extends Sample
	implements ActionListener
{
	private MxDesignPanel panel;
	private JTextArea area = new JTextArea();
	private JScrollPane text = new JScrollPane(area);
	private JButton showXML = new JButton("Show XML");

	public FirstDesignerSample()
	{
		MxComponent component = new MxComponent();

		MxFrameChartStyle style = new MxFrameChartStyle();
		style.legend.placement = MxStandardConstants.Placement.RIGHT;
		component.setStyle(style);

		component.setModel(new MxSampleChartModel(2, 5));

		component.setSize(300, 200);

		panel = new MxDesignPanel();
		panel.setTarget(component);
		this.add(panel);

		panel.setDividerLocation(300);

		this.add(text);
		text.setEnabled(false);
		text.setVisible(false);

		this.add(showXML);
		showXML.addActionListener(this);

		showXML.setSize(showXML.getPreferredSize());
	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == showXML)
		{
			if (text.isVisible())
			{
				MxWidgetStyle style = null;

				try
				{
					// On a parse failure the message is shown and the method returns before the
					// toggle, so the text view stays open for correction.
					style = MxWidgetStyle.read(area.getText(), null);
				}
				catch (Exception ex)
				{
					JOptionPane.showMessageDialog(this, XmlReader.getParseExceptionMessage(ex));
					return;
				}

				panel.getTarget().setStyle(style);

			}
			else
				area.setText(panel.getTarget().getStyle().toXML());

			// Enabled state is computed before visibility flips, so each view ends up enabled
			// exactly when it becomes visible.
			text.setEnabled(!text.isVisible());
			panel.setEnabled(!panel.isVisible());

			text.setVisible(!text.isVisible());
			panel.setVisible(!panel.isVisible());

			showXML.setText(text.isVisible() ? "Accept" : "Show XML");
		}
	}


	public void doLayout()
	{
		Insets insets = this.getInsets();

		panel.setBounds(insets.left, insets.top, this.getWidth() - insets.left - insets.right,
			this.getHeight() - insets.top - insets.bottom - showXML.getHeight());
		text.setBounds(insets.left, insets.top, this.getWidth() - insets.left - insets.right,
			this.getHeight() - insets.top - insets.bottom - showXML.getHeight());

		// The button keeps the size set in the constructor and sits at the bottom left; both views
		// end where it begins.
		showXML.setLocation(insets.left, this.getHeight() - insets.bottom - showXML.getHeight());
	}
}
