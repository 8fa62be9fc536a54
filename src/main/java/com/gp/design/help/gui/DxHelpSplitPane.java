package com.gp.design.help.gui;

import com.gp.client.swing.MxFileFilter;
import com.gp.design.designer.DxAction;
import com.gp.design.designer.DxMainFrame;
import com.gp.design.designer.DxPaneInterface;
import com.gp.design.designer.dialogs.DxFileChooser;
import com.gp.design.help.build.JpHelpIO;
import com.gp.design.help.build.JpHelpModel;
import com.gp.design.help.build.JpHelpTopic;
import com.gp.design.help.build.JpPathInfo;
import com.gp.design.help.sample.Sample;
import com.gp.design.help.url.JpHelpURLFactory;
import com.gp.design.widget.dialog.GpDialog;
import com.gp.design.widget.misc.GpButtonField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class DxHelpSplitPane extends JSplitPane implements DxPaneInterface, HyperlinkListener, ActionListener {
    /**
     * Shared by every instance; null until buildModel first runs.
     */
    private static JpHelpModel model;

    private JEditorPane area = new HelpArea(this);
    private DxHelpPanel help;
    /**
     * Visited URLs in order, the last being the page most recently added; back trims it from the
     * end.
     */
    private ArrayList history = new ArrayList();

    /**
     * Back is bound to this pane with the Backspace accelerator. Copy acts on the HTML area with
     * Ctrl+C and is reused by the popup menu.
     */
    private DxAction back = new DxAction(this,
                                        "Back", null,
                                        "back", null,
                                        "BACK_SPACE");

    private DxAction copy = new DxAction(area,
                                        "Copy", "/toolbarButtonGraphics/general/Copy16.gif",
                                        "copy", null,
                                        "Ctrl+C");

    private JPopupMenu popup;

    private static void buildModel() throws SecurityException {
        if (model == null) {
            try {
                model = JpHelpIO.buildHelp("../help");
            }
            catch (SecurityException e) {
                throw e;
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any other failure is printed and replaced by an empty model, so the pane still
                // opens.
                model = new JpHelpModel(JpPathInfo.none());
            }

            // Registered once, whichever model was chosen.
            JpHelpURLFactory.register(model);
        }
    }

    public DxHelpSplitPane() throws SecurityException {
        super(JSplitPane.HORIZONTAL_SPLIT);

        if (model == null)
            buildModel();

        this.help = new DxHelpPanel(model);
        help.setActionListener(this);

        area.setEditable(false);
        area.setContentType("text/html");
        area.addHyperlinkListener(this);

        JScrollPane pane = new JScrollPane(area);

        setLeftComponent(help);
        setRightComponent(pane);
        setOneTouchExpandable(true);
        setDividerLocation(200);

        Dimension d = new Dimension(0, 0);

        // Zero minimum sizes let the divider collapse either side completely.
        help.setMinimumSize(d);
        pane.setMinimumSize(d);

        try {
            // The start page is not added to history, so history begins with the first page
            // followed from it.
            setPage(new URL("help:main.html"), false);
        }
        catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public void start() {
        help.start();
    }

    public void stop() {
        help.stop();
    }

    public void hyperlinkUpdate(HyperlinkEvent event) {
        if (event.getEventType() == HyperlinkEvent.EventType.ENTERED) {
           // Hookup Mouse Over Code if desired
        }
        if (event.getEventType() == HyperlinkEvent.EventType.EXITED) {
           // Hookup StatusBar out of Frame Code if desired
        }
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // Targeted frame links are handed to the HTML document, which reloads the named frame.
            if (event instanceof HTMLFrameHyperlinkEvent) {
                HTMLFrameHyperlinkEvent frameEvent = (HTMLFrameHyperlinkEvent)event;

                ((HTMLDocument)area.getDocument()).processHTMLFrameHyperlinkEvent(frameEvent);
            }
            else {
                URL url = event.getURL();

                if (url == null) {
                    open("http" + event.getDescription().substring(4));
                }
                else if (url.getProtocol().equalsIgnoreCase("class") && url.getHost().equals("exec")) {
                    exec(url.getPath().substring(1), url.getQuery());
                }
                else
                    setPage(url, true);
            }
        }
    }

    private void open(String url) {
        // Tries the configured browser. After each failure the user can pick another, and the loop
        // ends when a launch starts or the user declines.
        while (true) {
            if (launch(url))
                break;

            if (!findBrowser())
                break;
        }
    }

    private boolean launch(String url) {
        // The browser option is split on whitespace and the URL is added as the last argument, so
        // "viewer -new" gives the command viewer, -new, url. A null option becomes the word
        // "null". Success means only that a process started.
        StringTokenizer tokens = new StringTokenizer(String.valueOf(DxMainFrame.options.browser));
        String[] command = new String[tokens.countTokens() + 1];

        for (int i = 0; tokens.hasMoreTokens(); i++)
            command[i] = tokens.nextToken();

        command[command.length - 1] = url;

        try {
            Runtime.getRuntime().exec(command);
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    private boolean findBrowser() {
        JPanel panel = new JPanel();

        panel.setLayout(new GridLayout(2, 1));

        GpButtonField.FileChooser field = new GpButtonField.FileChooser(new MxFileFilter[] { MxFileFilter.EXE }, new DxFileChooser());

        field.setText(DxMainFrame.options.browser);
        field.setReadMode(true);

        panel.add(new JLabel("Enter the location of your web browser below"));
        panel.add(field);

        // Only a dialog result of 256 stores the chosen path and lets open retry; any other result
        // ends the attempt.
        if (256 != GpDialog.Open(this, panel, "Unable to launch browser", 769))
            return false;

        DxMainFrame.options.browser = field.getText();

        return true;
    }

    /**
     * The class needs a no-argument constructor; lookup or creation failures only beep.
     */
    private void exec(String className, String title) {
        try {
            Class c = Class.forName(className);
            Sample s = (Sample)c.newInstance();

            s.open(title);
        }
        catch (ClassNotFoundException e) {
            Toolkit.getDefaultToolkit().beep();
        }
        catch (IllegalAccessException e) {
            Toolkit.getDefaultToolkit().beep();
        }
        catch (InstantiationException e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    public void back(URL url) {
        // Pops entries until the last one is this very URL object. Identity is compared, so this
        // suits URLs taken from history; if none match, history ends empty. With history A, B, C,
        // back() passes B, removes C and shows B.
        while (!history.isEmpty() && history.get(history.size() - 1) != url)
            history.remove(history.size() - 1);

        setPage(url, false);
    }

    public void back() {
        // Needs a previous page; with one entry or none, nothing happens.
        if (history.size() > 1)
            back((URL)history.get(history.size() - 2));
    }

    private synchronized void setPage(URL url, boolean addToHistory) {
        try {
            hidePopup();

            // A link to the page already at the end of history is not added twice.
            if (addToHistory && (history.isEmpty() || !url.equals(history.get(history.size() - 1))))
                history.add(url);

            area.setPage(url);
        }
        catch (IOException e) {
            // A page that fails to load is replaced by the exception's class name and message.
            area.setText(e.getClass().getName() + ":" + e.getMessage());
        }
    }

    public void onShow() {
    }

    /**
     * Hiding the pane also closes an open history menu.
     */
    public void onHide() {
        hidePopup();
    }

    public String getTitle() {
        return "Help";
    }

    public void setHelpFont(Font f) {
        help.setHelpFont(f);
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        if (command != null && command.length() > 0) {
            try {
                URL url;

                if (command.startsWith("http://"))
                    url = new URL(command);
                else
                    url = new URL("help", "", command.replace('\\', '/'));

                setPage(url, true);
            }
            catch (MalformedURLException e) {
                area.setText(e.getMessage());
            }
        }
    }

    private void showPopup(int x, int y) {
        // A new menu is built each time. Back lists up to nine earlier pages, newest first: with
        // 12 entries it shows indexes 10 down to 2. Each item jumps back to its entry and is
        // labeled with the topic title when the model knows the file.
        popup = new JPopupMenu();
        if (history.size() > 1) {
            final JMenu submenu = new JMenu("Back");

            for (int i = history.size() - 2; i >= Math.max(0, history.size() - 10); i--) {
                final URL url = (URL)history.get(i);
                JpHelpTopic topic = model.path.getTopic(url.getFile());
                JMenuItem item = new JMenuItem((topic != null && topic.title != null) ? topic.title : url.getFile());

                submenu.add(item);
                item.addActionListener(new ActionListener () {
                    public void actionPerformed(ActionEvent event) {
                        back(url);
                    }
                });
            }

            popup.add(submenu);
            popup.addSeparator();
        }

        popup.add(new JMenuItem(copy));
        popup.show(area, x, y);
    }

    public void hidePopup() {
        // The reference is dropped only when the menu was showing.
        if (popup != null && popup.isVisible()) {
            popup.setVisible(false);
            popup = null;
        }
    }

    private static class HelpArea extends JEditorPane {
        private final DxHelpSplitPane splitPane;

        private HelpArea(DxHelpSplitPane splitPane) {
            this.splitPane = splitPane;
        }


        /**
         * Keeps the HTML as wide as the viewport, so text wraps instead of scrolling sideways.
         */
        public boolean getScrollableTracksViewportWidth() {
            return true;
        }

        /**
         * Key events are not passed to the superclass, so the editor's own key handling and
         * bindings do not run. Backspace acts on key press alone, one step per press. Q rebuilds
         * the model without buildModel's error handling and sets the factory's model field
         * directly instead of calling register.
         */
        public void processKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                if (event.getID() == KeyEvent.KEY_PRESSED) {
                    splitPane.back();
                }
            }
            else if (event.getKeyCode() == KeyEvent.VK_Q) {
                // Rebuilds the help model from disk
                JpHelpURLFactory.model = model = JpHelpIO.buildHelp("../help");
            }
        }

        public void processMouseEvent(MouseEvent event) {
            // A popup trigger opens the history menu and is not passed on; other mouse events keep
            // the editor's default handling.
            if (event.isPopupTrigger())
                splitPane.showPopup(event.getX(), event.getY());
            else
                super.processMouseEvent(event);
        }
    }
}
