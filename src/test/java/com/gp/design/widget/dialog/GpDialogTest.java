package com.gp.design.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.Test;

public class GpDialogTest {
    /** Presses the button named text in the first dialog that shows one. */
    static void press(String text) {
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                JButton b = w.isShowing() ? button(w, text) : null;
                if (b != null) {
                    timer.stop();
                    b.doClick();
                    return;
                }
            }
        });
        timer.start();
    }

    private static JButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && text.equals(((JButton)k).getText()))
                return (JButton)k;
            JButton b = k instanceof Container ? button((Container)k, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    @Test
    public void openReturnsTheButtonPressed() {
        press("OK");
        assertEquals(256, GpDialog.Open(null, new JLabel("Browser"), "Open", 769));
        press("Cancel");
        assertNotEquals(256, GpDialog.Open(null, new JLabel("Browser"), "Open", 769));
    }

    @Test
    public void editorsGiveTheValueOnOkAndNullOnCancel() {
        Date date = new Date(1700000000000L);
        press("OK");
        assertEquals(date, GpDialog.EditDate(null, date, null));
        press("Cancel");
        assertNull(GpDialog.EditDate(null, date, null));
        press("Cancel");
        assertNull(GpDialog.EditFont(null, new Font("Serif", Font.BOLD, 14), 0, 0));
    }
}
