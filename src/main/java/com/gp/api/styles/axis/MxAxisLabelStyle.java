package com.gp.api.styles.axis;

import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.MxStructure;

/**
 * isMultiline breaks a label that does not fit at its spaces; isMultilevel puts every other label
 * on a second row.
 */
public class MxAxisLabelStyle extends MxStructure {
    public MxStandardConstants.TextOrientation orientation = MxStandardConstants.TextOrientation.HORIZONTAL;
    public boolean isMultiline = false;
    public boolean isMultilevel = false;
}
