/*
 * Reads and writes the designer options file in the working folder. Reading yields defaults when
 * the file is missing or malformed, and written values read back equal. After a write and read,
 * the Metal look and feel's current theme carries the stored colours and font. The file is removed
 * before and after each test so no test sees another's file.
 */
package com.gp.design.designer.options;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** design.xml is read from the working folder: target/, as for the designer. */
public class DxOptionsTest {
    /**
     * A relative path, resolved against the working folder as the class comment says.
     */
    private final File file = new File("design.xml");

    /**
     * One method serves both hooks, so each test starts without the file and leaves none behind.
     */
    @Before
    @After
    public void removeFile() {
        file.delete();
    }

    @Test
    public void noFileGivesDefaults() {
        DxOptions options = DxOptions.read();
        assertEquals(new DxOptions().browser, options.browser);
        assertEquals(new DxOptions().gui.theme, options.gui.theme);
    }

    @Test
    public void writeThenReadKeepsChangesAndTheSchemeTakesThem() throws IOException {
        DxOptions options = DxOptions.read();
        options.browser = "firefox -new-window";
        options.gui.theme.primary1 = new Color(0x123456);
        options.gui.theme.menuSelectedBackground = new Color(0x405060);
        options.gui.theme.menuFont = new Font("Serif", Font.BOLD, 15);
        options.write();
        // A full round trip must give options equal to those written.
        assertEquals(options, DxOptions.read());
        MetalTheme scheme = MetalLookAndFeel.getCurrentTheme();
        // Metal reports the primary 1 colour as the primary control dark shadow.
        assertEquals(new Color(0x123456), scheme.getPrimaryControlDarkShadow());
        assertEquals(new Color(0x405060), scheme.getMenuSelectedBackground());
        assertEquals(options.gui.theme.menuFont, scheme.getMenuTextFont());
    }

    @Test
    public void malformedFileGivesDefaults() throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            // The XML is cut off inside an element, so parsing fails and read falls back to
            // defaults.
            out.write("<options browser=\"firefox\"><gui>");
        }
        assertEquals(new DxOptions().browser, DxOptions.read().browser);
    }
}
