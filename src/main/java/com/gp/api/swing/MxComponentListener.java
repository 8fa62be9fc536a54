/*
 * A listener whose one method is called with an MxComponentEvent.
 */
package com.gp.api.swing;

import java.util.EventListener;

public interface MxComponentListener extends EventListener {
    void componentChanged(MxComponentEvent event);
}
