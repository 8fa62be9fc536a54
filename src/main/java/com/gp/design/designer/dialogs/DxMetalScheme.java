/*
 * Supplies Swing's Metal look and feel with the colours and fonts of the options' GUI theme. The
 * constructor keeps the theme object, and each getter wraps one of its fields in a new UIResource
 * only when Metal asks for it, so values are read at call time rather than copied once.
 */
package com.gp.design.designer.dialogs;

import com.gp.design.designer.options.DxOptions;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal theme of the options' colours and fonts.
 */
public class DxMetalScheme extends DefaultMetalTheme {
    /**
     * The Theme object is captured once; changes to its fields show on the next getter call, but
     * if options.gui.theme is later replaced by another object, this scheme keeps reading the old
     * one.
     */
    private final DxOptions.GuiOptions.Theme theme;

    public DxMetalScheme(DxOptions options) {
        theme = options.gui.theme;
    }

    /**
     * These six override the protected hooks that DefaultMetalTheme derives many of its public
     * colours from, so the options' palette also reaches controls that have no getter of their own
     * below.
     */
    protected ColorUIResource getPrimary1() { return new ColorUIResource(theme.primary1); }
    protected ColorUIResource getPrimary2() { return new ColorUIResource(theme.primary2); }
    protected ColorUIResource getPrimary3() { return new ColorUIResource(theme.primary3); }
    protected ColorUIResource getSecondary1() { return new ColorUIResource(theme.secondary1); }
    protected ColorUIResource getSecondary2() { return new ColorUIResource(theme.secondary2); }
    protected ColorUIResource getSecondary3() { return new ColorUIResource(theme.secondary3); }

    /**
     * Wrapping in FontUIResource marks each font as supplied by the look and feel, so Swing swaps
     * it out when the look and feel is changed again, unlike a font set on a component by hand.
     */
    public FontUIResource getControlTextFont() { return new FontUIResource(theme.controlFont); }
    public FontUIResource getUserTextFont() { return new FontUIResource(theme.userFont); }
    public FontUIResource getSystemTextFont() { return new FontUIResource(theme.systemFont); }
    public FontUIResource getWindowTitleFont() { return new FontUIResource(theme.windowFont); }
    public FontUIResource getSubTextFont() { return new FontUIResource(theme.subtextFont); }
    public FontUIResource getMenuTextFont() { return new FontUIResource(theme.menuFont); }

    /**
     * Menu colours are overridden one by one, so menus can differ from what the primary and
     * secondary colours alone would give them.
     */
    public ColorUIResource getMenuBackground() { return new ColorUIResource(theme.menuBackground); }
    public ColorUIResource getMenuForeground() { return new ColorUIResource(theme.menuForeground); }
    public ColorUIResource getMenuSelectedBackground() { return new ColorUIResource(theme.menuSelectedBackground); }
    public ColorUIResource getMenuSelectedForeground() { return new ColorUIResource(theme.menuSelectedForeground); }
    public ColorUIResource getMenuDisabledForeground() { return new ColorUIResource(theme.menuDisabledForeground); }
    /**
     * Separator and accelerator colours read theme fields named with a menu prefix, so they follow
     * the menu section of the theme.
     */
    public ColorUIResource getSeparatorBackground() { return new ColorUIResource(theme.menuSeparatorBackground); }
    public ColorUIResource getSeparatorForeground() { return new ColorUIResource(theme.menuSeparatorForeground); }
    public ColorUIResource getAcceleratorForeground() { return new ColorUIResource(theme.menuAcceleratorForeground); }
    public ColorUIResource getAcceleratorSelectedForeground() { return new ColorUIResource(theme.menuAcceleratorSelectedForeground); }
}
