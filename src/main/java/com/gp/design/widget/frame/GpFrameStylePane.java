/*
 * Edits an MxFrameStyle through a grid of labelled controls plus a separate x-axis checkbox. reset
 * copies a style into the controls and apply writes the controls back, so a caller loads with
 * reset, lets the user edit, then calls apply; the style is not touched in between.
 * addActionListener hooks one listener onto every control so the caller hears each edit. The pane
 * also listens to the top-series field itself, and whenever that value changes through Enter,
 * focus loss or reset, the ratio field and the checkbox are enabled only while the top-series
 * count is positive.
 */
package com.gp.design.widget.frame;

import com.gp.api.styles.chart.MxFrameStyle;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.design.widget.color.GpColorField;
import com.gp.design.widget.misc.GpIntegerField;
import com.gp.design.widget.popup.GpComponent;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class GpFrameStylePane extends GpComponent
    implements ActionListener, FocusListener {

  private final GpLabeledComponent frameType  = new GpLabeledComponent("Frame type:", new JComboBox());
  public final GpLabeledComponent frameSize  = new GpLabeledComponent("Frame size:", new GpIntegerField(1));
  public final GpLabeledComponent rightAxisPlacement = new GpLabeledComponent("Right axis:", new JComboBox());
  public final GpLabeledComponent leftAxisPlacement = new GpLabeledComponent("Left axis:", new JComboBox());
  public final GpLabeledComponent dashSize = new GpLabeledComponent("Dash size:", new GpIntegerField());
  public final GpLabeledComponent lightColor = new GpLabeledComponent("Light color:", new GpColorField());
  public final GpLabeledComponent darkColor = new GpLabeledComponent("Dark color:", new GpColorField());
  public final GpLabeledComponent outline = new GpLabeledComponent("Outline color:", new GpColorField());
  public final GpLabeledComponent frameRatio = new GpLabeledComponent("Top ratio (%):", new GpIntegerField(3));
  public final GpLabeledComponent topSeries = new GpLabeledComponent("Top series:", new GpIntegerField(1));
  /**
   * Kept out of widgets, so the shared labelled layout never sizes or places it; doLayout and
   * getPreferredSize handle it by hand.
   */
  private JCheckBox xAxisInside = new JCheckBox("XAxis Inside");
  /**
   * This array order is the on-screen order used by addTo, layout and getPreferredSize, and it
   * differs from the declaration order: left axis comes before right axis and top series before
   * ratio.
   */
  private final GpLabeledComponent[] widgets = {frameType, frameSize, leftAxisPlacement, rightAxisPlacement,
                                               dashSize, lightColor, darkColor, outline, topSeries, frameRatio};
  
  /**
   * Focus listeners make focusLost fire each integer field's action listeners, so a typed value is
   * committed without pressing Enter. The pane listens to topSeries itself so that the enabled
   * state follows it.
   */
  public GpFrameStylePane() {    
    ((JComboBox)frameType.widget).setModel( MxConstants.getComboBoxModel( MxFrameStyle.FrameDecoration.class));
    // Only the four integer fields get this focus listener, which matters because focusLost casts
    // its event source to JTextField.
    frameSize.widget.addFocusListener(this);
    dashSize.widget.addFocusListener(this);
    topSeries.widget.addFocusListener(this);
    frameRatio.widget.addFocusListener(this);
    
    ((JComboBox)rightAxisPlacement.widget).setModel( MxConstants.getComboBoxModel( MxFrameStyle.AxisPlacement.class));
    ((JComboBox)leftAxisPlacement.widget).setModel( MxConstants.getComboBoxModel( MxFrameStyle.AxisPlacement.class));
  
    GpLabeledComponent.addTo(this, widgets);
    
    xAxisInside.setSize(xAxisInside.getPreferredSize());
    add(xAxisInside);
    ((GpIntegerField)topSeries.widget).addActionListener(this);    
  }
  
  /**
   * Attaches the same listener to all ten labelled controls and the checkbox, so any single edit
   * notifies it; removeActionListener detaches from exactly the same set.
   */
  public void addActionListener(ActionListener listener) {
    ((JComboBox)frameType.widget).addActionListener(listener);
    ((GpIntegerField)frameSize.widget).addActionListener(listener);
    ((JComboBox)leftAxisPlacement.widget).addActionListener(listener);
    ((JComboBox)rightAxisPlacement.widget).addActionListener(listener);
    ((GpIntegerField)dashSize.widget).addActionListener(listener);    
    ((GpIntegerField)frameRatio.widget).addActionListener(listener);
    ((GpIntegerField)topSeries.widget).addActionListener(listener);
    ((GpColorField)lightColor.widget).addActionListener(listener);
    ((GpColorField)darkColor.widget).addActionListener(listener);
    ((GpColorField)outline.widget).addActionListener(listener);
    xAxisInside.addActionListener(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    ((JComboBox)frameType.widget).removeActionListener(listener);
    ((GpIntegerField)frameSize.widget).removeActionListener(listener);
    ((JComboBox)leftAxisPlacement.widget).removeActionListener(listener);
    ((JComboBox)rightAxisPlacement.widget).removeActionListener(listener);
    ((GpIntegerField)dashSize.widget).removeActionListener(listener);
    ((GpIntegerField)frameRatio.widget).removeActionListener(listener);
    ((GpIntegerField)topSeries.widget).removeActionListener(listener);
    ((GpColorField)lightColor.widget).removeActionListener(listener);
    ((GpColorField)darkColor.widget).removeActionListener(listener);
    ((GpColorField)outline.widget).removeActionListener(listener);
    xAxisInside.removeActionListener(listener);
  }
  
  /**
   * The labelled widgets get the whole inner area, and the checkbox is then pinned to the
   * bottom-left corner, e.g. in a 300-high pane with zero insets and a 20-high checkbox it sits at
   * y = 280.
   */
  public void doLayout() {
    Insets insets = getInsets();
    int x = insets.left;
    int y = insets.top;
    int width = getWidth() - insets.left - insets.right;
    int height = getHeight() - insets.top - insets.bottom;
    GpLabeledComponent.layout(widgets, x, y, width, height);
    
    xAxisInside.setSize(xAxisInside.getPreferredSize());
    xAxisInside.setLocation(insets.left, getHeight() - xAxisInside.getHeight() - insets.bottom);
  }

  /**
   * Width is the widget grid plus the side insets; height adds the checkbox's preferred height
   * under the grid, e.g. a 200-high grid, 5-pixel insets and a 20-high checkbox give 230.
   */
  public Dimension getPreferredSize() {
    Insets insets = getInsets();
    Dimension min = GpLabeledComponent.getPreferredSize(widgets);
    min.width += insets.left + insets.right;
    min.height += insets.top + insets.bottom + xAxisInside.getPreferredSize().height;
    return min;
  }
  
  /**
   * Fills each control from the style, then calls updateWidgets so the enabled state matches the
   * newly loaded top-series value rather than the previous one.
   */
  public void reset(MxFrameStyle style) {
    ((JComboBox)frameType.widget).setSelectedItem(style.type);
    ((GpIntegerField)frameSize.widget).setInteger(style.frameSize);
    ((JComboBox)leftAxisPlacement.widget).setSelectedItem(style.leftAxisPlacement);
    ((JComboBox)rightAxisPlacement.widget).setSelectedItem(style.rightAxisPlacement);
    ((GpIntegerField)dashSize.widget).setInteger(style.dashSize);
    ((GpIntegerField)frameRatio.widget).setInteger(style.topRatio);
    ((GpIntegerField)topSeries.widget).setInteger(style.topSeries);
    ((GpColorField)lightColor.widget).setColor(style.lightColor);
    ((GpColorField)darkColor.widget).setColor(style.darkColor);
    ((GpColorField)outline.widget).setColor(style.outline);
    xAxisInside.setSelected(style.xAxisInside);
    updateWidgets();    
  }
  
  /**
   * Overwrites all eleven style fields from the controls with no range checks here; combo values
   * are cast to the enum types, so the combo models must hold only those enum constants.
   */
  public void apply(MxFrameStyle style) {
    style.type = (MxFrameStyle.FrameDecoration)((JComboBox)frameType.widget).getSelectedItem();
    style.frameSize = ((GpIntegerField)frameSize.widget).getInteger();
    style.leftAxisPlacement = (MxFrameStyle.AxisPlacement)((JComboBox)leftAxisPlacement.widget).getSelectedItem();
    style.rightAxisPlacement = (MxFrameStyle.AxisPlacement)((JComboBox)rightAxisPlacement.widget).getSelectedItem();
    style.dashSize = ((GpIntegerField)dashSize.widget).getInteger();
    style.topRatio = ((GpIntegerField)frameRatio.widget).getInteger();
    style.topSeries = ((GpIntegerField)topSeries.widget).getInteger();
    style.lightColor = ((GpColorField)lightColor.widget).getColor();
    style.darkColor = ((GpColorField)darkColor.widget).getColor();
    style.outline = ((GpColorField)outline.widget).getColor();
    style.xAxisInside = xAxisInside.isSelected();
  }
  
  /**
   * Only events whose source is the top-series field rerun updateWidgets; events from any other
   * source are ignored.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == topSeries.widget )
      updateWidgets();
  }
  
  /**
   * The top ratio and x-axis-inside options apply only when some series sit on top: a count of 0
   * or less disables both, and 1 or more enables them.
   */
  private void updateWidgets() {
    int ts = ((GpIntegerField)topSeries.widget).getInteger();
    frameRatio.widget.setEnabled(ts > 0);
    xAxisInside.setEnabled(ts > 0);
  }
  
  public void focusGained(FocusEvent e) {
  }
  
  // Losing focus notifies the field's action listeners so the typed value is committed
  public void focusLost(FocusEvent e) {
    // The synthetic event has an empty command and no modifiers, and keeps the focused field as
    // its source so that the source test in actionPerformed still recognises topSeries.
    ActionEvent ae = new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "", 0);
    // Includes external listeners added through addActionListener, so callers receive the value
    // exactly as if Enter had been pressed.
    ActionListener[] listenerList = ((JTextField)e.getSource()).getActionListeners();
    for (int i = 0; i < listenerList.length; i++) {
      listenerList[i].actionPerformed(ae);
    }
  }
}
