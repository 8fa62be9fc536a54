/*
 * Turns a SAX-parsed help page into HTML written straight to a Writer, while collecting page data
 * into a JpXmlPage. Meta elements write nothing, except that a description meta also emits a title
 * element; helpdiv is replaced by the markup from JpXmlPage.helpdiv(); every other element is
 * copied, with class attributes turned into inline styles from the styles map. Text and attribute
 * values are escaped again on output. End tags are skipped for meta, helpdiv and the names in the
 * shared unended set. Write and content errors are rethrown as SAXParseExceptions carrying the
 * parser's current position.
 */
package com.gp.design.help.build.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.TreeSet;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class JpXmlHandler extends DefaultHandler {

    /**
     * Tag names whose end tag is never written. One set is shared by all handlers and filled by
     * the first constructor. Lookups compare exact case, unlike the case-insensitive checks on
     * meta and helpdiv.
     */
    private static final TreeSet unended = new TreeSet();
    /**
     * Set by the parser before parsing starts and read only when an error is wrapped, so error
     * positions point into the source page.
     */
    private Locator locator;

    private final Writer writer;
    private final JpXmlPage info;
    private int tabs = 0;
    private final Map styles;

    public JpXmlHandler(JpXmlPage info, Map styles, Writer writer) {
        // The lock stops two constructors from filling the set at the same time, and lets no
        // handler see it partly filled.
        synchronized (unended) {
            if (unended.size() == 0) {
                unended.add("img");
                unended.add("link");
                unended.add("br");
            }
        }

        this.writer = writer;
        this.info = info;
        tabs = 0;
        this.styles = styles;
    }

    public void setDocumentLocator(Locator l) {
        locator = l;
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if (localName.equalsIgnoreCase("meta")) {
            // The meta element must carry its name as the first attribute and its content as the
            // second; the attribute names themselves are not checked.
            String metaName = attributes.getValue(0);
            String value = attributes.getValue(1);

            if (metaName.equalsIgnoreCase("flag")) {
                // A nocopy flag sets bit 1 of the page flags; other flag values are ignored.
                if (value.equalsIgnoreCase("nocopy"))
                    info.flags |= 1;
            }
            else if (metaName.equalsIgnoreCase("keywords")) {
                // Splits the content on commas and trims each piece: "a, b ,c" adds "a", "b" and
                // "c", and a trailing comma adds an empty keyword.
                int last = 0;

                while (true) {
                    int index = value.indexOf(',', last);

                    if (index == -1) {
                        info.keywords.add(value.substring(last).trim());
                        break;
                    }
                    else {
                        info.keywords.add(value.substring(last, index).trim());
                        last = index + 1;
                    }
                }
            }
            else if (metaName.equalsIgnoreCase("description")) {
                // The description meta fills the page's title field and is also written out as the
                // HTML title element.
                info.title = value;

                try {
                    writer.write("<title>");
                    writer.write(escape(value));
                    writer.write("</title>\n");
                }
                catch (IOException io) {
                    throwSAXException(io);
                }
            }
            else if (metaName.equalsIgnoreCase("pagetitle") || metaName.equalsIgnoreCase("title")) {
                // Either pagetitle or title fills the page's description field and writes nothing.
                info.description = value;
            }
            else {
                // Any other meta name stops the parse with an error.
                throwSAXException(new RuntimeException("Invalid meta name: " + metaName));
            }
        }
        else if (localName.equalsIgnoreCase("helpdiv")) {
            try {
                writer.write(JpXmlPage.helpdiv());
            }
            catch (IOException io) {
                throwSAXException(io);
            }
        }
        else {
            try {
                writer.write('<');
                writer.write(localName);

                // A class attribute becomes style="..." looked up by its value in the styles map.
                // An unknown class is reported on stdout and dropped, though its leading space is
                // still written. Other attributes are copied, their values escaped again.
                for (int i = 0; i < attributes.getLength(); i++) {
                    writer.write(' ');
                    String aName = attributes.getQName(i);
                    if (aName.equalsIgnoreCase("class")) {
                        Object style = styles.get(attributes.getValue(i));

                        if (style != null) {
                            writer.write("style=\"");
                            writer.write(style.toString());
                            writer.write('"');
                        }
                        else
                            System.out.println("Undefined style: " + attributes.getValue(i));
                    }
                    else {
                        writer.write(aName);
                        writer.write('=');
                        writer.write('"');
                        writer.write(escape(attributes.getValue(i)));
                        writer.write('"');
                    }
                }

                writer.write('>');
            }
            catch (IOException io) {
                throwSAXException(io);
            }
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXParseException {
        try {
            // SAX may split one text run over several calls; escaping each piece alone gives the
            // same output, because escape works character by character.
            writer.write(escape(new String(ch, start, length)));
        }
        catch (IOException io) {
            throwSAXException(io);
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Neither meta nor helpdiv wrote a start tag of its own, so neither gets a closing tag.
        if (localName.equalsIgnoreCase("meta")) {
        }
        else if (localName.equalsIgnoreCase("helpdiv")) {
        }
        else if (!unended.contains(localName)) {
            try {
                writer.write('<');
                writer.write('/');
                writer.write(localName);
                writer.write('>');
            }
            catch (IOException io) {
                throwSAXException(io);
            }
        }
    }

    /**
     * SAX gives text and attribute values decoded: this writes their markup characters back as
     * entities.
     */
    private static String escape(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped a
        // second time: a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void tabify() throws IOException {
        for (int i = 0; i < tabs; i++)
            writer.write('\t');
    }

    /**
     * Always throws, which is how callers leave the handler method; the original exception stays
     * attached as the cause.
     */
    private void throwSAXException(Exception e) throws SAXParseException {
        throw new SAXParseException(e.getMessage(), locator, e);
    }
}
