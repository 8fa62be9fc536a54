/*
 * Edits the core settings of an axis style: a scale-type combo, a label-count field, min and max
 * text fields, and four flags. reset copies an MxAxisStyle into the widgets and apply copies them
 * back, so a caller normally resets, lets the user edit, then applies. Listeners passed to
 * addActionListener hear every widget. The pane also turns focus loss in the three text inputs
 * into action events, so an edit counts even when the user does not press Enter.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

class GpAxisBasicPane extends JPanel implements FocusListener
{	
	public final	GpLabeledComponent		type		=
			new GpLabeledComponent("Type:", new JComboBox<>(MxConstants.getComboBoxModel(MxAxisStyle.ScaleType.class)));
	public final	JCheckBox				isAbsolute	=new JCheckBox("Is Absolute");
	public final	JCheckBox				isBucketed	=new JCheckBox("Is Bucketed");
	public final	JCheckBox				isReversed	=new JCheckBox("Is Reversed");
	public final	JCheckBox				isVisible	=new JCheckBox("Is Visible");
	
	public final	GpLabeledComponent		labelCount	= new GpLabeledComponent("Label count:", new GpIntegerField());
	public final	GpLabeledComponent		scaleMin	= new GpLabeledComponent("Scale min:", new JTextField());
	public final	GpLabeledComponent		scaleMax	= new GpLabeledComponent("Scale max:", new JTextField());
	
	/**
	 * Only these labeled rows go through GpLabeledComponent's add, layout and size helpers; the
	 * checkboxes are placed by hand below them.
	 */
	private	final	GpLabeledComponent[]	widgets		=
			{ type, labelCount, scaleMin, scaleMax };
	
	public GpAxisBasicPane()
	{
		((JComboBox<?>)type.widget).setSelectedIndex(0);
		
		GpLabeledComponent.addTo(this, widgets);
		
		add(isAbsolute);
		// Each checkbox gets a fixed size here because doLayout only moves it and getPreferredSize
		// reads isVisible's current height.
		isAbsolute.setSize(isAbsolute.getPreferredSize());
		
		add(isBucketed);
		isBucketed.setSize(isBucketed.getPreferredSize());
		
		add(isReversed);
		isReversed.setSize(isReversed.getPreferredSize());
		
		add(isVisible);
		isVisible.setSize(isVisible.getPreferredSize());
		
		// The pane listens for focus on the text inputs only; focusLost relays each loss of focus
		// as an action event.
		labelCount.widget.addFocusListener(this);
		scaleMax.widget.addFocusListener(this);
		scaleMin.widget.addFocusListener(this);
		
		labelCount.widget.setToolTipText("Positive/Negative value to allow/prevent scale adjustment or zero");
		scaleMax.widget.setToolTipText("Maximum scale value in the axis format for absolute axes");
		scaleMin.widget.setToolTipText("Minimum scale value in the axis format for absolute axes");
	}
	
	public void doLayout()
	{
		Insets ins=getInsets();
		
		GpLabeledComponent.layout(widgets, ins.left, ins.top, getWidth()-ins.left-ins.right, getHeight()-ins.top-ins.bottom);
		
		layoutCheckbox(isAbsolute, ins, 0);
		layoutCheckbox(isBucketed, ins, 1);
		layoutCheckbox(isReversed, ins, 2);
		layoutCheckbox(isVisible,  ins, 3);
	}
	
	private void layoutCheckbox(JCheckBox cb, Insets ins, int row)
	{
		// Rows count up from the bottom edge. With a pane 200 pixels high, 20-pixel boxes and a
		// bottom inset of 2, row 0 (isAbsolute) sits at y=178 and row 3 (isVisible) sits at y=118.
		cb.setLocation(ins.left, getHeight()-cb.getHeight()*(row+1)-ins.bottom);
	}
	
	public Dimension getPreferredSize()
	{
		Insets ins=getInsets();
		Dimension sz=GpLabeledComponent.getPreferredSize(widgets);
		
		sz.width += ins.left + ins.right;
		// This reserves four checkbox rows using isVisible's height, which is already set because
		// the constructor sized the box.
		sz.height += ins.top + ins.bottom + isVisible.getHeight()*4;
		
		return sz;
	}
	
	public Dimension getMinimumSize()
	{
		// The preferred size is also reported as the minimum, so a parent layout that honours
		// minimum sizes keeps room for both the rows and the checkboxes.
		return getPreferredSize();
	}
	
	//reset
	public void reset(MxAxisStyle axis)
	{
		((JComboBox<?>)type.widget).setSelectedItem(axis.type);
		((GpIntegerField)labelCount.widget).setInteger(axis.labelCount);
		
		((JTextField)scaleMax.widget).setText(axis.scaleMax);
		((JTextField)scaleMin.widget).setText(axis.scaleMin);
		
		isAbsolute.setSelected(axis.isAbsolute);
		isVisible.setSelected(axis.isVisible);
		isBucketed.setSelected(axis.isBucketed);
		isReversed.setSelected(axis.isReversed);
	}
	
	//apply
	public void apply(MxAxisStyle axis)
	{
		axis.type=(MxAxisStyle.ScaleType)((JComboBox<?>)type.widget).getSelectedItem();
		axis.labelCount=((GpIntegerField)labelCount.widget).getInteger();
		
		axis.scaleMax=((JTextField)scaleMax.widget).getText();
		axis.scaleMin=((JTextField)scaleMin.widget).getText();
		
		axis.isAbsolute=isAbsolute.isSelected();
		axis.isVisible=isVisible.isSelected();
		axis.isBucketed=isBucketed.isSelected();
		axis.isReversed=isReversed.isSelected();
	}
	
	public void addActionListener(ActionListener p)
	{
		((JComboBox<?>)this.type.widget).addActionListener(p);
		((GpIntegerField)this.labelCount.widget).addActionListener(p);
		((JTextField)this.scaleMax.widget).addActionListener(p);
		((JTextField)this.scaleMin.widget).addActionListener(p);
		
		isAbsolute.addActionListener(p);
		isVisible.addActionListener(p);
		isBucketed.addActionListener(p);
		isReversed.addActionListener(p);
	}
	
	@Override
	public void focusGained(FocusEvent e)
	{
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		ActionEvent ae=new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "", 0);
		// Every listener on the field gets the event directly, including those added through
		// addActionListener. The event carries an empty command string, and the source is cast to
		// JTextField.
		ActionListener[] lst=((JTextField)(e.getSource())).getActionListeners();
		for (int i=0; i<lst.length; i++)
		{
			lst[i].actionPerformed(ae);
		}
	}
}
