/*
 * Shows a two-row, five-column sample chart with a legend on the right, plus two radio buttons
 * that switch it between a frame style (Bar) and a pie style. actionPerformed builds a fresh style
 * for each click and sets it on the same component. doLayout puts the button strip on top and
 * gives the chart the rest of the height.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.swing.MxComponent;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

/**
 * Code demonstating changing chart style on the fly
 * Note that model is kept unchanged
 *
 */
public class FirstChartSample
	extends Sample
	implements ActionListener
{
	private MxComponent chart;
	private JPanel panel;
	private JRadioButton rbBar = new JRadioButton("Bar");
	private JRadioButton rbPie = new JRadioButton("Pie");

	public FirstChartSample()
	{
		chart = new MxComponent();

		MxFrameChartStyle style = new MxFrameChartStyle();
		style.legend.placement = MxStandardConstants.Placement.RIGHT;
		chart.setStyle(style);
		chart.setModel(new MxSampleChartModel(2, 5) );

		this.add(chart);

		panel = new JPanel();
		panel.setBorder(new EtchedBorder());

		ButtonGroup group = new ButtonGroup();
		group.add(rbBar);
		group.add(rbPie);

		rbBar.setSelected(true);
		panel.add(rbBar);
		panel.add(rbPie);
		this.add(panel);

		rbBar.addActionListener(this);
		rbPie.addActionListener(this);
	}


	public void actionPerformed(ActionEvent e)
	{
		// Any source other than rbBar means Pie; only the two radio buttons are registered. Each
		// new style needs its legend placement set again to keep the legend on the right.
		if (e.getSource() == rbBar)
		{
			MxFrameChartStyle style = new MxFrameChartStyle();
			style.legend.placement = MxStandardConstants.Placement.RIGHT;
			chart.setStyle(style);
		}
		else
		{
			MxPieChartStyle style = new MxPieChartStyle();
			style.legend.placement = MxStandardConstants.Placement.RIGHT;
			chart.setStyle(style);
		}
	}


	public void doLayout()
	{
		Insets insets = this.getInsets();

		// Strip height is 1.5 times a radio button's preferred height, truncated, so 23 gives 34.
		panel.setBounds(insets.left, insets.top, this.getWidth() - insets.left - insets.right,
			(int)(this.rbBar.getPreferredSize().height * 1.5));

		chart.setBounds(insets.left, insets.top + panel.getHeight(),
			this.getWidth() - insets.left - insets.right,
			this.getHeight() - insets.top - insets.bottom - panel.getHeight());

	}

}
