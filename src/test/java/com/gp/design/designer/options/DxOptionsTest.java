package com.gp.design.designer.options;

import static org.junit.Assert.assertEquals;

import com.gp.design.designer.DxLicenseKey;
import com.gp.design.designer.dialogs.DxMetalScheme;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * DxOptions keeps design.xml in the working folder, here the module's; the file is removed around
 * each test.
 */
public class DxOptionsTest {
    private final File file = new File("design.xml");

    @Before
    @After
    public void removeFile() {
        file.delete();
    }

    @Test
    public void noFileGivesDefaultsAndInstallsTheTheme() {
        DxOptions options = DxOptions.read();
        assertEquals(new DxOptions().browser, options.browser);
        assertEquals(new DxOptions().gui.theme, options.gui.theme);
        assertEquals(DxLicenseKey.getEvaluationLicense(), options.license);
        assertEquals(DxMetalScheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
    }

    @Test
    public void writeThenReadKeepsChanges() throws IOException {
        DxOptions options = DxOptions.read();
        options.browser = "firefox -new-window";
        options.gui.theme.primary1 = new Color(0x123456);
        options.write();
        DxOptions back = DxOptions.read();
        assertEquals(options, back);
        assertEquals(new Color(0x123456), MetalLookAndFeel.getCurrentTheme().getPrimaryControlDarkShadow());
    }

    @Test
    public void malformedFileGivesDefaults() throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            out.write("<options browser=\"firefox\"><gui>");
        }
        assertEquals(new DxOptions().browser, DxOptions.read().browser);
    }
}
