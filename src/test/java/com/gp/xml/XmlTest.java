/*
 * Round-trips two styles and a chart model through their XML text and checks the results for
 * equality. It also checks that parse errors report the line where they occurred, and that a
 * constant combo model lists its constants in declaration order with value() equal to their index.
 * Finally, it checks that a font's text form decodes back to an equal Font.
 */
package com.gp.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gp.api.model.MxSampleChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.axis.MxAxisStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.api.styles.elements.MxPaletteStyle;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.xml.util.XmlRegistry;

import java.awt.Font;
import java.io.ByteArrayOutputStream;

import javax.swing.ComboBoxModel;

import org.junit.Test;

public class XmlTest {

    @Test
    public void stylesReadBackFromTheirXmlEqual() {
        MxFrameChartStyle frame = new MxFrameChartStyle();
        frame.legend.placement = MxStandardConstants.Placement.RIGHT;
        frame.paint.palette = MxPaletteStyle.PASTELTRANSLUENT;
        // The title holds <, >, & and quotes, so equality after reading shows that these
        // characters are escaped on write and restored on read.
        frame.yAxis.titleStyle.text = "a <b> & \"c\"";
        MxWidgetStyle read = MxWidgetStyle.read(frame.toXML(), null);
        assertEquals(frame, read);
        // assertSame requires the reader to yield the enum constant itself, not merely an equal
        // object.
        assertSame(MxStandardConstants.Placement.RIGHT, ((MxFrameChartStyle)read).legend.placement);

        MxPieChartStyle pie = new MxPieChartStyle();
        pie.type = MxPieChartStyle.Type.NUT1_2;
        pie.angle = 35;
        // The read here passes XmlReader.Builtin where the frame read passed null.
        assertEquals(pie, MxWidgetStyle.read(pie.toXML(), XmlReader.Builtin));
        // If equals ignored type and angle, the previous assertion would pass even when they were
        // lost; this line rules that out.
        assertTrue(!pie.equals(new MxPieChartStyle()));
    }

    @Test
    public void malformedXmlGivesItsLine() {
        try {
            // The <paint> element is never closed, so the parser meets the mismatch at </style> on
            // the third line.
            MxWidgetStyle.read("<style class=\"com.gp.api.styles.chart.MxPieChartStyle\">\n<paint>\n</style>", null);
            fail();
        } catch (RuntimeException e) {
            assertTrue(XmlReader.getParseExceptionMessage(e), XmlReader.getParseExceptionMessage(e).startsWith("Line 3,"));
        }
        try {
            MxWidgetStyle.read("<style class=\"com.gp.api.styles.chart.MxPieChartStyle\" type=\"Square\"/>", null);
            fail();
        } catch (RuntimeException e) {
            assertTrue(XmlReader.getParseExceptionMessage(e).startsWith("Line 1,"));
        }
    }

    @Test
    public void modelReadsBackIntoItsClass() throws Exception {
        MxStandardChartModel model = new MxSampleChartModel(2, 3).asStandardModel();
        // A null row checks that an empty slot survives writing and reading.
        model.rows[1] = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlWriter.forObject(model, "model", false, null, null, "UTF-8").write(out);
        // newInstance is called on an empty model and parses the text into a new model of that
        // class.
        assertEquals(model, new MxStandardChartModel().newInstance(out.toString("UTF-8"), null));
    }

    @Test
    public void constantsListInDeclarationOrder() {
        ComboBoxModel<MxAxisStyle.ScaleType> types = MxConstants.getComboBoxModel(MxAxisStyle.ScaleType.class);
        assertEquals(4, types.getSize());
        // For i from 0 to 3, element i's value() must equal i, which checks both the order and the
        // values.
        for (int i = 0; i < 4; i++) assertEquals(i, types.getElementAt(i).value());
        // toString gives the display name Log, not the constant name LOG.
        assertEquals("Log", MxAxisStyle.ScaleType.LOG.toString());
    }

    @Test
    public void fontTextReadsBackIntoTheFont() {
        Font font = new Font("Serif", Font.BOLD | Font.ITALIC, 14);
        // The text has the form name-style-size, which Font.decode reads back, so the next
        // assertion rebuilds an equal font.
        assertEquals("Serif-bolditalic-14", XmlRegistry.toString(font));
        assertEquals(font, Font.decode(XmlRegistry.toString(font)));
    }
}
