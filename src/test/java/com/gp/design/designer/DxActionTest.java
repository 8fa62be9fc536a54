/*
 * Builds a designer action bound to a target object by method name and checks that it calls the
 * method and exposes its icon and accelerator as Swing action values.
 */
package com.gp.design.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.Test;

public class DxActionTest {
    /**
     * Must be public with a public method so the action can find and call back by name.
     */
    public static class Target {
        public int calls;

        public void back() {
            calls++;
        }
    }

    @Test
    public void callsItsMethodWithItsIconAndAccelerator() {
        Target target = new Target();
        // The arguments are the label, an icon resource on the classpath, the method name, null
        // and the accelerator text.
        DxAction action = new DxAction(target, "Back", "/toolbarButtonGraphics/general/Copy16.gif", "back", null, "Ctrl+C");

        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));

        assertEquals(1, target.calls);
        assertNotNull(action.getValue(Action.SMALL_ICON));
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), action.getValue(Action.ACCELERATOR_KEY));
        // A bare key name such as BACK_SPACE gives a keystroke with no modifier.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0),
            new DxAction(target, "Back", null, "back", null, "BACK_SPACE").getValue(Action.ACCELERATOR_KEY));
    }
}
