/*
 * A font picker: a family list, a size list and bold and italic boxes all feed updateSample, which
 * rebuilds modelFont and shows it on a sample label. setModelFont pushes a font into those
 * controls, and getModelFont returns the font last rebuilt from them; setObject and getObject wrap
 * the pair for callers that handle values as Object. SpringLayout places the size column to the
 * right of the family column and ties the panel's own edges to the content.
 */
package com.gp.design.widget.misc;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemListener;
import java.beans.EventHandler;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

public class GpFontChooserPanel extends GpPanel {
  private JCheckBox cbBold = null;
  private JLabel example = null;
  private JList lstFamily = null;
  private JCheckBox cbItalic = null;
  private JList lstSize = null;

  /**
   * Also set as the panel font; children given a null font inherit it, so labels, lists and
   * checkboxes display in it.
   */
  private Font modelFont = new Font("Helvetica", Font.PLAIN, 11);
  
  /**
   * A non-Font argument throws ClassCastException; null is accepted and becomes the default inside
   * setModelFont.
   */
  public void setObject(Object o) {
    setModelFont((Font)o);
  }
  
  public Object getObject() {
    return getModelFont();
  }

  public GpFontChooserPanel() {
    SpringLayout layout = new SpringLayout();
    setFont(modelFont);
      setName("FontDialog");
      super.setLayout( layout);
      setSize( getPreferredSize());
//     Family
      JLabel familyLabel = new JLabel("Family:");
      familyLabel.setFont(null);
      SpringLayout.Constraints consFamilyLabel = layout.getConstraints( familyLabel);
      consFamilyLabel.setX( Spring.constant(0));
      consFamilyLabel.setY( Spring.constant(0));
      add( familyLabel);

      Spring listTop = Spring.sum( Spring.constant(5), consFamilyLabel.getConstraint("South"));

      lstFamily = new JList();
      lstFamily.setFont(null);
      JScrollPane familyScroll = new JScrollPane();
      familyScroll.setName("JScrollPane1");
      familyScroll.setViewportView( lstFamily);

      SpringLayout.Constraints consFamilyScroll = layout.getConstraints( familyScroll);
      consFamilyScroll.setX( Spring.constant(0));
      consFamilyScroll.setY( listTop);
      add( familyScroll);
//     Size
      Spring sizeLeft = Spring.sum( Spring.constant(5), Spring.max( consFamilyLabel.getConstraint("East"), consFamilyScroll.getConstraint("East")));
      JLabel sizeLabel = new JLabel("Size:");
      sizeLabel.setFont(null);
      SpringLayout.Constraints consSizeLabel = layout.getConstraints( sizeLabel);
      consSizeLabel.setX( sizeLeft);
      consSizeLabel.setY( Spring.constant(0));
      add( sizeLabel);

      lstSize = new JList();
      lstSize.setFont(null);
      JScrollPane sizeScroll = new JScrollPane();
      sizeScroll.setViewportView(lstSize);
      SpringLayout.Constraints consSizeScroll = layout.getConstraints( sizeScroll);
      consSizeScroll.setX( sizeLeft);
      consSizeScroll.setY( listTop);
      consSizeScroll.setWidth( Spring.constant(100));
      add( sizeScroll);
//     left, under the family list
      cbBold = new JCheckBox("Bold");
      cbBold.setFont(null);
      SpringLayout.Constraints consBold = layout.getConstraints( cbBold);
      consBold.setX( Spring.constant(0));
      consBold.setY( Spring.sum( consFamilyScroll.getConstraint("South"), Spring.constant(5)));
      add( cbBold);
//     left, under bold
      cbItalic = new JCheckBox("Italic");
      cbItalic.setFont(null);
      SpringLayout.Constraints consItalic = layout.getConstraints( cbItalic);
      consItalic.setX( Spring.constant(0));
      consItalic.setY( consBold.getConstraint("South"));
      add( cbItalic);
//     Example
      JLabel exampleLabel = new JLabel("Example:");
      exampleLabel.setFont(null);
      SpringLayout.Constraints consExampleLabel = layout.getConstraints( exampleLabel);
      consExampleLabel.setX( sizeLeft);
      consExampleLabel.setY( consBold.getConstraint("North"));

      example = new JLabel("AaBb");
      example.setBorder( new EtchedBorder());
      example.setHorizontalAlignment(JLabel.CENTER);
      SpringLayout.Constraints consExample = layout.getConstraints( example);
      consExample.setX( sizeLeft);
      consExample.setY( Spring.sum( consSizeScroll.getConstraint("South"), Spring.constant(8)));
      // East minus West of the size list, so the sample label is exactly as wide as the size list,
      // 100 pixels.
      consExample.setWidth( Spring.sum( consSizeScroll.getConstraint("East"), Spring.minus( consSizeScroll.getConstraint("West"))));
      consExample.setHeight( Spring.constant(48));
      add( example);

      // EventHandler calls updateSample by reflection for every listener method invoked, so
      // updateSample must stay public and take no arguments.
      ItemListener cl = (ItemListener) EventHandler.create(ItemListener.class, this, "updateSample");
      cbItalic.addItemListener( cl);
      cbBold.addItemListener( cl);

      ListSelectionListener lsl = (ListSelectionListener) EventHandler.create(ListSelectionListener.class, this, "updateSample");
      lstFamily.addListSelectionListener( lsl);
      lstSize.addListSelectionListener( lsl);

      String[] list = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
      lstFamily.setListData( list);

      // Thirty sizes: 6 to 17 in steps of 1, 18 to 34 in steps of 2, and 36 to 68 in steps of 4;
      // the strict bounds exclude 72 itself.
      Vector vecSize = new Vector();
      {
        for ( int i=6; i < 18; i++)
          vecSize.addElement( Integer.toString( i));
        for ( int i=18; i < 36; i+=2)
          vecSize.addElement( Integer.toString( i));
        for ( int i=36; i < 72; i+=4)
          vecSize.addElement( Integer.toString( i));
      }
      lstSize.setListData( vecSize);

      // Ties the panel's right and bottom edges to the content, so its preferred size reaches the
      // size list's right edge and the lower of the italic box and the sample label.
      SpringLayout.Constraints cnsDialog = layout.getConstraints( this);
      cnsDialog.setConstraint("East", consSizeScroll.getConstraint("East"));
      cnsDialog.setConstraint("South", Spring.max( consItalic.getConstraint("South"), consExample.getConstraint("South")));

      setModelFont( example.getFont());
  }

