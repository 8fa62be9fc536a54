/*
 * Builds the chart pane and checks that it holds one preview thumbnail per splash gallery chart,
 * and that clicking a thumbnail gives the main chart an equal copy of that thumbnail's style.
 */
package com.gp.design.designer.chartpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.Test;

public class DxChartPaneTest {

    /**
     * Walks the tree depth first and does not look inside a preview pane; every other component is
     * treated as a container.
     */
    private static void collect(Component c, ArrayList<DxPreviewPane> out) {
        if (c instanceof DxPreviewPane) out.add((DxPreviewPane)c);
        else for (Component child : ((Container)c).getComponents()) collect(child, out);
    }

    @Test
    public void clickOnThumbnailRestylesTheChart() {
        DxChartPane pane = new DxChartPane();
        ArrayList<DxPreviewPane> thumbnails = new ArrayList<DxPreviewPane>();
        collect(pane, thumbnails);
        assertEquals(DxChartGalleryBuilder.splash().size(), thumbnails.size());

        // The fifth thumbnail is clicked at (10, 10) with one button-1 click.
        DxPreviewPane pie = thumbnails.get(4);
        pie.dispatchEvent(new MouseEvent(pie, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        assertEquals(pie.getStyle(), pane.getChart().getStyle());
        // Equal but not the same object, so changes to the chart's style do not reach the
        // thumbnail.
        assertNotSame(pie.getStyle(), pane.getChart().getStyle());
    }
}
