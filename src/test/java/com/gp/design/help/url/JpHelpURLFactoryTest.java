package com.gp.design.help.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gp.design.help.build.JpHelpIO;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class JpHelpURLFactoryTest {
    @BeforeClass
    public static void register() {
        // Runs once before both tests, because new URL rejects the help scheme until a handler for
        // it is known.
        JpHelpURLFactory.register(JpHelpIO.buildHelp("../help"));
    }

    @Test
    public void aHelpUrlServesThePageWithItsStylesApplied() throws Exception {
        try (InputStream in = new URL("help", "", "FirstChart.html").openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);

            assertTrue(html.contains("<title>First chart</title>"));
            assertTrue(html.contains("<h1 style=\"color: #1f4e79; font-size: 16pt\">First chart</h1>"));
        }
    }

    @Test
    public void aClassExecLinkParsesToTheSampleAndItsTitle() throws Exception {
        // The relative spec carries its own scheme, so it replaces the help base entirely, and the
        // text after ? becomes the query.
        URL url = new URL(new URL("help:main.html"), "class://exec/com.gp.design.help.forum.DxForum?The forum");

        assertEquals("exec", url.getHost());
        assertEquals("/com.gp.design.help.forum.DxForum", url.getPath());
        assertEquals("The forum", url.getQuery());
    }
}
