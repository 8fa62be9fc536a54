/*
 * Tests the frame and axis style panes. reset loads a style into the widgets and apply writes the
 * widgets into another style, so a round trip through a fresh style must give an equal one. Other
 * checks drive a combo or a field and verify that the dependent parts of the pane are enabled or
 * disabled. The tests reach into package-visible fields (basic, log, date, frameRatio, topSeries)
 * and into the pane's child order.
 */
package com.gp.design.widget.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gp.api.styles.axis.MxAxisDateTimeStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.chart.MxFrameStyle;
import com.gp.design.widget.misc.GpIntegerField;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.Test;

public class StylePanesTest {
    @Test
    public void resetThenApplyGivesTheStyleBack() {
        MxFrameStyle frame = new MxFrameStyle();
        // The values are non-default, so equality after the round trip shows that each one passed
        // through the widgets rather than staying at its default.
        frame.frameSize = 7;
        frame.topSeries = 2;
        frame.lightColor = Color.red;
        GpFrameStylePane framePane = new GpFrameStylePane();
        framePane.reset(frame);
        MxFrameStyle frameApplied = new MxFrameStyle();
        framePane.apply(frameApplied);
        assertEquals(frame, frameApplied);

        MxAxisStyle axis = new MxAxisStyle();
        axis.type = MxAxisStyle.ScaleType.LOG;
        axis.titleStyle.text = "Sales";
        axis.logStyle.base = 2;
        // The date/time values are set while the type is LOG, so the pane must carry them through
        // even while its date part is disabled.
        axis.dateTimeStyle.minorUnit = MxAxisDateTimeStyle.Unit.MONTH;
        axis.dateTimeStyle.minorStep = 3;
        GpAxisStylePane axisPane = new GpAxisStylePane();
        axisPane.reset(axis);
        MxAxisStyle axisApplied = new MxAxisStyle();
        axisPane.apply(axisApplied);
        assertEquals(axis, axisApplied);
    }

    /**
     * Enabling is read from the sub-pane's first child, cast to GpLabeledComponent, and stands for
     * the state of the whole sub-pane.
     */
    private static boolean enabled(JComponent pane) {
        return ((GpLabeledComponent)pane.getComponent(0)).widget.isEnabled();
    }

    @Test
    public void logPaneOnlyForLogScaleAndDatePaneOnlyForDateTime() {
        GpAxisStylePane pane = new GpAxisStylePane();
        JComboBox<?> type = (JComboBox<?>)pane.basic.type.widget;
        // setSelectedItem notifies the combo's listeners before it returns, so the enabling is
        // already updated when the assertions run.
        type.setSelectedItem(MxAxisStyle.ScaleType.LOG);
        assertTrue(enabled(pane.log) && !enabled(pane.date));
        type.setSelectedItem(MxAxisStyle.ScaleType.DATETIME);
        assertTrue(!enabled(pane.log) && enabled(pane.date));
        type.setSelectedItem(MxAxisStyle.ScaleType.NUMBER);
        assertTrue(!enabled(pane.log) && !enabled(pane.date));
    }

    @Test
    public void topRatioAndXAxisInsideOnlyWhileTopSeriesIsAboveZero() {
        GpFrameStylePane pane = new GpFrameStylePane();
        pane.reset(new MxFrameStyle());
        // The last child of the frame pane is taken to be the x-axis-inside control.
        JComponent inside = (JComponent)pane.getComponent(pane.getComponentCount() - 1);
        assertFalse(pane.frameRatio.widget.isEnabled() || inside.isEnabled());
        GpIntegerField top = (GpIntegerField)pane.topSeries.widget;
        // setText alone does not notify the field's listeners; postActionEvent fires its action
        // listeners as if Enter were pressed.
        top.setText("1");
        top.postActionEvent();
        assertTrue(pane.frameRatio.widget.isEnabled() && inside.isEnabled());
    }
}
