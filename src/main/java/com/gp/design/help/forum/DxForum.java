/*
 * A panel form that sends a message to a fixed HTTP address. The constructor adds three labeled
 * text fields, the message area and two buttons, and doLayout positions them by hand on every
 * layout pass. Submit URL-encodes each field into the query string of the action address, sends
 * the request, reads the reply and then disposes the enclosing window; Cancel only disposes it. A
 * failed request shows an error dialog and leaves the form open.
 */
package com.gp.design.help.forum;

import com.gp.design.help.sample.Sample;
import com.gp.design.widget.frame.GpLabeledComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class DxForum extends Sample implements ActionListener {
    /**
     * This address already carries its own query, so each field parameter is appended after a
     * leading &.
     */
    private static final String action = "http://www.forum.example/WebCharts50/forum/cgi-bin/yabb/YaBB.cgi?board=setup;action=post2";

    private JTextField subject = new JTextField();
    private JTextField fullName = new JTextField();
    private JTextField email = new JTextField();
    private JTextArea message = new JTextArea();

    private GpLabeledComponent lSubject = new GpLabeledComponent("Subject:", subject);
    private GpLabeledComponent lName = new GpLabeledComponent("Full name:", fullName);
    private GpLabeledComponent lEmail = new GpLabeledComponent("Email:", email);

    private JScrollPane scroll = new JScrollPane(message);
    private JButton submit = new JButton("Submit");
    private JButton cancel = new JButton("Cancel");
    private JLabel lMessage = new JLabel("Message:");

    /**
     * The labeled rows are laid out together; the first row's label width also sets where the
     * message area starts.
     */
    private GpLabeledComponent[] list = { lSubject, lName, lEmail };

    public DxForum() {
        add(lMessage);
        add(scroll);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        GpLabeledComponent.addTo(this, list);
        add(submit);
        add(cancel);
        // doLayout only moves the buttons and the message label, so their sizes are fixed here
        // once, from their preferred sizes.
        submit.setSize(submit.getPreferredSize());
        cancel.setSize(cancel.getPreferredSize());
        submit.addActionListener(this);
        cancel.addActionListener(this);
        lMessage.setSize(lMessage.getPreferredSize());
    }

    public void doLayout() {
        Insets insets = getInsets();

        // Submit ends 4 pixels left of the centre and Cancel starts 4 pixels right of it, both
        // resting on the bottom inset. At 400 wide with an 80-pixel Submit, Submit sits at x 116
        // and Cancel at x 204. Cancel's y also uses Submit's height.
        submit.setLocation(getWidth() / 2 - 4 - submit.getWidth(),
            getHeight() - insets.bottom - submit.getHeight());
        cancel.setLocation(getWidth() / 2 + 4,
                   getHeight() - insets.bottom - submit.getHeight());

        // The rows get the inner height less 100 pixels, leaving room below for the message area
        // and the buttons.
        GpLabeledComponent.layout(list, insets.left, insets.top,
                       getWidth() - insets.left - insets.right,
                       (getHeight() - insets.top - insets.bottom - 100));

        lMessage.setLocation(insets.left, lEmail.getY() + lEmail.getHeight());
        scroll.setLocation(insets.left + list[0].labelWidth,
                   lEmail.getY() + lEmail.getHeight());
        // The message area fills the width to the right of the label column and reaches down to 4
        // pixels above the buttons.
        scroll.setSize(getWidth() - list[0].labelWidth - insets.left - insets.right,
                   getHeight() - submit.getHeight() - 4 - insets.bottom - scroll.getY());
    }

    public Dimension getPreferredSize() {
        return new Dimension(400, 300);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == cancel) {
            close();
        }
        else if (event.getSource() == submit) {
            // close runs only when post returns. Any IOException, including a malformed URL, keeps
            // the form open for another try.
            try {
                post();
                close();
            }
            catch (IOException e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "The post failed", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private String post() throws IOException {
        // The same buffer first builds the request URL and is later emptied and reused for the
        // reply text.
        StringBuffer buffer = new StringBuffer(action);

        buffer.append("&threadid=&postid=");
        buffer.append("&subject=");
        buffer.append(encode(subject.getText()));
        buffer.append("&name=");
        buffer.append(encode(fullName.getText()));
        buffer.append("&email=");
        buffer.append(encode(email.getText()));
        buffer.append("&message=");
        buffer.append(encode(message.getText()));

        HttpURLConnection connection = (HttpURLConnection)(new URL(buffer.toString()).openConnection());

        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(true);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
        // The request is sent by connecting and then asking for the input stream; an HTTP error
        // status surfaces as an IOException from getInputStream.
        connection.connect();

        try (Reader reader = new InputStreamReader(new BufferedInputStream(connection.getInputStream()), "UTF-8")) {
            int value;

            // Drops the URL text so only the reply is returned.
            buffer.setLength(0);

            while ((value = reader.read()) != -1)
                buffer.append((char)value);
        }
        finally {
            // Runs whether or not reading succeeds, after the reader has been closed.
            connection.disconnect();
        }

        return buffer.toString();
    }

    private String encode(String string) throws UnsupportedEncodingException {
        // Encodes a form value in UTF-8: spaces become + and reserved characters become percent
        // escapes, so "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(string, "UTF-8");
    }

    private void close() {
        Component c = this;

        // Walks up the parents to the nearest frame or dialog; if the panel sits in neither,
        // nothing is disposed.
        while (c != null && !(c instanceof JFrame) && !(c instanceof JDialog))
            c = c.getParent();

        if (c != null) {
            if (c instanceof JFrame)
                ((JFrame)c).dispose();
            else if (c instanceof JDialog)
                ((JDialog)c).dispose();
        }
    }
}
