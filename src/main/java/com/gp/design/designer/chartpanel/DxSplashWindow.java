package com.gp.design.designer.chartpanel;

import com.gp.MxResourceRepository;
import com.gp.api.model.MxSampleChartModel;
import com.gp.api.styles.MxBackgroundStyle;
import com.gp.api.styles.MxElementStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.elements.MxPaletteStyle;
import com.gp.client.MxWidget;
import com.gp.client.chart.MxChart;
import com.gp.image.graphics.swing.MxAWTGraphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.border.Border;

public class DxSplashWindow extends JWindow {

    /**
     * Built once when the class initialises and shared by every window. Entries are cast to
     * MxChart when painted, and the list must not be empty, or the modulo in paintComponent throws
     * ArithmeticException.
     */
    private static final ArrayList charts = DxChartGalleryBuilder.splash();

    private SplashPanel panel = new SplashPanel();
    /**
     * Created with the window but started only by display.
     */
    private Thread thread = new Thread(panel);

    public DxSplashWindow() {
        this.setContentPane(panel);
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

        // Example: a 1920x1080 screen gives a 640x308 window (2160 / 7 truncates to 308) placed at
        // x = 960 - 320 = 640 and y = 540 - 154 = 386.
        int width = s.width / 3;
        int height = s.height * 2 / 7;

        setBounds(s.width / 2 - width / 2,
                    s.height/ 2 - height / 2,
                    width,
                    height);

    }

    public void display() {
        setVisible(true);
        thread.start();
    }

    public void destroy() {
        // The interrupt wakes the worker from its sleep, and run then returns.
        thread.interrupt();
        setVisible(false);
        dispose();
    }

    private static class SplashPanel extends JComponent implements Runnable {

        /**
         * Counts elapsed two-second ticks; its remainder modulo the chart count picks which chart
         * is painted.
         */
        private int count = 0;
        private Color blue = new Color(0, 0, 128);
        /**
         * One wrapper is reused for every paint. It points at the Swing graphics only while the
         * chart paints and is cleared afterwards.
         */
        private MxAWTGraphics mx = MxAWTGraphics.newGraphics();
        private Image logo = MxResourceRepository.getLogo(this);
        private Font font = new Font("Arial", Font.PLAIN, 10);
        private String copy = "Copyright \u00a9 1999-2004 Sample Software Ltd. All rights reserved.";

        public SplashPanel() {
            setBorder(SplashBorder);
        }

        public void paintComponent(Graphics g) {

            Insets i = this.getInsets();
            g.setColor(blue);
            // The dark blue fill covers the whole component, and the lighter inner fill leaves a
            // 4-pixel frame set by the border insets.
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setFont(font);
            g.setColor(new Color(243, 248, 246));
            g.fillRect(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
            g.drawImage(logo, i.left, i.top, null);

            g.setColor(Color.blue);
            i.top += logo.getHeight(null);
            i.bottom += 3;
            // The baseline is placed so the text's descent ends 3 pixels above the inner bottom
            // edge.
            g.drawString(copy, i.left + 2,
                         getHeight() - i.bottom - g.getFontMetrics().getDescent());
            i.bottom += g.getFontMetrics().getHeight();

            // Two one-pixel rules mark the top and bottom edges of the chart area.
            g.drawLine(i.left, i.top - 1, getWidth() - i.right, i.top - 1);
            g.drawLine(i.left, getHeight() - i.bottom, getWidth() - i.right, getHeight() - i.bottom);

            g.setColor(Color.white);
            g.fillRect(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
            // The chart is inset 4 pixels horizontally and 2 vertically inside the white area. For
            // example, a 640-pixel-wide window gives w = 640 - 4 - 4 - 8 = 624.
            int  x = i.left + 4;
            int y = i.top + 2;
            int w = getWidth() - i.left - i.right - 8;
            int h = getHeight() - i.top - i.bottom - 4;
            mx.setGraphics((Graphics2D)g);
            MxChart chart = (MxChart)charts.get(count % charts.size());
            chart.setBounds(x, y, w, h);
            chart.paint(mx);
            mx.setGraphics(null);

        }

        public void run() {
            // The loop ends only when the sleep is interrupted.
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) { return; }
                count++;
                repaint();
            }
        }

        private MxWidget getChart() {

            MxFrameChartStyle style = new MxFrameChartStyle();
            style.elements.shape = MxElementStyle.Shape.AREA;
            style.elements.place = MxElementStyle.Place.STACKED;
            style.elements.lineWidth = 4;
            style.frame.xDepth = 15;
            style.frame.yDepth = 5;
            style.frame.xTilt = 20;
            style.xAxis.isBucketed = false;

            style.background.type = MxBackgroundStyle.BackgroundPaint.TRANSPARENT;
            style.paint.palette = MxPaletteStyle.PASTELTRANSLUENT;
            style.frame.isVGridVisible = false;
            style.frame.isHStripVisible = true;
            style.legend.isVisible = false;

            return DxChartGalleryBuilder.newComponent(style, new MxSampleChartModel(2, 5) {
                @Override
                public double valueAt(int category, int series) {
                    if (series == 0) return 100 + category * 50;
                    if (series == 1) return 200 + category * 100;
                    if (series == 2) return 100 + category * 150;
                    if (series == 3) return 200 + category * 50;
                    return 300 + category * 50;
                }
            });
        }

        /**
         * Although declared after the constructor, this field is initialised before the
         * constructor body runs, so setBorder receives it. It draws nothing and reserves 4 pixels
         * on each side, where the blue fill shows through.
         */
        private Border SplashBorder = new Border() {
            public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) { }
            public Insets getBorderInsets(Component c) { return new Insets(4, 4, 4, 4); }
            public boolean isBorderOpaque() { return true; }
        };

    }


}
