/*
 * Builds and runs the designer window. main shows a splash, reads the options into the static
 * field and sets the look and feel, then builds and shows the frame on the event thread before
 * dropping the splash. The frame holds the chart tab plus the panes added through addPane. Opening
 * the window starts those panes, switching tabs hides the old pane and shows the new one, and
 * closing stops the image server and the panes and writes the options back. A Server menu item
 * starts or stops the image server on the chart being designed.
 */
package com.gp.design.designer;

import com.gp.design.designer.chartpanel.DxChartPane;
import com.gp.design.designer.chartpanel.DxSplashWindow;
import com.gp.design.designer.options.DxOptions;
import com.gp.design.help.gui.DxHelpSplitPane;
import com.gp.wcis3D.ExImageServer;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The designer's window: its panes in tabs, and a menu item that serves the designed chart from
 * the embedded image server.
 */
public class DxMainFrame extends JFrame {
    /**
     * Must be set before a frame is built, because the constructor and the server item read it;
     * main fills it first.
     */
    public static DxOptions options;

    private final ArrayList<DxPaneInterface> panes = new ArrayList<DxPaneInterface>();
    private final JTabbedPane tabs = new JTabbedPane();
    private final JMenuItem server = new JMenuItem();
    private final DxChartPane chart = new DxChartPane();
    private DxPaneInterface shown;

    public DxMainFrame() {
        super("Chart Designer");
        // The chart tab goes straight into the tabs, not through addPane, so it is not started or
        // stopped with the panes; DxChartPane is no DxPaneInterface, so selecting it leaves shown
        // null.
        tabs.addTab("Chart", chart);
        DxHelpSplitPane help = new DxHelpSplitPane();
        help.setHelpFont(options.gui.theme.helpFont);
        addPane(help);

        JMenu menu = new JMenu("Server");
        menu.add(server);
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        setJMenuBar(bar);
        server.addActionListener(e -> toggleServer());
        // Sets the item text before the first click, from the server state and the configured
        // port.
        updateServerItem();

        tabs.addChangeListener(e -> {
            if (shown != null)
                shown.onHide();
            Component pane = tabs.getSelectedComponent();
            shown = pane instanceof DxPaneInterface ? (DxPaneInterface)pane : null;
            if (shown != null)
                shown.onShow();
        });
        getContentPane().add(tabs);

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                panes.forEach(DxPaneInterface::start);
            }

            public void windowClosing(WindowEvent e) {
                ExImageServer.stopServer();
                panes.forEach(DxPaneInterface::stop);
                try {
                    options.write();
                } catch (IOException x) {
                    System.err.println("design.xml not written: " + x);
                }
            }
        });
        setSize(1100, 800);
        setLocationRelativeTo(null);
    }

    private void addPane(DxPaneInterface pane) {
        panes.add(pane);
        tabs.addTab(pane.getTitle(), (Component)pane);
    }

    private void toggleServer() {
        if (ExImageServer.isRunning()) {
            ExImageServer.stopServer();
            updateServerItem();
        } else {
            ExImageServer.init(chart.getChart(), new PrintWriter(System.out), System.in);
            // Unlike the stop branch, this branch does not update the item here; updateServerItem
            // is handed to the server as a callback instead.
            ExImageServer.startServer(this, options.embeddedServerPort, this::updateServerItem);
        }
    }

    private void updateServerItem() {
        server.setText((ExImageServer.isRunning() ? "Stop" : "Start") + " image server on port " + options.embeddedServerPort);
    }

    public static void main(String[] args) throws Exception {
        DxSplashWindow splash = new DxSplashWindow();
        splash.display();
        options = DxOptions.read();
        UIManager.setLookAndFeel(options.gui.useSystemLF ? UIManager.getSystemLookAndFeelClassName()
            : MetalLookAndFeel.class.getName());
        // invokeAndWait builds the frame on the event thread and returns only after it is shown,
        // so the splash stays up until then.
        SwingUtilities.invokeAndWait(() -> new DxMainFrame().setVisible(true));
        splash.destroy();
    }
}
