package com.gp.api.jsp;

import com.gp.api.styles.primitives.MxConstants;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;

/**
 * The image server's settings.
 */
public class MxServerProperties {
    /** 8801 unless the system property gp.server.port names another. */
    public int PORT = Integer.getInteger("gp.server.port", 8801);
    /** gc() keeps at most this many images, or more when more were served since the previous gc(). */
    public int cacheSize = 16;
    public Cache cache = Cache.MEMORY;
    /** Milliseconds between two runs of the server's gc; 0 runs none. */
    public int gcInterval = 60000;
    public final Folders folders = new Folders();

    private MxServerProperties() {
    }

    public static MxServerProperties newInstance() {
        return new MxServerProperties();
    }

    public static class Cache extends MxConstants {
        public static final Cache MEMORY = new Cache(0, "MEMORY");

        private Cache(int value, String name) {
            super(value, name);
        }
    }

    public static class Folders {
        /**
         * "Fonts" registers the .ttf and .otf fonts of that folder, so charts can name them.
         */
        public void define(String name, String path) {
            if (!name.equals("Fonts")) throw new IllegalArgumentException("Unknown folder: " + name);
            File[] files = new File(path).listFiles();
            if (files == null) throw new IllegalArgumentException("Not a folder: " + path);
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if (!n.endsWith(".ttf") && !n.endsWith(".otf")) continue;
                try {
                    GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(Font.createFont(Font.TRUETYPE_FONT, f));
                } catch (FontFormatException | IOException e) {
                    throw new IllegalArgumentException(f + ": " + e.getMessage(), e);
                }
            }
        }
    }
}
