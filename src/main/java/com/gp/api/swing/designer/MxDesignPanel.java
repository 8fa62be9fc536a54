/*
 * Shows a chart on the left of a split pane and tabs that edit its frame and both axes on the
 * right. reset loads the target's style into the editors and records it in shown; setVisible calls
 * reset again, and so does paint when the target holds a different style object. Each editor
 * action writes all three editors back into shown in place and repaints the chart. For a style
 * that is not a frame chart style, the tabs are hidden.
 */
package com.gp.api.swing.designer;

import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.swing.MxComponent;
import com.gp.design.widget.frame.GpAxisStylePane;
import com.gp.design.widget.frame.GpFrameStylePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * A chart beside the editors of its frame and axes. Every edit changes the chart's style at once;
 * the editors show the chart's style again whenever the panel is shown or painted after the chart
 * got another style. A chart without frame and axes has no editors.
 */
public class MxDesignPanel extends JSplitPane implements ActionListener {
    private final GpFrameStylePane frame = new GpFrameStylePane();
    private final GpAxisStylePane xAxis = new GpAxisStylePane();
    private final GpAxisStylePane yAxis = new GpAxisStylePane();
    private final JTabbedPane editors = new JTabbedPane();
    private MxComponent target;
    /**
     * The style object the editors were last loaded from; paint compares it by identity, so
     * replacing the target's style triggers a reload but editing it in place does not.
     */
    private MxWidgetStyle shown;
    /**
     * Up while reset pushes the style into the editors, so actionPerformed does not write those
     * values back.
     */
    private boolean resetting;
    private int divider;

    public MxDesignPanel() {
        super(HORIZONTAL_SPLIT);
        JPanel top = new JPanel(new BorderLayout());
        top.add(frame, BorderLayout.NORTH);
        editors.addTab("Frame", new JScrollPane(top));
        editors.addTab("X Axis", new JScrollPane(xAxis));
        editors.addTab("Y Axis", new JScrollPane(yAxis));
        setRightComponent(editors);
        frame.addActionListener(this);
        listen(xAxis);
        listen(yAxis);
    }

    /**
     * The parts of an axis pane are not public, so their editors are found by walking the pane.
     */
    private void listen(Container container) {
        // Combo boxes, buttons and text fields are checked before the Container case, so they get
        // this listener and their own children are not walked.
        for (Component c : container.getComponents()) {
            if (c instanceof JComboBox)
                ((JComboBox<?>)c).addActionListener(this);
            else if (c instanceof AbstractButton)
                ((AbstractButton)c).addActionListener(this);
            else if (c instanceof JTextField)
                ((JTextField)c).addActionListener(this);
            else if (c instanceof Container)
                listen((Container)c);
        }
    }

    public void setTarget(MxComponent target) {
        this.target = target;
        setLeftComponent(target);
        reset();
    }

    public MxComponent getTarget() {
        return target;
    }

    /**
     * Needs a non-null target. shown is recorded even for a style that is not a frame chart style,
     * so paint does not reset again on every repaint.
     */
    private void reset() {
        shown = target.getStyle();
        boolean frameChart = shown instanceof MxFrameChartStyle;
        // Hiding saves the divider location and showing restores it, e.g. editors hidden at 400
        // come back with the divider at 400.
        if (frameChart != editors.isVisible()) {
            if (!frameChart)
                divider = getDividerLocation();
            editors.setVisible(frameChart);
            if (frameChart)
                setDividerLocation(divider);
        }
        if (!frameChart)
            return;
        MxFrameChartStyle style = (MxFrameChartStyle)shown;
        resetting = true;
        frame.reset(style.frame);
        xAxis.reset(style.xAxis);
        yAxis.reset(style.yAxis);
        xAxis.updateWidgets();
        yAxis.updateWidgets();
        resetting = false;
    }

    public void setVisible(boolean visible) {
        if (visible && target != null)
            reset();
        super.setVisible(visible);
    }

    public void paint(Graphics g) {
        if (target != null && target.getStyle() != shown)
            reset();
        super.paint(g);
    }

    /**
     * Writes all three editors into the shown style, whichever one fired, then repaints the chart
     * with it.
     */
    public void actionPerformed(ActionEvent e) {
        if (resetting || !(shown instanceof MxFrameChartStyle))
            return;
        MxFrameChartStyle style = (MxFrameChartStyle)shown;
        frame.apply(style.frame);
        xAxis.apply(style.xAxis);
        yAxis.apply(style.yAxis);
        target.repaint();
    }
}
