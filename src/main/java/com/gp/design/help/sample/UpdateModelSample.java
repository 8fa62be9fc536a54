/*
 * Animates a two-row sample chart. Each 200 ms tick drops the first column, appends one labelled
 * 3000, then 3001 and so on, with two random values from 0 up to 100, and repaints. The thread set
 * in the constructor runs this loop, and an interrupt ends it.
 */
package com.gp.design.help.sample;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;

import java.util.Random;

public class UpdateModelSample
	extends Sample
	implements Runnable
{
	private int count = 0;
	private Random random = new Random();

	private MxComponent chart = new MxComponent();


	public UpdateModelSample()
	{

		thread = new Thread(this);

		MxFrameChartStyle style = new MxFrameChartStyle();
		chart.setStyle(style);
		chart.setModel(new MxSampleChartModel(2, 5).asStandardModel());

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
				// sleep clears the interrupt flag when it throws, so the loop must break here
				// rather than rely on its condition.
				break;
			}

			MxStandardChartModel model = (MxStandardChartModel)chart.getModel();

			// The model stays locked from the delete to the insert, so a paint never sees four
			// columns.
			synchronized (model)
			{
				model.deleteCol(0);

				// One value per row, because the model has two rows.
				model.insertCol("" + (3000 + count++),
								new double[]{random.nextDouble() * 100, random.nextDouble() * 100},
								-1);
			}

			chart.repaint();
		}
	}
}
