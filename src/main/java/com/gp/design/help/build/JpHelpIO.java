/*
 * Builds a JpHelpModel from a folder of help sources. buildHelp loads styles.properties first,
 * because every page's handler needs it. It then parses each .xml file through read into a topic,
 * keyed by its .html location in a sorted map. main.html is taken out first, then each local link
 * in its HTML pulls its topic out in link order; whatever is left in the map is appended in
 * location order.
 */
package com.gp.design.help.build;

import com.gp.design.help.build.xml.JpXmlHandler;
import com.gp.design.help.build.xml.JpXmlPage;
import com.gp.xml.XmlReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Builds the help from a folder of sources: each Name.xml page becomes the HTML of Name.html,
 * with class attributes looked up in styles.properties. The contents start with main.html and
 * follow its links; pages it does not link come after them.
 */
public class JpHelpIO {
    /**
     * Matches only relative links to a page in the same folder: the quoted target may hold no
     * quote, colon or slash, so href="intro.html" matches, but an absolute URL or sub/intro.html
     * does not.
     */
    private static final Pattern LINK = Pattern.compile("href=\"([^\":/]+\\.html)\"");

    public static JpHelpModel buildHelp(String folder) {
        Properties styles = new Properties();

        // A missing or unreadable styles file stops the whole build with an UncheckedIOException
        // before any page is read.
        try (InputStream in = new FileInputStream(new File(folder, "styles.properties"))) {
            styles.load(in);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        Map<String, JpHelpTopic> pages = new TreeMap<>();

        // Precondition: folder must be an existing directory, since listFiles gives null
        // otherwise.
        for (File file : new File(folder).listFiles((dir, name) -> name.endsWith(".xml"))) {
            JpHelpTopic topic = read(file, styles);

            if (topic != null)
                pages.put(topic.location, topic);
        }

        List<JpHelpTopic> contents = new ArrayList<>();
        // Removing main instead of only reading it keeps addAll below from appending it a second
        // time.
        JpHelpTopic main = pages.remove("main.html");

        if (main != null) {
            contents.add(main);
            for (Matcher link = LINK.matcher(main.html); link.find();) {
                // Removing each linked topic lists it once, even if it is linked twice or links
                // back to main.html; a link to a page that did not parse gives null and is
                // skipped. Example: main links b.html, a.html, b.html and the pages are a, b, c,
                // so the contents are main, b, a, c.
                JpHelpTopic topic = pages.remove(link.group(1));

                if (topic != null)
                    contents.add(topic);
            }
        }
        contents.addAll(pages.values());

        return new JpHelpModel(new JpPathInfo(contents));
    }

    /**
     * A page that does not parse is left out, its error printed.
     */
    private static JpHelpTopic read(File file, Map styles) {
        JpXmlPage page = new JpXmlPage();
        StringWriter html = new StringWriter();

        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();

            factory.setNamespaceAware(true);
            // The handler fills page with the meta data and writes the converted HTML into html as
            // the parse runs.
            factory.newSAXParser().parse(file, new JpXmlHandler(page, styles, html));
        }
        catch (ParserConfigurationException | SAXException | IOException e) {
            System.err.println(file + ": " + XmlReader.getParseExceptionMessage(e));
            return null;
        }

        // Only a trailing .xml is replaced, so guide.xml.xml becomes guide.xml.html.
        String location = file.getName().replaceFirst("\\.xml$", ".html");

        // A page without a title is listed under its location, such as intro.html.
        return new JpHelpTopic(page.title != null ? page.title : location, location, page.keywords, html.toString());
    }
}
