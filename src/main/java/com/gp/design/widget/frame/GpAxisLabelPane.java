/*
 * Edits the label part of an axis style: a text-orientation combo plus multiline and multilevel
 * checkboxes. reset copies an MxAxisLabelStyle into them and apply copies them back. Selecting
 * multilevel disables the multiline box through an item listener, and listeners passed to
 * addActionListener hear all three widgets.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.axis.MxAxisLabelStyle;
import com.gp.api.styles.primitives.MxConstants;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

class GpAxisLabelPane extends JPanel
{
	public final	GpLabeledComponent	orientation	=
			new GpLabeledComponent("Orientation:", new JComboBox<>(MxConstants.getComboBoxModel(MxStandardConstants.TextOrientation.class)));
	public final	JCheckBox			isMultiline		=new JCheckBox("Is Multiline");
	public final	JCheckBox			isMultiLevel	=new JCheckBox("Is Multilevel");
	
	private GpLabeledComponent[]		widgets;
	
	public GpAxisLabelPane()
	{
		// Only orientation is laid out through GpLabeledComponent; doLayout reads the last entry
		// of this array to find where the checkboxes start.
		widgets=new GpLabeledComponent[] { orientation };
		
		add(orientation);
		add(isMultiline);
		add(isMultiLevel);
		
		isMultiLevel.setSize(isMultiLevel.getPreferredSize());
		isMultiline.setSize(isMultiline.getPreferredSize());
		
		// setSelected raises an item event only when the state changes. So reset also refreshes
		// the multiline box's enabled state, unless the multilevel value is already the same.
		isMultiLevel.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				isMultiline.setEnabled(!isMultiLevel.isSelected());
			}
		});
	}
	
	public void addActionListener(ActionListener p)
	{
		((JComboBox<?>)orientation.widget).addActionListener(p);
		isMultiline.addActionListener(p);
		isMultiLevel.addActionListener(p);
	}
	
	public void removeActionListener(ActionListener p)
	{
		((JComboBox<?>)orientation.widget).removeActionListener(p);
		isMultiline.removeActionListener(p);
		isMultiLevel.removeActionListener(p);
	}
	
	public void doLayout()
	{
		Insets ins=getInsets();
		
		GpLabeledComponent.layout(widgets, ins.left, ins.top, getWidth()-ins.left-ins.right, getHeight()-ins.top-ins.bottom);
		
		// The checkboxes stack directly under the bottom edge of the last labeled row, multiline
		// first.
		int y=widgets[widgets.length-1].getY()+widgets[widgets.length-1].getHeight();
		isMultiline.setLocation(ins.left, y);
		isMultiLevel.setLocation(ins.left, y+isMultiline.getHeight());
	}
	
	public Dimension getPreferredSize()
	{
		Insets ins=getInsets();
		Dimension sz=GpLabeledComponent.getPreferredSize(widgets);
		
		sz.width += ins.left + ins.right;
		// This adds two checkbox rows, measured from the multilevel box's preferred height, plus 2
		// pixels.
		sz.height += ins.top + ins.bottom + isMultiLevel.getPreferredSize().height*2 + 2;
		
		return sz;
	}
	
	public void reset(MxAxisLabelStyle style)
	{
		((JComboBox<?>)orientation.widget).setSelectedItem(style.orientation);
		isMultiline.setSelected(style.isMultiline);
		isMultiLevel.setSelected(style.isMultilevel);
	}
	
	public void apply(MxAxisLabelStyle style)
	{
		// The selection is cast to TextOrientation, the enum the combo model was built from.
		style.orientation=(MxStandardConstants.TextOrientation)((JComboBox<?>)orientation.widget).getSelectedItem();
		style.isMultiline=isMultiline.isSelected();
		style.isMultilevel=isMultiLevel.isSelected();
	}
}
