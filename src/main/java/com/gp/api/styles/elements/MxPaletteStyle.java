/*
 * Supplies series colours by cycling through a colour array, with two shared presets besides the
 * default five colours.
 */
package com.gp.api.styles.elements;

import com.gp.api.styles.MxStructure;

import java.awt.Color;

/**
 * The series colours, taken in turn.
 */
public class MxPaletteStyle extends MxStructure {
    public static final MxPaletteStyle PASTEL = new MxPaletteStyle(new Color[] {
        new Color(0xaec6e8), new Color(0xffcc99), new Color(0xb5e0b0), new Color(0xf4b6c2), new Color(0xd3c4e8)});
    /**
     * PASTEL's colours at alpha 0x80, about half opaque.
     */
    public static final MxPaletteStyle PASTELTRANSLUENT = new MxPaletteStyle(new Color[] {
        new Color(0x80aec6e8, true), new Color(0x80ffcc99, true), new Color(0x80b5e0b0, true),
        new Color(0x80f4b6c2, true), new Color(0x80d3c4e8, true)});

    public Color[] colors = {new Color(0x3366cc), new Color(0xdc3912), new Color(0xff9900), new Color(0x109618), new Color(0x990099)};

    public MxPaletteStyle() {
    }

    private MxPaletteStyle(Color[] colors) {
        this.colors = colors;
    }

    public Color getColor(int series) {
        // With five colours, series 7 gets colors[2]; a negative series or an empty array throws.
        return colors[series % colors.length];
    }
}
