/*
 * Runs the chart image server over real HTTP on a free port. One test launches it from server
 * properties and fetches the chart in four formats, checking each body's leading signature, a 404
 * for a name without an extension, the byte counters, and that stopping frees the port. The other
 * test starts it for a component and reads the X-Cache header to show that a repeated request is
 * served from the cache until the style changes. freePort, get and sample are also used by
 * ExServerAppletTest.
 */
package com.gp.wcis3D;

import static org.junit.Assert.*;

import com.gp.api.jsp.MxServerProperties;
import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.image.servlet.IcInputStream;
import com.gp.image.servlet.IcOutputStream;

import java.awt.Color;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;

import org.junit.Test;

public class ExImageServerTest {
    static int freePort() throws Exception {
        // Binding to port 0 lets the system pick a free port, and closing the socket releases it
        // for the server, though another process could take it in between.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static HttpURLConnection get(int port, String path) throws Exception {
        return (HttpURLConnection)new URL("http://localhost:" + port + path).openConnection();
    }

    static MxComponent sample() {
        MxComponent target = new MxComponent(null);
        target.setStyle(new MxFrameChartStyle());
        target.setModel(new MxSampleChartModel(2, 5));
        target.setBounds(0, 0, 400, 300);
        return target;
    }

    @Test
    public void servesEachFormatAndStopFreesThePort() throws Exception {
        MxServerProperties p = MxServerProperties.newInstance();
        p.PORT = freePort();
        ExImageServer.launch(p, sample());
        try {
            // Each pair is an extension and a regex that the body must match; (?s) lets .* run
            // across line breaks in binary data.
            String[][] files = {{"png", "\u0089PNG.*"}, {"svg", ".*<svg.*"}, {"pdf", "%PDF-.*"}, {"swf", "[FC]WS.*"}};
            long bodies = 0;
            for (String[] f : files) {
                byte[] body = get(p.PORT, "/chart." + f[0]).getInputStream().readAllBytes();
                // Reading the body as ISO-8859-1 maps each byte to exactly one char, and f[0]
                // names the failing format in the message.
                assertTrue(f[0], new String(body, StandardCharsets.ISO_8859_1).matches("(?s)" + f[1]));
                bodies += body.length;
            }
            assertEquals(404, get(p.PORT, "/chart").getResponseCode());
            // The sent counter must exceed the total number of body bytes read by the test.
            assertTrue(IcOutputStream.bytes_sent > bodies);
            assertTrue(IcInputStream.bytes_received > 0);
        } finally {
            ExImageServer.stopServer();
        }
        // Binding the same port throws if the server still holds it, so this line is the check
        // that stopServer released it.
        new ServerSocket(p.PORT).close();
    }

    @Test
    public void secondRequestComesFromTheCacheUntilTheChartChanges() throws Exception {
        MxComponent target = sample();
        ExImageServer.init(target, new PrintWriter(System.out), System.in);
        JFrame frame = new JFrame();
        int port = freePort();
        CountDownLatch then = new CountDownLatch(1);
        // The latch is released by the callback, so the requests are not sent until the server
        // signals it has started.
        ExImageServer.startServer(frame, port, then::countDown);
        then.await();
        try {
            assertEquals("MISS", get(port, "/chart.png").getHeaderField("X-Cache"));
            assertEquals("HIT", get(port, "/chart.png").getHeaderField("X-Cache"));
            // The change is made to the live component's style, so the next request must miss the
            // cache.
            target.widget.style.background.minColor = Color.red;
            assertEquals("MISS", get(port, "/chart.png").getHeaderField("X-Cache"));
        } finally {
            ExImageServer.stopServer();
            frame.dispose();
        }
    }
}
