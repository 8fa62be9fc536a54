package com.gp.design.help.url;

import com.gp.design.help.build.JpHelpModel;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * The help's URL protocols. "help:Name.html" reads the page of the model. "class:" only gives
 * links such as class://exec/com.example.Sample?Title a URL, which the help pane runs as a sample
 * instead of reading it. Any other protocol keeps the JDK's handler, or none.
 */
public class JpHelpURLFactory {
    public static JpHelpModel model;

    private static boolean installed;

    /**
     * A JVM takes one URL stream handler factory, so only the first call installs it; every call
     * makes the model the one read.
     */
    public static synchronized void register(JpHelpModel helpModel) {
        model = helpModel;

        if (!installed) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("help") || protocol.equals("class") ? new Handler() : null);
            installed = true;
        }
    }

    private static class Handler extends URLStreamHandler {
        protected URLConnection openConnection(URL url) {
            return new Page(url);
        }
    }

    private static class Page extends URLConnection {
        private byte[] html;

        Page(URL url) {
            super(url);
        }

        public void connect() throws IOException {
            String page = model.getHtml(url.getFile());

            if (page == null)
                throw new FileNotFoundException(url.toString());

            html = page.getBytes(StandardCharsets.UTF_8);
            connected = true;
        }

        public String getContentType() {
            return "text/html; charset=UTF-8";
        }

        public InputStream getInputStream() throws IOException {
            connect();
            return new ByteArrayInputStream(html);
        }
    }
}
