package com.gp.design.help.sample;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A sample panel that opens in a window of its own.
 */
public class Sample
	extends JPanel
{
	/**
	 * Started when the window opens and interrupted when it closes.
	 */
	protected Thread thread;

	public Sample()
	{
		super(new BorderLayout());
	}


	public void open(String name)
	{
		JFrame frame = new JFrame(name);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(this);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				if (thread != null)
					thread.interrupt();
			}
		});

		Dimension size = getPreferredSize();
		frame.setSize(Math.max(size.width, 800), Math.max(size.height, 600));
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		if (thread != null)
			thread.start();
	}
}
