/*
 * Shows a two-row, five-column sample chart with a right-side legend below a strip holding Export
 * and Print buttons. Each button is routed to the matching chart call: export, or print with the
 * string MyChart. doLayout sizes the strip from the Export button's height and gives the chart the
 * rest.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SaveBytesSample
	extends Sample
	implements ActionListener
{
	private JButton export = new JButton("Export");
	private JButton print = new JButton("Print");
	private JPanel panel = new JPanel();
	private MxComponent chart = new MxComponent();

	public SaveBytesSample()
	{
		panel.add(export);
		panel.add(print);
		this.add(panel);

		MxFrameChartStyle style = new MxFrameChartStyle();
		style.legend.placement = MxStandardConstants.Placement.RIGHT;
		chart.setStyle(style);
		chart.setModel(new MxSampleChartModel(2, 5));

		this.add(chart);

		export.addActionListener(this);
		print.addActionListener(this);
	}


	public void doLayout()
	{
		Insets insets = this.getInsets();

		// Strip height is 1.5 times the Export button's preferred height, truncated; for 25 it is
		// 37.
		panel.setBounds(insets.left, insets.top, this.getWidth() - insets.left - insets.right,
			(int)(export.getPreferredSize().height * 1.5));

		chart.setBounds(insets.left, insets.top + panel.getHeight(),
			this.getWidth() - insets.left - insets.right,
			this.getHeight() - insets.top - insets.bottom - panel.getHeight());

	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == export)
			chart.export();

		if (e.getSource() == print)
			chart.print("MyChart");
	}
}
