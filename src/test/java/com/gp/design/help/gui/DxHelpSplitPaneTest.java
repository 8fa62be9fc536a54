/*
 * Drives the help split pane through page loading, going back, rebuilding the help model, keyword
 * search and opening an external link. Pages load off the event thread, so each step waits,
 * polling the editor's text for up to 5 seconds. Search runs between start and stop and shows its
 * results in lists nested in scroll panes. The browser is replaced by a shell script that writes
 * the address it receives to a file.
 */
package com.gp.design.help.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.gp.design.designer.DxMainFrame;
import com.gp.design.designer.options.DxOptions;
import com.gp.design.help.build.JpHelpModel;
import com.gp.design.help.url.JpHelpURLFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class DxHelpSplitPaneTest {
    private DxHelpSplitPane pane;

    @Test
    public void pagesBackRebuildSearchAndBrowser() throws Exception {
        // Fresh default options, so the browser command is set only by this test.
        DxMainFrame.options = new DxOptions();
        SwingUtilities.invokeAndWait(() -> pane = new DxHelpSplitPane());
        JEditorPane area = find(pane, JEditorPane.class).get(0);
        // The start page loads as the pane is built, so its text is awaited.
        waitFor(() -> text(area).contains("Each page runs its sample"));

        // The action command names the page to load.
        pane.actionPerformed(new ActionEvent(this, 0, "FirstChart.html"));
        waitFor(() -> text(area).contains("Run the sample") && !text(area).contains("Each page"));
        pane.actionPerformed(new ActionEvent(this, 0, "FireEvent.html"));
        waitFor(() -> text(area).contains("click on a slice"));
        // back returns to FirstChart.html, the page shown before FireEvent.html.
        SwingUtilities.invokeAndWait(pane::back);
        waitFor(() -> !text(area).contains("click on a slice") && text(area).contains("Run the sample"));

        JpHelpModel old = JpHelpURLFactory.model;
        // The key event goes straight to the editor's key handler, so no focus is needed.
        Method key = area.getClass().getMethod("processKeyEvent", KeyEvent.class);
        key.setAccessible(true);
        key.invoke(area, new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q'));
        // Pressing q rebuilds the help model, replacing the shared one.
        assertNotSame(old, JpHelpURLFactory.model);

        pane.start();
        DxSearchPanel search = find(pane, DxSearchPanel.class).get(0);
        JTextField field = find(search, JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            field.setText("thread");
            // Typing into the field while search runs refreshes the results for the word thread.
            search.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'd'));
        });
        // Both the keyword and a topic that carries it must show.
        waitFor(() -> shown(search).contains("thread") && shown(search).contains("Turning a pie"));
        pane.stop();

        File script = File.createTempFile("browser", ".sh");
        File out = new File(script.getPath() + ".url");
        // The script writes its first argument, the address the pane passes, to a file next to
        // itself.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + out + "\n");
        script.setExecutable(true);
        DxMainFrame.options.browser = script.getPath();
        // A link with the html scheme is handed to the browser with the http scheme instead.
        pane.hyperlinkUpdate(new HyperlinkEvent(area, HyperlinkEvent.EventType.ACTIVATED, null, "html://www.example.com/charts/"));
        // The browser runs as a separate process, so the file is awaited.
        waitFor(() -> out.length() > 0);
        assertEquals("http://www.example.com/charts/", Files.readString(out.toPath()).trim());
        out.delete();
        script.delete();
    }

    private static String text(JEditorPane area) {
        try {
            return area.getDocument().getText(0, area.getDocument().getLength());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items of the search panel's lists that show. */
    private static List<Object> shown(Container search) {
        List<Object> items = new ArrayList<>();
        for (JList<?> list : find(search, JList.class))
            if (list.getParent().getParent().isVisible())
                for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i));
        return items;
    }

    /**
     * Searches the whole tree, including inside matching components, and returns matches in
     * depth-first order.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> ret = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) ret.add(type.cast(child));
            if (child instanceof Container) ret.addAll(find((Container)child, type));
        }
        return ret;
    }

    /**
     * Polls up to 100 times with 50 ms between tries, about 5 seconds, then asserts so that a
     * timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
