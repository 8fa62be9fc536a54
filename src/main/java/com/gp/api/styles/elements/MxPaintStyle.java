/*
 * Pairs the series palette with how series are filled, gradient by default.
 */
package com.gp.api.styles.elements;

import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.MxStructure;

public class MxPaintStyle extends MxStructure {
    public MxPaletteStyle palette = new MxPaletteStyle();
    public MxElementStyle.Paint paint = MxElementStyle.Paint.GRADIENT;
}
