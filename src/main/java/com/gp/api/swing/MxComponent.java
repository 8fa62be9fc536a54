/*
 * Shows a chart in Swing by delegating to a replaceable widget that holds the style and the model,
 * and paints it at the component's size. One private paintChart path feeds screen painting, PNG
 * and SWF images, SVG and PDF graphics, and printing; it locks the widget while setting its bounds
 * and painting. A click asks the widget which cell lies under the mouse, stores that cell as the
 * selection when the model is a standard one, and notifies registered listeners. export and print
 * wrap getBytes and paintChart in Swing dialogs and report failures in a message box.
 */
package com.gp.api.swing;

import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.image.DefineImage2;
import com.flagstone.transform.util.image.ImageShape;
import com.gp.api.model.MxChartModel;
import com.gp.api.model.MxStandardChartModel;
import com.gp.api.styles.MxWidgetStyle;
import com.gp.api.styles.chart.MxFrameChartStyle;
import com.gp.client.MxWidget;
import com.gp.client.license.MxLicenseKey;
import com.gp.image.graphics.swing.MxAWTGraphics;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A Swing component that shows a chart: its widget paints the style and the model at the
 * component's full size. A click on an element selects it and fires event ID 2.
 */
public class MxComponent extends JComponent {
    /**
     * The order sets the export filters, with PNG first and chosen by default; each name is also a
     * format that getBytes accepts.
     */
    private static final String[] FORMATS = {"PNG", "SVG", "PDF", "SWF"};

    /**
     * Replaced by setStyle, which is why paintChart reads it only once.
     */
    public MxWidget widget;
    /**
     * Kept so that widgets built for later styles get the same key; it may be null.
     */
    private final MxLicenseKey key;

    public MxComponent() {
        this(null);
    }

