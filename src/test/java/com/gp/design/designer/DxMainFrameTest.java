/*
 * Opens the designer's main frame on the event thread and checks its tabs, the embedded image
 * server toggled from the first menu, and that closing the frame writes the options file. The
 * options are read from a missing file, and a free port is put into them, before the frame is
 * built. The steps then run in order: start the server, fetch a PNG over HTTP, stop the server,
 * close the frame.
 */
package com.gp.design.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gp.design.designer.options.DxOptions;
import com.gp.wcis3D.ExImageServer;

import java.awt.event.WindowEvent;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DxMainFrameTest {

    @Test
    public void tabsServerMenuAndOptionsWrittenOnClose() throws Exception {
        File file = new File("design.xml");
        // Removing any old file means its presence at the end can only come from closing the
        // frame.
        file.delete();
        DxMainFrame.options = DxOptions.read();
        // Binding port 0 and closing it again yields a port that was free a moment ago for the
        // server to use.
        try (ServerSocket s = new ServerSocket(0)) {
            DxMainFrame.options.embeddedServerPort = s.getLocalPort();
        }
        int port = DxMainFrame.options.embeddedServerPort;
        DxMainFrame[] frame = new DxMainFrame[1];
        SwingUtilities.invokeAndWait(() -> (frame[0] = new DxMainFrame()).setVisible(true));
        // An empty task runs after every event queued so far, so the frame is fully built before
        // it is inspected.
        SwingUtilities.invokeAndWait(() -> { });
        JTabbedPane tabs = (JTabbedPane)frame[0].getContentPane().getComponent(0);
        assertEquals("Chart", tabs.getTitleAt(0));
        assertEquals("Help", tabs.getTitleAt(1));

        // The first item of the first menu starts the server and, once running, stops it; its text
        // changes to Stop.
        JMenuItem server = frame[0].getJMenuBar().getMenu(0).getItem(0);
        SwingUtilities.invokeAndWait(server::doClick);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(server.getText().startsWith("Stop"));
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port + "/chart.png").openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
        SwingUtilities.invokeAndWait(server::doClick);
        assertFalse(ExImageServer.isRunning());
        // Binding the port again shows that stopping the server released it.
        new ServerSocket(port).close();

        SwingUtilities.invokeAndWait(() -> {
            // The close operation is set so the closing event disposes the window; the frame still
            // writes the options file as it closes.
            frame[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame[0].dispatchEvent(new WindowEvent(frame[0], WindowEvent.WINDOW_CLOSING));
        });
        assertTrue(file.delete());
    }
}
