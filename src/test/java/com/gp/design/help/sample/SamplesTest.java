/*
 * Opens each help sample in its own window on the event thread and checks its interaction:
 * hit-tested clicks, style switching, export through the file chooser, and background updates of
 * the model and style. open records the sample so that the After hook can dispose its window.
 * await polls a condition every 50 ms and fails after 5 seconds. Modal dialogs are opened with
 * invokeLater and found by scanning the showing windows.
 */
package com.gp.design.help.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gp.api.model.MxChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.swing.MxComponent;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SamplesTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Sample sample;

	/**
	 * Returns the sample's component at the given index, taken as the chart.
	 */
	private MxComponent open(Sample s, int chart) throws Exception
	{
		sample = s;
		SwingUtilities.invokeAndWait(() -> s.open("test"));
		return (MxComponent)s.getComponent(chart);
	}


	@After
	public void close() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(sample).dispose());
	}


	static void await(BooleanSupplier condition) throws Exception
	{
		// Fails after 5 seconds, polling every 50 ms.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}


	@Test
	public void fireEventClickOnSliceShowsItsRowAndColumn() throws Exception
	{
		MxComponent chart = open(new FireEventSample(), 0);
		int[] hit = new int[2];
		// Retries the 4 px grid scan until the chart has been painted and some point finds a cell;
		// hit keeps the first such point.
		await(() ->
		{
			for (hit[0] = 0; hit[0] < chart.getWidth(); hit[0] += 4)
				for (hit[1] = 0; hit[1] < chart.getHeight(); hit[1] += 4)
					if (chart.widget.getElementAt(hit[0], hit[1]) != null)
						return true;
			return false;
		});
		int[] cell = chart.widget.getElementAt(hit[0], hit[1]);
		SwingUtilities.invokeAndWait(() -> chart.dispatchEvent(new MouseEvent(chart,
			MouseEvent.MOUSE_CLICKED, 0, 0, hit[0], hit[1], 1, false)));
		// The label shows the clicked cell's row and column in this exact text.
		assertEquals("Selected row: " + cell[0] + " column:" + cell[1],
			((JLabel)sample.getComponent(1)).getText());
	}


	@Test
	public void firstChartSwitchesStyleAndKeepsTheModel() throws Exception
	{
		MxComponent chart = open(new FirstChartSample(), 0);
		MxChartModel model = chart.getModel();
		Container buttons = (Container)sample.getComponent(1);
		// The second button switches to a pie style and the first back to a frame style, with the
		// same model throughout.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)buttons.getComponent(1)).doClick());
		assertTrue(chart.getStyle() instanceof MxPieChartStyle);
		assertSame(model, chart.getModel());
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)buttons.getComponent(0)).doClick());
		assertTrue(chart.getStyle() instanceof MxFrameChartStyle);
	}


	@Test
	public void saveBytesExportsInTheChosenFilter() throws Exception
	{
		open(new SaveBytesSample(), 1);
		Container buttons = (Container)sample.getComponent(0);
		// invokeLater, because the save dialog is modal and would hold invokeAndWait.
		SwingUtilities.invokeLater(() -> ((AbstractButton)buttons.getComponent(0)).doClick());
		JFileChooser[] chooser = new JFileChooser[1];
		await(() ->
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
					chooser[0] = (JFileChooser)((JDialog)w).getContentPane().getComponent(0);
			return chooser[0] != null;
		});
		File file = new File(folder.getRoot(), "chart.svg");
		SwingUtilities.invokeAndWait(() ->
		{
			// Picks the filter that accepts .svg names; the bare name chart then gets the .svg
			// extension.
			for (FileFilter filter : chooser[0].getChoosableFileFilters())
				if (filter.accept(file))
					chooser[0].setFileFilter(filter);
			chooser[0].setSelectedFile(new File(folder.getRoot(), "chart"));
			chooser[0].approveSelection();
		});
		await(() -> file.length() > 0);
		// Lets the save finish its event-thread work before the file is parsed.
		SwingUtilities.invokeAndWait(() -> {});
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Turns off loading external DTDs, so a DOCTYPE in the SVG is not fetched while parsing.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		assertEquals("svg", factory.newDocumentBuilder().parse(file).getDocumentElement().getTagName());
	}


	@Test
	public void updateModelRollsTheColumns() throws Exception
	{
		MxComponent chart = open(new UpdateModelSample(), 0);
		MxStandardChartModel model = (MxStandardChartModel)chart.getModel();
		await(() -> !model.getColLabel(0).equals("2000"));
		// Closing the window stops the update thread, which is then joined for up to 5 seconds.
		close();
		sample.thread.join(5000);
		// Rolling removes one column and inserts another, so five columns remain and the last
		// label starts with 300.
		assertEquals(5, model.getColCount());
		assertTrue(model.getColLabel(4).startsWith("300"));
	}


	@Test
	public void updateModelPaintsNeverSeeAHalfRolledModel() throws Exception
	{
		List<Integer> seen = new CopyOnWriteArrayList<>();
		MxStandardChartModel model = new MxStandardChartModel()
		{
			public void insertCol(String label, double[] values, int index)
			{
				// a paint that locks the model between the delete and the insert
				Thread paint = new Thread(() -> { synchronized (this) { seen.add(getColCount()); } });
				paint.start();
				try
				{
					// Waits at most 100 ms; a paint kept out by the model's lock records only
					// after the insert.
					paint.join(100);
				}
				catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
				super.insertCol(label, values, index);
			}
		};
		// Two columns and two rows, so a complete model always reports two columns.
		model.columns = new String[] {"a", "b"};
		model.data = new double[][] {{1, 2}, {3, 4}};
		open(new UpdateModelSample(), 0).setModel(model);
		await(() -> !seen.isEmpty());
		// The first count seen must be 2; a paint that got in between the delete and the insert
		// would see 1.
		assertEquals(2, (int)seen.get(0));
	}


	@Test
	public void updateStyleTurnsThePie() throws Exception
	{
		MxComponent chart = open(new UpdateStyleSample(), 0);
		MxPieChartStyle style = (MxPieChartStyle)chart.getStyle();
		double start = style.angle;
		// The background update must turn the pie by at least 10 degrees within the await limit.
		await(() -> style.angle >= start + 10);
	}
}
