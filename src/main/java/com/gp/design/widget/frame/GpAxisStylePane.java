/*
 * Combines five sub-panes into one axis-style editor with a live preview underneath. This pane
 * listens to action events from every sub-pane and repaints the preview. The preview's paint pulls
 * the current widget values back into a style through apply, so it draws what the widgets show.
 * Changing the scale type fires an item event that enables or disables the log and date/time panes
 * and the bucketed and absolute checkboxes. reset fills all sub-panes from one MxAxisStyle, and
 * apply writes them back into its nested styles.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.format.MxFormatStyle;
import com.gp.client.awt.MxInsets;
import com.gp.client.chart.axis.MxLayoutFailedException;
import com.gp.client.chart.axis.axis.MxChartAxis;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class GpAxisStylePane extends JPanel implements ItemListener, ActionListener
{
	public final	GpAxisBasicPane		basic	=new GpAxisBasicPane();
	public final	GpAxisTitlePane		title	=new GpAxisTitlePane();
	public final	GpAxisLabelPane		label	=new GpAxisLabelPane();
	public final	GpAxisLogPane		log		=new GpAxisLogPane();
	public final	GpAxisDateTimePane	date	=new GpAxisDateTimePane();
	
	/**
	 * pane is created in a field initializer, so it already exists when the constructor's reset
	 * fires the events that call pane.repaint().
	 */
	private			AxisPane			pane	=new AxisPane(this);
	private			VerticalPane		vp1;
	private			VerticalPane		vp2;
	
	public GpAxisStylePane()
	{
		basic.addActionListener(this);
		title.addActionListener(this);
		label.addActionListener(this);
		log.addActionListener(this);
		date.addActionListener(this);
		
		((JComboBox<?>)this.basic.type.widget).addItemListener(this);
		
		basic.setBorder(new TitledBorder(new EtchedBorder(), "Basic"));
		// Sub-panes are sized once here; doLayout keeps their widths and gives every column the
		// tallest column's height.
		basic.setSize(basic.getPreferredSize());
		add(basic);
		
		title.setBorder(new TitledBorder(new EtchedBorder(), "Title"));
		label.setBorder(new TitledBorder(new EtchedBorder(), "Label"));
		title.setSize(title.getPreferredSize());
		label.setSize(label.getPreferredSize());
		
		date.setBorder(new TitledBorder(new EtchedBorder(), "Date/Time"));
		date.setSize(date.getPreferredSize());
		enable(date, false);
		
		log.setBorder(new TitledBorder(new EtchedBorder(), "Logarithm"));
		log.setSize(log.getPreferredSize());
		enable(log, false);
		
		pane.setBorder(new EtchedBorder());
		add(pane);
		
		//reset
		
		reset(new MxAxisStyle());
		
		vp1=new VerticalPane(label, date);
		vp2=new VerticalPane(title, log);
		
		add(vp1);
		add(vp2);
	}
	
	public void doLayout()
	{
		Insets ins=getInsets();
		
		int maxh=getMaxHeight();
		
		basic.setBounds(ins.left, ins.top, basic.getWidth(), maxh);
		vp1.setBounds(ins.left+basic.getWidth(), ins.top, vp1.getWidth(), maxh);
		vp2.setBounds(ins.left+basic.getWidth()+vp1.getWidth(), ins.top, vp2.getWidth(), maxh);
		
		pane.setBounds(ins.left+1, ins.top+maxh, getWidth()-ins.left-ins.right-2, getHeight()-ins.top-ins.bottom -maxh);
	}
	
	private int getMaxHeight()
	{
		return Math.max(basic.getHeight(), Math.max(vp1.getHeight(), vp2.getHeight()));
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		Insets ins=getInsets();
		
		Dimension sz=new Dimension(ins.left+ins.right, ins.top+ins.bottom);
		
		sz.width += basic.getWidth() + vp1.getWidth() + vp2.getWidth();
		// The preview gets a sixth of the total width as extra height. For example, columns 200,
		// 180 and 180 pixels wide with zero insets give a width of 560 and 93 extra pixels of
		// height.
		sz.height += getMaxHeight() + sz.width/6;
		
		return sz;
	}
	
	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	
	@Override
	public void itemStateChanged(ItemEvent p)
	{
		if(p.getSource()==basic.type.widget)
			updateWidgets();
	}
	
	//enable/disable
	public void updateWidgets()
	{
		// The cases follow the scale type's numeric value, the same numbering getLabelArray uses.
		// Value 0 enables only bucketed, 1 enables only absolute, 2 also enables the log pane, and
		// 3 enables both flags and the date/time pane. Any other value changes nothing.
		switch (((MxAxisStyle.ScaleType)((JComboBox<?>)this.basic.type.widget).getSelectedItem()).value())
		{
			case 0:
			{
				enable(date, false);
				enable(log, false);
				
				basic.isBucketed.setEnabled(true);
				basic.isAbsolute.setEnabled(false);
				
				break;
			}
			case 1:
			{
				enable(date, false);
				enable(log, false);
				
				basic.isBucketed.setEnabled(false);
				basic.isAbsolute.setEnabled(true);
				
				break;
			}
			case 2:
			{
				enable(date, false);
				enable(log, true);
				
				basic.isBucketed.setEnabled(false);
				basic.isAbsolute.setEnabled(true);
				
				break;
			}
			case 3:
			{
				enable(date, true);
				enable(log, false);
				
				basic.isBucketed.setEnabled(true);
				basic.isAbsolute.setEnabled(true);
				
				break;
			}
		}
	}
	
	private void enable(JComponent cp, boolean mode)
	{
		cp.setEnabled(mode);
	}
	
	//reset
	public void reset(MxAxisStyle axis)
	{
		basic.reset(axis);
		title.reset(axis.titleStyle);
		label.reset(axis.labelStyle);
		log.reset(axis.logStyle);
		date.reset(axis.dateTimeStyle);
	}
	
	//apply
	public void apply(MxAxisStyle axis)
	{
		basic.apply(axis);
		title.apply(axis.titleStyle);
		label.apply(axis.labelStyle);
		log.apply(axis.logStyle);
		date.apply(axis.dateTimeStyle);
		
		// From here on the preview paints into the caller's object: every later repaint calls
		// apply with it and overwrites its fields with the widget values.
		pane.style=axis;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		pane.repaint();
	}

	private static class AxisPane extends JComponent
	{
		private			MxAxisStyle	style;
		private	final	MxAWTGraphics	mx;
		
		private	final	String[]	categoryLabels;
		private	final	String[]	numberLabels;
		private	final	String[]	dateTimeLabels;
		
		private	final	GpAxisStylePane	owner;
		
		private AxisPane(GpAxisStylePane pOwner)
		{
			owner=pOwner;
			style=new MxAxisStyle();
			mx=MxAWTGraphics.newGraphics();
			
			categoryLabels=new String[] {  "Africa", "Asia", "Antarctica", "Europe", "North America", "South America", "Oceania" };
			numberLabels=new String[2];
			dateTimeLabels=new String[7];
		}
		
		@Override
		public void paintComponent(Graphics g)
		{
			Insets ins=getInsets();
			g.setColor(Color.white);
			g.fillRect(ins.left, ins.top, getWidth()-ins.left-ins.right-1, getHeight()-ins.top-ins.bottom-1);
			// Widening the insets by 2 affects only the axis area; the white fill above used the
			// original insets.
			ins.left += 2;
			ins.right += 2;
			ins.top += 2;
			ins.bottom += 2;
			
			owner.apply(style);
			
			MxChartAxis a=new MxChartAxis(style, Color.blue, 3, style.isReversed, 4);
			a.initialize(getLabelArray(style.type.value()));
			
			// If layout throws MxLayoutFailedException, only the white background filled above is
			// shown.
			try
			{
				mx.setGraphics((Graphics2D)g);
				
				MxInsets suggestions=new MxInsets();
				
				// The first two calls share suggestions, and whatever its margins hold is
				// subtracted from the size given to the next call. The third call gets a fresh
				// MxInsets, so suggestions keeps its post-second-call values for the placement
				// below.
				a.layoutX(mx, getWidth()-ins.left-ins.right-suggestions.left-suggestions.right,
						getHeight()-ins.top-ins.bottom-suggestions.top-suggestions.bottom, suggestions);
				a.layoutX(mx, getWidth()-ins.left-ins.right-suggestions.left-suggestions.right,
						getHeight()-ins.top-ins.bottom-suggestions.top-suggestions.bottom, suggestions);
				a.layoutX(mx, getWidth()-ins.left-ins.right-suggestions.left-suggestions.right,
						getHeight()-ins.top-ins.bottom-suggestions.top-suggestions.bottom, new MxInsets());
				
				a.setScreenLocation(ins.left+(style.isReversed?suggestions.left:suggestions.right),
						ins.top+suggestions.top);
				
				a.paint(mx, 0, ins.top+suggestions.top, 0, 0, true);
				
				mx.setGraphics(null);
			}
			catch (MxLayoutFailedException mlfe)
			{}
		}
		
		/**
		 * Values 0, 1 and 2 pick category, normal and log labels; every other value falls through
		 * to date-time labels.
		 */
		private String[] getLabelArray(int type)
		{
			switch (type)
			{
				case 0:
				{
					return categoryLabels;
				}
				case 1:
				{
					return getNormalLabels();
				}
				case 2:
				{
					return getLogLabels();
				}
			}
			
			return getDateTimeLabels();
		}
		
		private String[] getNormalLabels()
		{
			// The format comes from parseFormat unless its style is NONE, in which case
			// labelFormat is used. The labels for 0 and 1 go into the shared numberLabels buffer,
			// so each call replaces the previous result.
			NumberFormat nf=style.parseFormat.style==MxFormatStyle.Style.NONE?style.labelFormat.getNumberFormat():style.parseFormat.getNumberFormat();
			numberLabels[0]=nf.format(0L);
			numberLabels[1]=nf.format(1L);
			
			return numberLabels;
		}
		
		private String[] getLogLabels()
		{
			NumberFormat nf=style.parseFormat.style==MxFormatStyle.Style.NONE?style.labelFormat.getNumberFormat():style.parseFormat.getNumberFormat();
			// This uses the same format choice as getNormalLabels, with 1 and 100 as the two
			// sample values.
			numberLabels[0]=nf.format(1L);
			numberLabels[1]=nf.format(100L);
			
			return numberLabels;
		}
		
		private String[] getDateTimeLabels()
		{
			DateFormat df=style.parseFormat.style==MxFormatStyle.Style.NONE?style.labelFormat.getDateFormat():style.parseFormat.getDateFormat();
			
			Calendar cal=Calendar.getInstance();
			// The calendar starts six minor steps back. For example, with a day unit and a step of
			// 2 it moves back 12 days, so the seven labels fall at -12, -10, …, 0 days.
			cal.add(style.dateTimeStyle.minorUnit.value(), -(dateTimeLabels.length-1)*style.dateTimeStyle.minorStep);
			
			// one label per minor step, ending at the current time
			for (int i=0; i<dateTimeLabels.length; i++)
			{
				dateTimeLabels[i]=df.format(cal.getTime());
				cal.add(style.dateTimeStyle.minorUnit.value(), style.dateTimeStyle.minorStep);
			}
			
			return dateTimeLabels;
		}
	}
}
