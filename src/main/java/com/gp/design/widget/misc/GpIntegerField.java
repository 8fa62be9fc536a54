package com.gp.design.widget.misc;

import javax.swing.JTextField;

/**
 * A text field holding an integer; text that is not one reads as 0.
 */
public class GpIntegerField extends JTextField {
  public GpIntegerField() {
    this(0);
  }

  public GpIntegerField(int columns) {
    super(columns);
  }

  public void setInteger(int value) {
    setText(Integer.toString(value));
  }

  public int getInteger() {
    try {
      return Integer.parseInt(getText().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
