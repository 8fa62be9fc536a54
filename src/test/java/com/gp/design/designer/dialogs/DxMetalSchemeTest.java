package com.gp.design.designer.dialogs;

import static org.junit.Assert.assertEquals;

import com.gp.design.designer.options.DxOptions;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

public class DxMetalSchemeTest {

    @Test
    public void takesTheThemeColoursAndFonts() {
        DxOptions options = new DxOptions();
        options.gui.theme.secondary3 = new Color(0x102030);
        options.gui.theme.menuSelectedBackground = new Color(0x405060);
        options.gui.theme.menuFont = new Font("Serif", Font.BOLD, 15);
        DxMetalScheme scheme = new DxMetalScheme(options);
        assertEquals(new Color(0x102030), scheme.getControl());
        assertEquals(new Color(0x405060), scheme.getMenuSelectedBackground());
        assertEquals(new Font("Serif", Font.BOLD, 15), scheme.getMenuTextFont());
    }
}
