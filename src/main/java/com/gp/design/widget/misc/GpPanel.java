package com.gp.design.widget.misc;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel that edits an object: setObject shows it, getObject gives the edited one.
 */
public abstract class GpPanel extends JPanel {
  public abstract void setObject(Object object);

  public abstract Object getObject();

  public void addChangeListener(ChangeListener listener) {
    listenerList.add(ChangeListener.class, listener);
  }

  public void fireChangedEvent() {
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener listener : listenerList.getListeners(ChangeListener.class))
      listener.stateChanged(event);
  }
}
