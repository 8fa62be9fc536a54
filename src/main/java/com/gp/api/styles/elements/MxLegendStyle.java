/*
 * Says whether the legend shows and where it goes, at the bottom by default.
 */
package com.gp.api.styles.elements;

import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.MxStructure;

public class MxLegendStyle extends MxStructure {
    public boolean isVisible = true;
    public MxStandardConstants.Placement placement = MxStandardConstants.Placement.BOTTOM;
}
