package com.gp.api.styles.axis;

import com.gp.api.styles.MxStructure;

/**
 * The title beside the axis; empty shows none.
 */
public class MxAxisTitleStyle extends MxStructure {
    public String text = "";
}