  public Font getModelFont() {return modelFont;}

  /**
   * A null font becomes plain Dialog 12. Each selection change below already fires updateSample
   * through the listeners, and the explicit call covers the case where nothing changed. A family
   * or size missing from the lists, such as size 19, clears that list's selection, so updateSample
   * falls back to Dialog or 10.
   */
  public void setModelFont( Font font) {
    if ( font == null)
      font = new Font("Dialog", Font.PLAIN, 12);
    lstFamily.setSelectedValue( font.getFamily(), true);
    lstSize.setSelectedValue( Integer.toString( font.getSize()), true);
    cbBold.setSelected( font.isBold());
    cbItalic.setSelected( font.isItalic());
    updateSample();
    example.setFont( modelFont);
  }

  public void updateSample() {

    String family = lstFamily.getSelectedValue() == null ? "Dialog" : lstFamily.getSelectedValue().toString();
    // Parsing cannot fail here, because every size entry is a decimal string built in the
    // constructor.
    int size = lstSize.getSelectedValue() == null ? 10 : Integer.parseInt( lstSize.getSelectedValue().toString());
    int bold = (cbBold.isSelected() ? Font.BOLD : Font.PLAIN);
    int italic = (cbItalic.isSelected() ? Font.ITALIC : Font.PLAIN);
    // PLAIN is 0, so OR-ing the two flags gives PLAIN, BOLD, ITALIC, or BOLD|ITALIC (value 3) when
    // both boxes are checked.
    modelFont = new Font( family, bold | italic, size);
    example.setFont( modelFont);
  }
}
