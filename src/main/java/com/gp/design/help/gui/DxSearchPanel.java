/*
 * Provides a three-step help search: words typed in the field select keywords from the model,
 * chosen keywords select topics, and a chosen topic's location is passed to the listener. A daemon
 * thread started by start polls every 50 ms. Once more than 500 ms have passed since the last
 * typed key, it queues showKeywordsAndTopics on the event thread. Each list has a twin in an
 * overlapping scroll pane; subst refills the hidden twin and then swaps visibility. Polling does
 * nothing until a model is set, and stop ends the thread.
 */
package com.gp.design.help.gui;

import com.gp.design.help.build.JpHelpModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class DxSearchPanel
	extends JPanel
	implements KeyListener, LayoutManager, ActionListener
{
	private JTextField field = new JTextField();

	private MyList klist1 = new MyList(this, true);
	private MyList tlist1 = new MyList(this, false);

	private MyList klist2 = new MyList(this, true);
	private MyList tlist2 = new MyList(this, false);


	private JLabel l1 = new JLabel("1 Type the word(s) you want to find");
	private JLabel l2 = new JLabel("2 Select some words to narrow your search");
	private JLabel l3 = new JLabel("3 Click a topic, then click Display");

	private DxRoundButton btn = new DxRoundButton("Display");

	private JScrollPane js_klist1;
	private JScrollPane js_tlist1;
	private JScrollPane js_klist2;
	private JScrollPane js_tlist2;
	private Thread      thread = null;
	/**
	 * Event time of the last key typed in the field, or -1 once the monitor has acted on it;
	 * written on the event thread and read by the monitor thread.
	 */
	long                lastKeyStrokeTime = -1;
	private JpHelpModel model;
	/**
	 * Receives an event whose command is the chosen topic's location; while it is null, Display
	 * does nothing.
	 */
	public ActionListener listener;

	public DxSearchPanel()
	{
		// The panel is its own layout manager, so layoutContainer places every child at fixed
		// offsets.
		this.setLayout(this);

		this.add(l1);
		this.add(field);
		this.add(l2);

		this.add(js_klist1 = new JScrollPane(klist1));
		this.add(js_klist2 = new JScrollPane(klist2));

		this.add(l3);

		this.add(js_tlist1 = new JScrollPane(tlist1));
		this.add(js_tlist2 = new JScrollPane(tlist2));


		this.add(btn);
		btn.addActionListener(this);

		field.addKeyListener(this);

		// The second list of each pair starts hidden, so the first call to subst fills it, shows
		// it and hides the first.
		js_klist2.setVisible(false);
		js_tlist2.setVisible(false);

		for (int i = 0; i < getComponentCount(); i++)
			getComponent(i).setFont(null);

		klist1.setFont(null);
		klist2.setFont(null);

		tlist1.setFont(null);
		tlist2.setFont(null);

		this.setVisible(true);
	}

	public void keyPressed(KeyEvent e)
	{}


	public void keyReleased(KeyEvent e)
	{}


	public void keyTyped(KeyEvent e)
	{
		// Only the time is kept; the monitor thread decides when the pause after this key is long
		// enough to search.
		lastKeyStrokeTime = e.getWhen();
	}


	public void layoutContainer(Container parent)
	{
		l1.setBounds(5, 5, parent.getBounds().width - 10, 15);
		field.setBounds(5, 22, this.getBounds().width - 10, 24);

		l2.setBounds(5, 53, parent.getBounds().width - 10, 15);
		js_klist1.setBounds(5, 71, parent.getBounds().width - 10, 100);
		// Both keyword panes share these bounds and only one is visible at a time; the same holds
		// for the topic panes below.
		js_klist2.setBounds(5, 71, parent.getBounds().width - 10, 100);

		// Bottom of the topic lists and top of the button, never less than 320. For a height of
		// 600, t is 520, so the topic lists are 320 high and the button spans 520 to 560; below a
		// height of 400 the floor keeps the lists 120 high.
		int t = Math.max(320, (getHeight() - 80));

		l3.setBounds(5, 178, parent.getBounds().width - 10, 15);

		js_tlist1.setBounds(5, 195, parent.getBounds().width - 10, t - 200);
		js_tlist2.setBounds(5, 195, parent.getBounds().width - 10, t - 200);

		btn.setSize(120, 40);
		btn.setLocation((getBounds().width / 2) - (btn.getBounds().width / 2),
						t);
	}


	/**
	 * Children sit at fixed positions, so the minimum and preferred sizes are constants rather
	 * than computed from the children.
	 */
	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(0, 0);
	}


	public Dimension preferredLayoutSize(Container parent)
	{
		return new Dimension(100, 100);
	}


	/**
	 * Nothing to record here, because layoutContainer reaches each child through its field.
	 */
	public void addLayoutComponent(String name,
								   Component comp)
	{}


	public void removeLayoutComponent(Component comp)
	{}


	public synchronized void start()
	{
		// Only one monitor thread is created; a second call while one is running does nothing.
		if (thread == null)
		{
			thread = new Thread(monitor);
			// As a daemon, the polling thread does not keep the JVM alive.
			thread.setDaemon(true);
			thread.start();
		}
	}


	public synchronized void stop()
	{
		Thread d = thread;
		// Clearing the field first makes the loop exit on its next check even if the interrupt
		// arrives outside sleep; the interrupt cuts a sleep short.
		thread = null;
		if (d != null)
			d.interrupt();
	}


	public Runnable monitor = new Runnable()
	{
		public void run()
		{
			// Runs only while it is still the thread stored by start, so stop makes it exit.
			while (Thread.currentThread() == thread)
			{
				if (model != null && lastKeyStrokeTime != -1)
					if (new Date().getTime() - lastKeyStrokeTime > 500)
					{
						// Reset before the refresh is queued, so one pause in typing triggers one
						// search rather than one every 50 ms.
						lastKeyStrokeTime = -1;
						// The search updates Swing lists, so it runs on the event thread.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								showKeywordsAndTopics();
							}
						});
					}

				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					break;
				}
			}

		}
	};


	public void setModel(JpHelpModel model)
	{
		this.model = model;
		// Fills both lists for the current field text at once instead of waiting for a keystroke.
		this.showKeywordsAndTopics();
	}


	private void showKeywordsAndTopics()
	{
		// Keywords matching the field text drive the topic lookup; the set is turned into a String
		// array for getTopics, so its elements must be strings.
		Set keywords = model.getKeywords(field.getText());

		Set topics = model.getTopics((String[]) keywords.toArray(new String[keywords.size()]));

		subst(klist1, klist2, keywords);
		subst(tlist1, tlist2, topics);
	}


	private void subst(MyList list1, MyList list2, Set data)
	{
		// Fills the twin that is not showing: if list1's pane is visible, list2 is refilled,
		// otherwise list1, so the list on screen is never emptied while it is rebuilt.
		MyList list = getListScroll(list1).isVisible() ? list2 : list1;

		((DefaultListModel)list.getModel()).removeAllElements();

		for (Object o : data)
			list.add(o.toString());

		// Swap: hide the other twin, then show the refreshed one.
		getListScroll(list == list1 ? list2 : list1).setVisible(false);
		getListScroll(list).setVisible(true);
	}


	private JScrollPane getListScroll(MyList list)
	{
		// Maps a list to its scroll pane; any list other than the first three falls through to
		// js_tlist2.
		return list == klist1 ? js_klist1 :
			   list == klist2 ? js_klist2 :
			   list == tlist1 ? js_tlist1 : js_tlist2;
	}


	public void actionPerformed(ActionEvent e)
	{
		// Reads the selection from whichever topic twin is on screen, ignoring the event's own
		// contents; the title is resolved to its location through the model.
		MyList list = getListScroll(tlist1).isVisible() ? tlist1 : tlist2;

		String location = list.getSelectedItem();
		if (location != null)
			if (listener != null)
				listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
					model.getTopic(location).location));
	}


	/**
	 * One label is reused to paint every cell; being opaque lets its background show light blue
	 * for a selected cell and white otherwise.
	 */
	private static class MyCellRenderer
		extends JLabel
		implements ListCellRenderer
	{
		private final DxSearchPanel panel;

		public MyCellRenderer(DxSearchPanel panel)
		{
			this.panel = panel;
			this.setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object
			value, int index, boolean isSelected, boolean cellHasFocus)
		{
			this.setFont(this.panel.getFont());
			this.setText(value.toString());
			this.setBackground(isSelected ? new Color(227, 230, 248) : Color.white);
			return this;
		}
	}

	private static class MyList
		extends JList
	{
		private DefaultListModel model;
		private DefaultListSelectionModel smodel;
		private final DxSearchPanel panel;

		/**
		 * Keyword lists take multiple selections and topic lists a single one.
		 */
		public MyList(DxSearchPanel panel, boolean multiSelect)
		{
			this.panel = panel;

			model = new DefaultListModel();
			smodel = new DefaultListSelectionModel();
			smodel.setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
									ListSelectionModel.SINGLE_SELECTION);

			this.setModel(model);
			this.setSelectionModel(smodel);
			this.setCellRenderer(new MyCellRenderer(panel));
		}


		public void add(String value)
		{
			model.addElement(value);
		}


		public String getSelectedItem()
		{
			Object o = getSelectedValue();
			return o == null ? null : o.toString();
		}


		public String[] getSelectedItems()
		{
			Object[] arr = getSelectedValues();
			String[] v = new String[arr.length];

			for (int i = 0; i < arr.length; i++)
				v[i] = arr[i].toString();

			return v;
		}


		public void processMouseEvent(MouseEvent e)
		{
			super.processMouseEvent(e);
			// A double click while a row is selected acts like Enter.
			if (e.getID() == MouseEvent.MOUSE_CLICKED && e.getClickCount() > 1)
				if (getSelectedIndex() != -1)
					fireActionEvent();
		}


		public void processKeyEvent(KeyEvent e)
		{
			super.processKeyEvent(e);

			// Enter is handled on key press only, so one keystroke fires once rather than again on
			// release.
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
				if (e.getID() == KeyEvent.KEY_PRESSED)
					fireActionEvent();
		}


		public String[] getItems()
		{
			String[] v = new String[model.size()];
			for (int i = 0; i < model.size(); i++)
				v[i] = model.elementAt(i).toString();

			return v;
		}


		protected void fireActionEvent()
		{
			// Topic lists forward to the panel's Display handling, while keyword lists narrow the
			// topics.
			if (this == this.panel.tlist1 || this == this.panel.tlist2)
			{
				ActionEvent event = new ActionEvent(this, ActionEvent.
					ACTION_PERFORMED, getSelectedItem());

				this.panel.actionPerformed(event);
			}
			else
			{
				String[] arr = getSelectedItems();
				// With no keyword selected, every listed keyword is used, so the topics for all of
				// them are shown.
				if (arr.length == 0)
					arr = getItems();

				this.panel.subst(this.panel.tlist1, this.panel.tlist2, this.panel.model.
					getTopics(arr));
			}
		}
	}
}
