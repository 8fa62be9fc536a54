package com.gp.design.widget.dialog;

import com.gp.design.widget.misc.GpFontChooserPanel;
import com.gp.design.widget.misc.GpPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialogs around a component. The flags name the buttons (OK, CANCEL) and whether the
 * dialog is centred on its parent (CENTER); 769 = OK | CANCEL | CENTER.
 */
public final class GpDialog {
    private static final int CENTER = 1;
    private static final int OK = 256;
    private static final int CANCEL = 512;

    /**
     * Returns the button pressed: OK, CANCEL, or 0 when the dialog was closed.
     */
    public static int Open(Component parent, JComponent content, String title, int flags) {
        return open(parent, content, title, flags, null);
    }

    private static int open(Component parent, JComponent content, String title, int flags, Point at) {
        Window owner = parent == null || parent instanceof Window ? (Window)parent
            : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        int[] pressed = {0};
        for (int button : new int[] {OK, CANCEL}) {
            if ((flags & button) == 0)
                continue;
            JButton b = new JButton(button == OK ? "OK" : "Cancel");
            b.addActionListener(e -> {
                pressed[0] = button;
                dialog.dispose();
            });
            buttons.add(b);
            if (button == OK)
                dialog.getRootPane().setDefaultButton(b);
        }
        ((JComponent)dialog.getContentPane()).setBorder(new EmptyBorder(8, 8, 0, 8));
        dialog.add(content);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        if ((flags & CENTER) != 0 || at == null) {
            dialog.setLocationRelativeTo(parent);
        } else {
            Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
            dialog.setLocation(Math.max(screen.x, Math.min(at.x, screen.x + screen.width - dialog.getWidth())),
                Math.max(screen.y, Math.min(at.y, screen.y + screen.height - dialog.getHeight())));
        }
        dialog.setVisible(true);
        return pressed[0];
    }

    /**
     * Opens the panel on the object at screen point (x, y), kept on the screen; gives the edited
     * object, or null when cancelled.
     */
    public static Object EditObject(Component parent, GpPanel panel, Object object, int x, int y) {
        panel.setObject(object);
        return open(parent, panel, "Edit", OK | CANCEL, new Point(x, y)) == OK ? panel.getObject() : null;
    }

    public static Font EditFont(Component parent, Font font, int x, int y) {
        return (Font)EditObject(parent, new GpFontChooserPanel(), font, x, y);
    }

    /**
     * format: the editor's SimpleDateFormat pattern, or null for the short date of the locale.
     */
    public static Date EditDate(Component parent, Date date, Object format) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.DAY_OF_MONTH));
        String pattern = format != null ? format.toString()
            : ((SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
        spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
        return open(parent, spinner, "Date", OK | CANCEL | CENTER, null) == OK ? (Date)spinner.getValue() : null;
    }
}
