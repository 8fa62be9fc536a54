package com.gp.design.help.build.xml;

import java.util.Set;
import java.util.TreeSet;

/**
 * What JpXmlHandler gathers from a help page's meta elements.
 */
public class JpXmlPage {
    public int flags;
    public final Set<String> keywords = new TreeSet<>();
    public String title;
    public String description;

    /**
     * The HTML written in place of a page's helpdiv element: a footer leading back to the contents.
     */
    public static String helpdiv() {
        return "<hr><p><a href=\"main.html\">Back to the contents</a></p>";
    }
}
