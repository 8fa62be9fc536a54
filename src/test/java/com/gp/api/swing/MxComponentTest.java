/*
 * Renders a sample chart in PNG, SVG, PDF and SWF and reads each result back with its own library
 * to check the chart's size: 400 by 300 by default, then 320 by 200 after setSize. An unknown
 * format must throw IOException, and a click on empty space must reach no listener.
 */
package com.gp.api.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flagstone.transform.Movie;
import com.gp.api.model.MxSampleChartModel;
import com.lowagie.text.pdf.PdfReader;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

public class MxComponentTest {

    @Test
    public void getBytesWritesEachFormatAtTheChartSize() throws Exception {
        MxComponent chart = new MxComponent(null);
        chart.setModel(new MxSampleChartModel(2, 5));
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(chart.getBytes("PNG")));
        assertEquals(400, png.getWidth());
        assertEquals(300, png.getHeight());

        chart.setSize(320, 200);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turns off loading of external DTDs, so parsing needs no DTD that the SVG's DOCTYPE may
        // name.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element svg = factory.newDocumentBuilder()
            .parse(new ByteArrayInputStream(chart.getBytes("SVG"))).getDocumentElement();
        assertEquals("svg", svg.getTagName());
        assertEquals("320", svg.getAttribute("width"));

        byte[] pdf = chart.getBytes("PDF");
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        // The PDF page is as tall, in points, as the chart is in pixels: 200.
        assertEquals(200, new PdfReader(pdf).getPageSize(1).getHeight(), 0);

        Movie movie = new Movie();
        movie.decodeFromStream(new ByteArrayInputStream(chart.getBytes("SWF")));
        assertEquals(5, movie.getObjects().size());
        // SWF measures in twips, 20 to a pixel, so 320 by 200 pixels appears as (6400, 4000).
        assertTrue(movie.getObjects().get(0).toString().contains("(6400, 4000)"));
    }

    @Test(expected = IOException.class)
    public void unknownFormatThrows() throws IOException {
        new MxComponent().getBytes("GIF");
    }

    @Test
    public void clickOnEmptySpaceFiresNothing() throws Exception {
        MxComponent chart = new MxComponent();
        chart.setSize(400, 300);
        chart.getBytes("PNG");
        int[] fired = {0};
        chart.addMxComponentListener(e -> fired[0]++);
        // A single click at (0, 0), the top-left corner of the chart.
        chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(0, fired[0]);
    }
}
