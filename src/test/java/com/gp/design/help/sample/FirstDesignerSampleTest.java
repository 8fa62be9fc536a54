/*
 * Checks that the first designer sample keeps its editors, its chart style and its XML text in
 * step. The sample holds a design panel, a scroll pane with an XML area and a show-XML button, in
 * that order. A first click of the button shows the style as XML, and a second click applies the
 * edited text back. Bad XML brings up a modal error dialog, which a Swing timer closes while
 * saving its message.
 */
package com.gp.design.help.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.swing.designer.MxDesignPanel;
import com.gp.design.widget.frame.GpFrameStylePane;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

import org.junit.Test;

public class FirstDesignerSampleTest
{
	/**
	 * Depth first, it returns the first match and does not search inside a component that matches.
	 */
	private static Component find(Container c, Predicate<Component> wanted)
	{
		for (Component k : c.getComponents())
		{
			Component found = wanted.test(k) ? k : k instanceof Container ? find((Container)k, wanted) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void editorsAndXmlChangeTheChart()
	{
		FirstDesignerSample sample = new FirstDesignerSample();
		MxDesignPanel panel = (MxDesignPanel)sample.getComponent(0);
		JScrollPane text = (JScrollPane)sample.getComponent(1);
		JTextArea area = (JTextArea)text.getViewport().getView();
		JButton showXML = (JButton)sample.getComponent(2);
		MxFrameChartStyle style = (MxFrameChartStyle)panel.getTarget().getStyle();

		GpIntegerField size = (GpIntegerField)((GpFrameStylePane)find(panel, k -> k instanceof GpFrameStylePane)).frameSize.widget;
		size.setText("9");
		// Posting the action event commits the typed value to the style.
		size.postActionEvent();
		assertEquals(9, style.frame.frameSize);
		((JCheckBox)find(panel, k -> k instanceof JCheckBox && ((JCheckBox)k).getText().equals("Is Reversed"))).doClick();
		assertTrue(style.xAxis.isReversed);

		showXML.doClick();
		area.setText(area.getText().replace("frameSize=\"9\"", "frameSize=\"5\""));
		// Applying XML with frameSize 5 updates the size editor as well as the style.
		showXML.doClick();
		assertEquals(5, size.getInteger());

		showXML.doClick();
		area.setText(new MxPieChartStyle().toXML());
		showXML.doClick();
		// Loading a pie style hides the panel's right component.
		assertFalse(panel.getRightComponent().isVisible());

		showXML.doClick();
		area.setText("<style");
		String[] message = new String[1];
		// The error dialog is modal and blocks the click, so a timer, which fires on the event
		// thread while the dialog shows, reads its message and disposes it.
		Timer closer = new Timer(50, null);
		closer.addActionListener(e ->
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog)
				{
					closer.stop();
					message[0] = (String)((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage();
					w.dispose();
				}
		});
		closer.start();
		showXML.doClick();
		// The error names the line and column where parsing failed.
		assertTrue(message[0].startsWith("Line 1, column"));
		assertEquals("<style", area.getText());
		// The bad text is kept and the XML view stays visible so it can be corrected.
		assertTrue(text.isVisible());
	}
}
