/*
 * Shows a one-row, five-column sample pie chart and reports the chart's row and column selection
 * in a label above it. The listener reacts only to events with ID 2; it then reads both selections
 * from the chart's model and rewrites the label, which starts at -1 for both. doLayout stacks the
 * label over the chart.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.styles.elements.MxPaletteStyle;
import com.gp.api.swing.MxComponent;
import com.gp.api.swing.MxComponentEvent;
import com.gp.api.swing.MxComponentListener;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

/**
 * This sample shows how to catch the appropriate event of clicking on the chart.
 * It also demonstrates how to easy customize the chart's style
 */
public class FireEventSample
	extends Sample
{
	private MxComponent chart = new MxComponent();
	private JLabel label = new JLabel("Selected row: -1 column: -1");

	public FireEventSample()
	{
		label.setBorder(new EtchedBorder());
		chart.setBorder(new EtchedBorder());

		MxPieChartStyle style = new MxPieChartStyle();
		chart.setStyle(style);

		style.paint.palette = MxPaletteStyle.PASTEL;
		style.type = MxPieChartStyle.Type.NUT1_2;
		style.depth = MxPieChartStyle.Depth.DOUBLE;
		style.elements.drawShadow = true;
		style.elements.drawOutline = false;
		style.paint.paint = MxElementStyle.Paint.PLAIN;

		chart.setModel(new MxSampleChartModel(1, 5).asStandardModel());


		this.add(chart);
		this.add(label);

		label.setSize(label.getPreferredSize());

		chart.addMxComponentListener(new MxComponentListener()
		{
			public void componentChanged(MxComponentEvent event)
			{
				// 2 is the selection event
				if (event.getID() == 2)
				{
					StringBuffer buffer = new StringBuffer();

					// The cast holds because the model set in the constructor was converted with
					// asStandardModel.
					MxStandardChartModel model = (MxStandardChartModel)chart.getModel();

					buffer.append("Selected row: ").append(model.getRowSelection()).
						append(" column:").append(model.getColSelection());

					label.setText(buffer.toString());
				}
			}
		});
	}


	public void doLayout()
	{
		Insets insets = this.getInsets();

		int w = this.getWidth() - insets.left - insets.right;

		label.setBounds(insets.left, insets.top, w, label.getPreferredSize().height);
		// The chart fills what is left under the label, with a 2 pixel gap: in a 400 pixel high
		// panel with no insets and a 20 pixel label, it starts at y 22 and is 378 high.
		chart.setBounds(insets.left, insets.top + label.getHeight() + 2, w,
			this.getHeight() - label.getHeight() - insets.top - insets.bottom - 2);
	}
}
