/*
 * A text field with a small square ".." button on its right, used as the base for editors that
 * fill the text from a dialog. The field is sized once from the sample text returned by
 * getPatternText, which subclasses override. Action listeners attach to the button only; each
 * subclass listens to the button, opens its dialog and, when the user picks a value, writes it
 * into the text and calls fireChangedEvent. A permanent focus loss from the field also calls
 * fireChangedEvent.
 */
package com.gp.design.widget.misc;

import com.gp.api.support.MxRuntimeException;
import com.gp.client.swing.MxFileFilter;
import com.gp.design.designer.dialogs.DxFileChooser;
import com.gp.design.widget.dialog.GpDialog;
import com.gp.xml.util.XmlRegistry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class GpButtonField extends GpPanel implements FocusListener {  
  JButton button = new JButton("..");
  JTextField field = new JTextField();
  final int preferredWidth;
  
  public GpButtonField() {
    add(button);
    add(field);
    // size the field from a sample text, then clear it
    field.setText(getPatternText());
    field.setSize(field.getPreferredSize());    
    field.addFocusListener(this);
    field.setText("");
    field.setBorder(null);
    // The field width, plus a square button as wide as the field is high, plus 2 pixels; e.g. a
    // 200x20 field gives 222.
    preferredWidth = field.getWidth() + field.getHeight() + 2; 
  }
  
  /**
   * Final and built from the construction-time measurement, so a size passed to setPreferredSize
   * is stored but never returned here.
   */
  public final Dimension getPreferredSize() {
    return new Dimension(preferredWidth, field.getHeight());
  }
  
  public final void setPreferredSize(Dimension d) {
    super.setPreferredSize(d);
  }
  
  protected String getPatternText() { 
    return "c:\\Program Files\\AcmeVendor\\PlotStudio3"; 
  }
  
  /**
   * The button is a square with side getHeight() at the right edge and the field takes the rest;
   * e.g. a 222x20 panel puts the button at x = 202 with width 20 and gives the field width 202.
   */
  public void doLayout() {
    button.setBounds(getWidth() - getHeight(), 0, getHeight(), getHeight());
    field.setBounds(0, 0, getWidth() - getHeight(), getHeight());
  }
  
  public void addActionListener(ActionListener listener) {
    button.addActionListener(listener);
  }
  
  public void removeActionListener(ActionListener listener) {
    button.removeActionListener(listener);
  }
  
  public Document getDocument() {
    return field.getDocument();
  }
  
  public void requestFocus() {
    super.requestFocus();
    field.requestFocus();
  }
  
  public void setText(String text) {
    field.setText(text);
  }
  
  public String getText() {
    return field.getText();
  }
  
  public Object getObject() {
    return getText();
  }
  
  public void setObject(Object object) {
    setText(object.toString());
  }
  
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    field.setEnabled(b);
    button.setEnabled(b);
  }
  
  public void addDocumentListener(DocumentListener listener) {
    field.getDocument().addDocumentListener(listener);
  }
  
  public void focusGained(FocusEvent e) {
  }
  
  /**
   * A temporary loss, such as focus moving to another window or a popup, does not count as a
   * finished edit.
   */
  public void focusLost(FocusEvent e) {
    if (!e.isTemporary())
      fireChangedEvent();
  }
  
  public static final class FontChooser extends GpButtonField implements ActionListener {
    private Font model;
    
    public FontChooser() {
      // The background read before setEditable(false) is set back afterwards as a new opaque Color
      // with the same RGB values, so the read-only field keeps its earlier background.
      Color c = field.getBackground();
      field.setEditable(false);      
      field.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue()));
      button.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e) {
      Point p = getLocationOnScreen();
      // Opens the font dialog just below this component in screen coordinates; a null result
      // leaves the font and the text unchanged.
      Font font = GpDialog.EditFont(this, model, p.x, p.y + getHeight());
      if (font != null)
        setModelFont(font);
    }
    
    public void setModelFont(Font font) {
      this.model = font;
      setText(this.model == null ? "<default>" : XmlRegistry.toString(this.model));
    }
    
    public Font getModelFont() {
      return model;
    }

    protected String getPatternText() {
      return "Arial-italic";
    }
  }

  public static final class FileChooser extends GpButtonField implements ActionListener {
    private MxFileFilter[] filters;
    private final DxFileChooser chooser;    
    private boolean isRead = false;

    public FileChooser(MxFileFilter[] filters, DxFileChooser chooser) {
      this.chooser = chooser;      
      this.filters = filters;
      button.addActionListener(this);
    }

    public FileChooser(MxFileFilter[] filters) {
      this(filters, DxFileChooser.getDefaultInstance());
    }

    public void setReadMode(boolean mode) {
      isRead = mode;
    }

    public void actionPerformed(ActionEvent e) {
      String wd = getText();
      File currentDir = (wd != null && wd.length() > 0) ? new File(wd) : null;
      File file;
      try {
        // Read mode asks the chooser for a file to load and otherwise for a file to accept; an
        // empty text gives a null start location, and a SecurityException only beeps and keeps the
        // text.
        file = isRead ?
            chooser.getFileToLoad(getTopLevelAncestor(), filters, currentDir) :
            chooser.getFileToAccept(getTopLevelAncestor(), filters, currentDir);
      } catch (SecurityException ex) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      if (file != null) {
        setText(file.getPath());
        fireChangedEvent();
      }
    }
  }

  public static final class DateChooser extends GpButtonField implements ActionListener {
    private DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);

    public DateChooser() {
      setDate(new Date());
      button.addActionListener(this);
    }

    /**
     * The text already shown is not reformatted, so getDate parses the old text with the new
     * format.
     */
    public void setDateFormat(DateFormat format) {
      this.format = format;
    }

    public void setDate(Date date) {
      setText( format.format(date));
    }

    /**
     * Text that does not parse under the current format throws MxRuntimeException wrapping the
     * ParseException.
     */
    public Date getDate() {
      try {
        return format.parse(getText());
      } catch (ParseException ex) {
        throw new MxRuntimeException(ex);
      }
    }

    public void actionPerformed(ActionEvent e) {
      // getDate runs before the dialog opens, so unparsable text throws here and the editor never
      // opens.
      Date date = GpDialog.EditDate(this, getDate(), null);
      if (date != null) {
        setDate(date);
        fireChangedEvent();
      }
    }
  }

  public static final class StructureEditor extends GpButtonField implements ActionListener {
    private final GpPanel panel;
    private Object model;

    public StructureEditor(GpPanel panel) {
      this.panel = panel;
      field.setEditable(false);
      button.addActionListener(this);
    }

    /**
     * The object must be non-null, because its toString fills the read-only field.
     */
    public void setModel(Object object) {
      model = object;
      setText(model.toString());
    }

    public Object getModel() {
      return model;
    }
    
    public void actionPerformed(ActionEvent e) {
      // Unlike FontChooser, this places the dialog from getX() and getY(), which are relative to
      // this component's parent, not to the screen.
      Object m = GpDialog.EditObject(this, panel, model, getX(), getY() + getHeight());
      if (m != null) {
        setModel(m);
        fireChangedEvent();
      }
    }
  }
}
