/*
 * Freehand sketch pad: a mouse press starts a new stroke in the foreground colour, drags and the
 * release extend it with line segments, and paintComponent redraws every stroke in the order it
 * was drawn. The stroke in progress is held in current, which is set on press and cleared on
 * release.
 */
package com.gp.design.widget.freedraw;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.swing.JComponent;

public class MxFreeDrawPanel extends JComponent {
  private ArrayList shapes = new ArrayList();
  private MxFreeDrawElement current;

  public MxFreeDrawPanel() {
    // Events are enabled directly because no listeners are registered; without this the process
    // methods would not be called.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public void paintComponent(Graphics g) {
    for (int i = 0; i < shapes.size(); i++) {
      MxFreeDrawElement element = (MxFreeDrawElement) shapes.get(i);
      element.paint((Graphics2D) g);
    }
  }
  
  public void processMouseEvent(MouseEvent e) {
    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        current = new MxFreeDrawElement();
        current.shape = new GeneralPath();
        ((GeneralPath) current.shape).moveTo(e.getX(), e.getY());
        current.line = getForeground();
        shapes.add(current);
        // Adds a zero-length segment at the press point and repaints, so the new stroke shows at
        // once.
        extend(e);
        break;
      case MouseEvent.MOUSE_RELEASED:
        extend(e);
        // Clearing current stops later drag events from extending a finished stroke.
        current = null;
        break;
    }

  }
  
  public void processMouseMotionEvent(MouseEvent e) {
    if (e.getID() == MouseEvent.MOUSE_DRAGGED)
      extend(e);
  }

  private void extend(MouseEvent e) {
    if (current != null) {
      ((GeneralPath) current.shape).lineTo(e.getX(), e.getY());
      repaint();
    }
  }
}
