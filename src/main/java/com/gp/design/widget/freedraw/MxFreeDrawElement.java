/*
 * One shape with optional fill and outline colours; paint fills before stroking so the outline
 * lands on top, and it skips any null colour.
 */
package com.gp.design.widget.freedraw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class MxFreeDrawElement {
  public Shape shape;
  public Color line;
  public Color fill;
  
  public void paint(Graphics2D g) {
    if (fill != null) {
      g.setColor(fill);
      g.fill(shape);
    }
    if (line != null) {
      g.setColor(line);
      g.draw(shape);
    }
  }
}
