package com.gp.design.widget.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gp.api.styles.chart.MxFrameStyle;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;

import org.junit.Test;

public class GpFrameStylePaneTest {
    @Test
    public void resetThenApplyGivesTheStyleBack() {
        MxFrameStyle style = new MxFrameStyle();
        style.type = MxFrameStyle.FrameDecoration.FRAME;
        style.frameSize = 7;
        style.leftAxisPlacement = MxFrameStyle.AxisPlacement.NONE;
        style.rightAxisPlacement = MxFrameStyle.AxisPlacement.VALUES;
        style.dashSize = 3;
        style.topRatio = 40;
        style.topSeries = 2;
        style.lightColor = Color.red;
        style.darkColor = Color.blue;
        style.outline = Color.green;
        style.xAxisInside = true;
        GpFrameStylePane pane = new GpFrameStylePane();
        pane.reset(style);
        MxFrameStyle applied = new MxFrameStyle();
        pane.apply(applied);
        assertEquals(style, applied);
    }

    @Test
    public void topRatioAndXAxisInsideOnlyWhileTopSeriesIsAboveZero() {
        GpFrameStylePane pane = new GpFrameStylePane();
        pane.reset(new MxFrameStyle());
        JCheckBox inside = null;
        for (Component c : pane.getComponents())
            if (c instanceof JCheckBox)
                inside = (JCheckBox)c;
        assertFalse(pane.frameRatio.widget.isEnabled());
        assertFalse(inside.isEnabled());

        GpIntegerField top = (GpIntegerField)pane.topSeries.widget;
        top.setText("1");
        top.postActionEvent();
        assertTrue(pane.frameRatio.widget.isEnabled());
        assertTrue(inside.isEnabled());

        top.setText("none");
        top.postActionEvent();
        assertFalse(pane.frameRatio.widget.isEnabled());
    }
}
