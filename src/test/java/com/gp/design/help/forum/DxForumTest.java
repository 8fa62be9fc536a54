/*
 * Drives the forum form and checks its HTTP submission by making a local server socket act as the
 * HTTP proxy through the standard proxy system properties. Each test opens the form on the event
 * thread, sets or reads its private fields by reflection and clicks submit. One test answers the
 * request from another thread and checks the encoded request line. The other closes the proxy so
 * the post fails and an error dialog shows.
 */
package com.gp.design.help.forum;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DxForumTest {
    private DxForum forum = new DxForum();
    private ServerSocket proxy;

    @Before
    public void open() throws Exception {
        // Port 0 picks any free port; the proxy properties make every plain HTTP request from this
        // JVM go to it.
        proxy = new ServerSocket(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        SwingUtilities.invokeAndWait(() -> forum.open("Forum"));
    }

    @After
    public void close() throws Exception {
        // The properties are global to the JVM, so they are cleared for later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        proxy.close();
        SwingUtilities.getWindowAncestor(forum).dispose();
    }

    @Test
    public void submitPostsTheFieldsThroughTheProxyAndCloses() throws Exception {
        ((JTextComponent)field("subject")).setText("Hello there & more");
        ((JTextComponent)field("fullName")).setText("Ann Lee");
        ((JTextComponent)field("email")).setText("ann@example.com");
        ((JTextComponent)field("message")).setText("a = b & c");
        JButton submit = (JButton)field("submit");

        // The proxy reads the request line, skips headers up to the blank line and answers 200
        // with a two-byte body.
        FutureTask<String> request = new FutureTask<>(() -> {
            try (Socket socket = proxy.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line = in.readLine();

                while (!in.readLine().isEmpty())
                    continue;
                socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes());
                return line;
            }
        });
        // The proxy runs on its own thread so it can answer while the click runs on the event
        // thread.
        new Thread(request).start();
        SwingUtilities.invokeAndWait(submit::doClick);

        // Waits at most 5 seconds for the request line.
        String line = request.get(5, TimeUnit.SECONDS);

        // A request through a proxy carries the absolute URL in its request line.
        assertTrue(line, line.startsWith("GET http://www.forum.example/"));
        // Form encoding turns spaces into +, & into %26, @ into %40 and = into %3D; the trailing
        // space, before the HTTP version, shows that message is the last parameter.
        assertTrue(line, line.contains("&subject=Hello+there+%26+more&name=Ann+Lee&email=ann%40example.com&message=a+%3D+b+%26+c "));
        assertFalse(forum.isShowing());
    }

    @Test(timeout = 10000)
    public void aFailedPostShowsItsMessage() throws Exception {
        JButton submit = (JButton)field("submit");
        Window dialog;

        // With the proxy closed, the connection is refused.
        proxy.close();
        // invokeLater, because the error dialog is modal and would hold invokeAndWait until
        // someone closed it.
        SwingUtilities.invokeLater(submit::doClick);
        // Polls every 50 ms for a showing dialog; the 10 second test timeout bounds the loop.
        do {
            Thread.sleep(50);
            dialog = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
        } while (dialog == null);

        String message = String.valueOf(((JOptionPane)((JDialog)dialog).getContentPane().getComponent(0)).getMessage());

        SwingUtilities.invokeAndWait(dialog::dispose);
        assertTrue(message, message.contains("refused"));
        // After a failure the form stays open.
        assertTrue(forum.isShowing());
    }

    /**
     * Reads a private field of the form by name.
     */
    private Object field(String name) throws ReflectiveOperationException {
        Field field = DxForum.class.getDeclaredField(name);

        field.setAccessible(true);
        return field.get(forum);
    }
}