    public MxComponent(MxLicenseKey key) {
        this.key = key;
        // Starts with a default framed chart style.
        widget = new MxFrameChartStyle().newComponent(key);
        // The same 400x300 is the fallback size for export and printing when the component has no
        // size yet.
        setPreferredSize(new Dimension(400, 300));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                select(e.getX(), e.getY());
            }
        });
    }

    /**
     * Replaces the widget by one for this style; the model stays.
     */
    public void setStyle(MxWidgetStyle style) {
        // The model is taken from the old widget before the widget is replaced, because a new
        // widget starts with an empty model.
        MxChartModel model = getModel();
        widget = style.newComponent(key);
        widget.setModel(model);
        repaint();
    }

    public MxWidgetStyle getStyle() {
        return widget.style;
    }

    public void setModel(MxChartModel model) {
        widget.setModel(model);
        repaint();
    }

    public MxChartModel getModel() {
        return widget.getModel();
    }

    public void addMxComponentListener(MxComponentListener l) {
        listenerList.add(MxComponentListener.class, l);
    }

    private void select(int x, int y) {
        // cell is {row, col}, or null when no element lies under the point; in that case nothing
        // is selected and no event is fired.
        int[] cell = widget.getElementAt(x, y);
        if (cell == null) return;
        // Other model types keep no selection, but listeners are still notified.
        if (getModel() instanceof MxStandardChartModel)
            ((MxStandardChartModel)getModel()).setSelection(cell[0], cell[1]);
        MxComponentEvent event = new MxComponentEvent(this, 2);
        for (MxComponentListener l : listenerList.getListeners(MxComponentListener.class))
            l.componentChanged(event);
    }

    protected void paintComponent(Graphics g) {
        // Paints on a copy of the Graphics so that state changed while painting does not leak back
        // into Swing's context; dispose releases only the copy.
        Graphics2D g2 = (Graphics2D)g.create();
        paintChart(g2, getWidth(), getHeight());
        g2.dispose();
    }

    private void paintChart(Graphics2D g, int w, int h) {
        // Reads the field once so that a concurrent setStyle cannot swap widgets between taking
        // the lock and painting.
        MxWidget widget = this.widget;
        // Setting bounds and painting share one lock because export and printing paint the same
        // widget at other sizes; without the lock, a paint could pick up another caller's bounds.
        synchronized (widget) {
            widget.setBounds(0, 0, w, h);
            widget.paint(MxAWTGraphics.newGraphics(g));
        }
    }

    private Dimension chartSize() {
        // Uses 400x300 when either side is 0, for example before the component has been laid out.
        return getWidth() > 0 && getHeight() > 0 ? getSize() : new Dimension(400, 300);
    }

    private BufferedImage image(int w, int h) {
        // ARGB keeps unpainted or translucent pixels transparent in the PNG and in the SWF bitmap.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        paintChart(g, w, h);
        g.dispose();
        return image;
    }

    /**
     * The chart as a "PNG", "SVG", "PDF" or "SWF" file, at the component's size (400x300 when it
     * has none).
     */
    public byte[] getBytes(String format) throws IOException {
        Dimension size = chartSize();
        int w = size.width;
        int h = size.height;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("PNG".equals(format)) {
            ImageIO.write(image(w, h), "png", out);
        } else if ("SVG".equals(format)) {
            // Batik builds an SVG DOM document in the SVG namespace, and paint calls on g become
            // elements of that document.
            SVGGraphics2D g = new SVGGraphics2D(GenericDOMImplementation.getDOMImplementation()
                .createDocument("http://www.w3.org/2000/svg", "svg", null));
            g.setSVGCanvasSize(new Dimension(w, h));
            paintChart(g, w, h);
            Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            // true writes styles as CSS style attributes.
            g.stream(writer, true);
            // The writer buffers, so it is flushed before out is read; otherwise the tail of the
            // SVG could be missing.
            writer.flush();
        } else if ("PDF".equals(format)) {
            // A page exactly w by h points with no margins, so one chart pixel maps onto one
            // point.
            Document document = new Document(new Rectangle(w, h), 0, 0, 0, 0);
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            // Paints through the writer's direct content; disposing the graphics before closing
            // the document commits the drawing to the page.
            Graphics2D g = writer.getDirectContent().createGraphics(w, h);
            paintChart(g, w, h);
            g.dispose();
            document.close();
        } else if ("SWF".equals(format)) {
            writeSWF(image(w, h), out);
        } else {
            // Names are matched exactly, so a lower-case "png" is refused.
            throw new IOException("Unknown image format: " + format);
        }
        return out.toByteArray();
    }

    /**
     * A one-frame movie: the chart as a lossless bitmap (premultiplied ARGB, zipped) filling a
     * shape at the top left.
     */
    private static void writeSWF(BufferedImage image, ByteArrayOutputStream out) throws IOException {
        int w = image.getWidth();
        int h = image.getHeight();
        // All pixels as packed ARGB ints in row order, w per row.
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        byte[] pixels = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            // The unsigned shift keeps alpha in 0 to 255 rather than letting it go negative.
            int alpha = argb[i] >>> 24;
            pixels[4 * i] = (byte)alpha;
            // Bytes 1 to 3 are red, green and blue, each premultiplied by alpha: red 200 at alpha
            // 128 becomes 200 * 128 / 255 = 100.
            for (int c = 1; c < 4; c++)
                pixels[4 * i + c] = (byte)((argb[i] >> (24 - 8 * c) & 255) * alpha / 255);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the deflater finishes the zlib stream; reading zipped before that would give
        // incomplete data.
        try (DeflaterOutputStream zip = new DeflaterOutputStream(zipped)) {
            zip.write(pixels);
        }
        // The bitmap takes id 1; the shape that shows it takes id 2 and is placed on layer 1.
        DefineImage2 bitmap = new DefineImage2(1, w, h, zipped.toByteArray());
        MovieHeader header = new MovieHeader();
        // SWF measures in twips, 20 per pixel, so a 400x300 chart gives bounds of 8000 by 6000.
        header.setFrameSize(new Bounds(0, 0, w * 20, h * 20));
        header.setFrameRate(1);
        Movie movie = new Movie();
        movie.add(header);
        movie.add(bitmap);
        movie.add(new ImageShape().defineShape(2, bitmap, 0, 0, null));
        movie.add(Place2.show(2, 1, 0, 0));
        // One ShowFrame makes the movie exactly one frame long.
        movie.add(ShowFrame.getInstance());
        try {
            movie.encodeToStream(out);
        } catch (DataFormatException e) {
            // Encoding errors are rethrown as IOException so that callers of getBytes handle a
            // single exception type.
            throw new IOException(e);
        }
    }

    /**
     * Asks for a file, then writes the chart to it in the format of its extension, or else of
     * the chosen filter (whose extension it then gets).
     */
    public void export() {
        JFileChooser chooser = new JFileChooser();
        // Only the format filters are offered, so the cast to FileNameExtensionFilter below holds.
        chooser.setAcceptAllFileFilterUsed(false);
        for (String format : FORMATS)
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(format + " file (*."
                + format.toLowerCase(Locale.ROOT) + ")", format.toLowerCase(Locale.ROOT)));
        chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
        File file = chooser.getSelectedFile();
        String name = file.getName();
        // Upper-cases the text after the last dot, so "chart.svg" gives "SVG"; a name without a
        // dot yields the whole name, so a file named "pdf" would pass as PDF without the indexOf
        // check.
        String format = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
        if (name.indexOf('.') < 0 || !Arrays.asList(FORMATS).contains(format)) {
            String extension = ((FileNameExtensionFilter)chooser.getFileFilter()).getExtensions()[0];
            format = extension.toUpperCase(Locale.ROOT);
            // The extension is appended, not swapped in: "chart.txt" becomes "chart.txt.png" when
            // the PNG filter is chosen.
            file = new File(file.getPath() + "." + extension);
        }
        try {
            // Files.write with no options creates the file or truncates an existing one.
            Files.write(file.toPath(), getBytes(format));
        } catch (IOException e) {
            // Write failures are shown in a dialog rather than thrown to the caller.
            JOptionPane.showMessageDialog(this, e.getMessage(), "Export", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prints the chart, scaled into the page, after the print dialog.
     */
    public void print(String jobName) {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(jobName);
        // The print system may call print more than once for the same page, so the method only
        // paints and keeps no state.
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat page, int index) {
                // The chart fits on one page, so any index above 0 ends the job.
                if (index > 0) return NO_SUCH_PAGE;
                Dimension size = chartSize();
                Graphics2D g2 = (Graphics2D)g;
                // Moves the origin into the printable area so that the chart clears the page
                // margins.
                g2.translate(page.getImageableX(), page.getImageableY());
                // Scales evenly by the smaller ratio to keep the aspect: 400x300 on a 468x648 area
                // gives min(1.17, 2.16) = 1.17.
                double scale = Math.min(page.getImageableWidth() / size.width,
                    page.getImageableHeight() / size.height);
                g2.scale(scale, scale);
                // Paints in chart coordinates at chart size, and the scale maps that onto the
                // page.
                paintChart(g2, size.width, size.height);
                return PAGE_EXISTS;
            }
        });
        // Cancelling the dialog prints nothing.
        if (!job.printDialog()) return;
        try {
            job.print();
        } catch (PrinterException e) {
            // Printer errors are shown in a dialog rather than thrown.
            JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }
}
