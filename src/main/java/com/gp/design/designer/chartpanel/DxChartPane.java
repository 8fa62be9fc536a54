/*
 * Lays out the chart tab. The chart being designed starts with a frame chart style and a sample
 * model and sits in a design panel in the centre. A scrolling column of gallery previews sits on
 * the left, and clicking a preview gives the chart that preview's style.
 */
package com.gp.design.designer.chartpanel;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.api.swing.designer.MxDesignPanel;
import com.gp.client.MxWidget;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The chart tab: the chart being designed in a design panel, and a gallery whose thumbnails give
 * it their style.
 */
public class DxChartPane extends JPanel {
    private final MxComponent chart = new MxComponent(null);

    public DxChartPane() {
        super(new BorderLayout());
        chart.setStyle(new MxFrameChartStyle());
        chart.setModel(new MxSampleChartModel(2, 5));
        MxDesignPanel design = new MxDesignPanel();
        design.setTarget(chart);
        design.setDividerLocation(520);

        // One column, any number of rows, four pixels between rows; placed in the north of top,
        // the column keeps its preferred height instead of stretching to fill the scroll pane's
        // viewport.
        JPanel gallery = new JPanel(new GridLayout(0, 1, 0, 4));
        for (MxWidget widget : DxChartGalleryBuilder.splash()) {
            final DxPreviewPane preview = new DxPreviewPane();
            preview.setWidget(widget);
            preview.setBorder(BorderFactory.createEtchedBorder());
            preview.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // The preview's style goes out to XML and is read back, so the chart is handed
                    // what read returns rather than the preview's own style object.
                    chart.setStyle(MxWidgetStyle.read(preview.getStyle().toXML(), null));
                }
            });
            gallery.add(preview);
        }
        JPanel top = new JPanel(new BorderLayout());
        top.add(gallery, BorderLayout.NORTH);
        add(new JScrollPane(top, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),
            BorderLayout.WEST);
        add(design, BorderLayout.CENTER);
    }

    public MxComponent getChart() {
        return chart;
    }
}
