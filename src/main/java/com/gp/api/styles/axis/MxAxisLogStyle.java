package com.gp.api.styles.axis;

import com.gp.api.styles.MxStructure;

/**
 * A log scale has a label at each power of base.
 */
public class MxAxisLogStyle extends MxStructure {
    public int base = 10;
}
