package com.gp.design.designer;

/**
 * A pane of the designer's tabs.
 */
public interface DxPaneInterface {
    String getTitle();

    void onShow();

    void onHide();

    void start();

    void stop();
}
