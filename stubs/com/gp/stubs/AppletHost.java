package com.gp.stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the browser's applet host: it gives an applet its parameters, runs init and start,
 * shows it in a window, runs stop and destroy when the window closes, and prints showStatus to
 * stdout. There is no page, so no JavaScript window.
 * Usage: AppletHost <applet class> [name=value ...] (width and height size the window).
 */
public class AppletHost implements AppletStub {
    private final Applet applet;
    private final Map<String, String> parameters;
    private boolean active;

    private AppletHost(Applet applet, Map<String, String> parameters) {
        this.applet = applet;
        this.parameters = parameters;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> parameters = new HashMap<String, String>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("Not name=value: " + args[i]);
            parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        open(applet, parameters).addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    /**
     * Runs init and start on the event thread and returns the window; disposing it runs stop and
     * destroy.
     */
    public static JFrame open(final Applet applet, Map<String, String> parameters)
        throws InterruptedException, InvocationTargetException {
        final AppletHost host = new AppletHost(applet, parameters);
        final JFrame frame = new JFrame(applet.getClass().getSimpleName());
        SwingUtilities.invokeAndWait(() -> {
            applet.setStub(host);
            applet.setPreferredSize(new Dimension(host.size("width", 400), host.size("height", 300)));
            frame.add(applet);
            frame.pack();
            applet.init();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    host.active = false;
                    applet.stop();
                    applet.destroy();
                }
            });
            frame.setVisible(true);
            host.active = true;
            applet.start();
        });
        return frame;
    }

    private int size(String name, int otherwise) {
        String v = parameters.get(name);
        return v == null ? otherwise : Integer.parseInt(v);
    }

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    /**
     * A context that prints showStatus; the applet calls nothing else of it.
     */
    public AppletContext getAppletContext() {
        return (AppletContext)Proxy.newProxyInstance(AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
            (proxy, method, args) -> {
                if (!method.getName().equals("showStatus")) throw new UnsupportedOperationException(method.getName());
                System.out.println(args[0]);
                return null;
            });
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        SwingUtilities.getWindowAncestor(applet).pack();
    }
}
