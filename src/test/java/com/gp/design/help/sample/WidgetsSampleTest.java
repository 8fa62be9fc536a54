/*
 * Drives the widgets sample through its own component tree, which both tests rely on: the
 * free-draw panel at the CENTER of the sample's BorderLayout, and a field row at index 1 of the
 * SOUTH container whose children each hold a button first. The draw panel is fed synthetic mouse
 * events and painted into an off-screen image whose pixels are checked. Each button is clicked on
 * the event thread, and the test waits for a dialog with the expected title, then disposes it.
 */
package com.gp.design.help.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.gp.design.widget.freedraw.MxFreeDrawPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WidgetsSampleTest
{
	/**
	 * dispatchEvent delivers the event to the panel's listeners on the calling thread, with
	 * timestamp 0, no modifiers, click count 1 and button 1.
	 */
	private static void mouse(MxFreeDrawPanel draw, int id, int x, int y)
	{
		draw.dispatchEvent(new MouseEvent(draw, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void pressDragReleaseDrawsAShape()
	{
		WidgetsSample sample = new WidgetsSample();
		MxFreeDrawPanel draw = (MxFreeDrawPanel)((BorderLayout)sample.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		// A new ARGB image starts fully transparent, so getRGB returns 0 for any pixel the paint
		// leaves untouched.
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);

		// The segments from (10,10) to (50,50) and from (50,50) to (90,10) pass through (30,30)
		// and (70,30); the drag after release would pass through (90,60), and that pixel is
		// expected to stay blank.
		mouse(draw, MouseEvent.MOUSE_PRESSED, 10, 10);
		mouse(draw, MouseEvent.MOUSE_DRAGGED, 50, 50);
		mouse(draw, MouseEvent.MOUSE_RELEASED, 90, 10);
		mouse(draw, MouseEvent.MOUSE_DRAGGED, 90, 90);
		draw.paintComponent(image.getGraphics());

		assertNotEquals(0, image.getRGB(30, 30));
		assertNotEquals(0, image.getRGB(70, 30));
		assertEquals(0, image.getRGB(90, 60));
	}

	@Test
	public void dateAndStructureButtonsOpenTheirDialogs() throws Exception
	{
		WidgetsSample sample = new WidgetsSample();
		Container south = (Container)((BorderLayout)sample.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		Container fields = (Container)south.getComponent(1);
		String[] titles = {"Date", "Edit"};
		for (int i = 0; i < titles.length; i++)
		{
			String title = titles[i];
			// The click is queued on the event thread rather than run here, so a dialog that waits
			// until it closes does not hold up the test thread.
			SwingUtilities.invokeLater(((AbstractButton)((Container)fields.getComponent(i)).getComponent(0))::doClick);
			// A one-element array lets the lambda store the dialog it finds, since a captured
			// local must be effectively final.
			JDialog[] dialog = new JDialog[1];
			SamplesTest.await(() ->
			{
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && ((JDialog)w).getTitle().equals(title))
						dialog[0] = (JDialog)w;
				return dialog[0] != null;
			});
			// The dialog is disposed on the event thread before the next button is clicked.
			SwingUtilities.invokeAndWait(dialog[0]::dispose);
		}
	}
}
