/*
 * Runs the server applet inside AppletHost, which supplies its parameters, calls init and start,
 * and calls stop and destroy when the frame is disposed. With auto=yes and an XML style and model,
 * the server must start, hold the decoded style and model, serve a PNG whose corner pixel shows
 * the background colour, and stop once the frame is gone. When the port is already taken, clicking
 * the button must leave the server stopped and the button still reading Start and enabled. The
 * port is passed in the gp.server.port system property, which is cleared in finally so later tests
 * do not see it.
 */
package com.gp.wcis3D;

import static org.junit.Assert.*;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.stubs.AppletHost;
import com.gp.xml.XmlWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExServerAppletTest {
    @Test
    public void autoStartsWithStartServesThePieAndStopsWithStop() throws Exception {
        MxPieChartStyle pie = new MxPieChartStyle();
        pie.background.minColor = Color.red;
        MxStandardChartModel model = new MxSampleChartModel(1, 3).asStandardModel();
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        // The model is written to XML in UTF-8 and passed as text, since applet parameters are
        // strings.
        XmlWriter.forObject(model, "model", true, null, null, "UTF-8").write(xml);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("auto", "yes");
        parameters.put("xmlStyle", pie.toXML());
        parameters.put("xmlModel", xml.toString("UTF-8"));
        int port = ExImageServerTest.freePort();
        System.setProperty("gp.server.port", "" + port);
        JFrame frame = AppletHost.open(new ExServerApplet(), parameters);
        try {
            assertTrue(ExImageServer.isRunning());
            assertEquals(pie, ExImageServer.target.widget.style);
            assertEquals(model, ExImageServer.target.widget.getModel());
            BufferedImage png = ImageIO.read(ExImageServerTest.get(port, "/chart.png").getInputStream());
            // Pixel (1,1) lies near the corner, where the red background is expected to show.
            assertEquals(Color.red.getRGB(), png.getRGB(1, 1));
        } finally {
            System.clearProperty("gp.server.port");
            SwingUtilities.invokeAndWait(frame::dispose);
            // An empty task queued after dispose runs only once the events queued before it have
            // been handled, so the window-closed listener that stops the applet has run before
            // isRunning is checked.
            SwingUtilities.invokeAndWait(() -> {});
        }
        assertFalse(ExImageServer.isRunning());
    }

    @Test
    public void buttonStaysStartWhenThePortIsBusy() throws Exception {
        ExServerApplet applet = new ExServerApplet();
        // Holding a socket open on a system-chosen port keeps that port busy for the applet's
        // server.
        try (ServerSocket busy = new ServerSocket(0)) {
            System.setProperty("gp.server.port", "" + busy.getLocalPort());
            JFrame frame = AppletHost.open(applet, new HashMap<>());
            try {
                JButton button = (JButton)applet.getContentPane().getComponent(0);
                // invokeAndWait returns only after the click's handlers have run on the event
                // thread, so the assertions see the state they left.
                SwingUtilities.invokeAndWait(button::doClick);
                assertFalse(ExImageServer.isRunning());
                assertEquals("Start", button.getText());
                assertTrue(button.isEnabled());
            } finally {
                System.clearProperty("gp.server.port");
                SwingUtilities.invokeAndWait(frame::dispose);
            }
        }
    }
}
