/*
 * Checks the values returned by GpDialog's static openers. Before each call, a timer is scheduled
 * to press a button in whatever dialog appears, so the press fires while the call waits on its
 * dialog.
 */
package com.gp.design.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.awt.Font;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.Test;

public class GpDialogTest {
    /** Presses OK (0) or Cancel (1) in the next dialog. */
    private static void press(int index) {
        // The timer fires every 50 ms on the event thread and stops itself once it finds a showing
        // dialog, so each scheduled press acts on a single appearance.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog) {
                    timer.stop();
                    // The buttons are found as the children of the default button's parent, where
                    // index 0 is OK and index 1 is Cancel.
                    JButton ok = ((JDialog)w).getRootPane().getDefaultButton();
                    ((JButton)ok.getParent().getComponent(index)).doClick();
                }
        });
        timer.start();
    }

    @Test
    public void openReturnsTheButtonPressed() {
        press(0);
        // Pressing OK must give 256, Cancel must give anything else, and Cancel in the font editor
        // must give null.
        assertEquals(256, GpDialog.Open(null, new JLabel("A"), "", 769));
        press(1);
        assertNotEquals(256, GpDialog.Open(null, new JLabel("A"), "", 769));
        press(1);
        assertNull(GpDialog.EditFont(null, new Font("Serif", Font.BOLD, 14), 0, 0));
    }
}
