/*
 * Shows a pastel, double-depth, shadowed pie chart of one row and five columns and spins it. Each
 * 200 ms tick adds 5 to the style's angle and repaints, so after 72 ticks the angle has grown by
 * 360. The thread set in the constructor runs the loop until it is interrupted.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.styles.elements.MxPaletteStyle;
import com.gp.api.swing.MxComponent;

import java.util.Random;

public class UpdateStyleSample
	extends Sample
	implements Runnable
{
	private int count = 0;
	private Random random = new Random();

	private MxComponent chart = new MxComponent();


	public UpdateStyleSample()
	{

		thread = new Thread(this);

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
	}


	public void run()
	{
		while (!Thread.currentThread().isInterrupted())
		{
			try
			{
				Thread.sleep(200);
			}

			catch (InterruptedException ex)
			{
				// sleep clears the interrupt flag when it throws, so this break is what ends the
				// loop.
				break;
			}

			((MxPieChartStyle)chart.getStyle()).angle += 5;
			chart.repaint();
		}
	}
}
