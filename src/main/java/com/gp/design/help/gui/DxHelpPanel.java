/*
 * Shows the help model's topics as a clickable list in one tab and a search panel in the other.
 * setActionListener gives one listener to both, and start and stop pass straight to the search
 * panel.
 */
package com.gp.design.help.gui;

import com.gp.design.help.build.JpHelpModel;
import com.gp.design.help.build.JpHelpTopic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The left side of the help: the contents and the search, each in a tab. Both forward the
 * location of the topic chosen as the action command.
 */
public class DxHelpPanel
	extends JTabbedPane
{
	private JList<JpHelpTopic> contents;
	private DxSearchPanel search = new DxSearchPanel();
	private ActionListener listener;

	public DxHelpPanel(JpHelpModel model)
	{
		// The topics are copied into an array here, so the list shows the contents as they were
		// when the panel was built.
		contents = new JList<>(model.path.getTopics().toArray(new JpHelpTopic[0]));
		contents.addMouseListener(new MouseAdapter()
		{
			// A click reports the selected topic even when the selection did not change, so
			// choosing the same page again is forwarded too.
			public void mouseClicked(MouseEvent e)
			{
				JpHelpTopic topic = contents.getSelectedValue();

				// Nothing is sent before setActionListener has been called, or while nothing is
				// selected.
				if (topic != null && listener != null)
					listener.actionPerformed(new ActionEvent(DxHelpPanel.this, ActionEvent.ACTION_PERFORMED, topic.location));
			}
		});

		search.setModel(model);

		addTab("Contents", new JScrollPane(contents));
		addTab("Search", search);
	}


	public void setActionListener(ActionListener listener)
	{
		this.listener = listener;
		// Written straight into the search panel's field, so both tabs report to the same
		// listener, and a later call replaces it in both.
		search.listener = listener;
	}


	public void start()
	{
		search.start();
	}


	public void stop()
	{
		search.stop();
	}


	public void setHelpFont(Font font)
	{
		contents.setFont(font);
		search.setFont(font);
	}
}
