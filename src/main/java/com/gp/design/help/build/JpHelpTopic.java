package com.gp.design.help.build;

import java.util.Collection;

/**
 * A help page: its title, its location (the file its help: URL names), its keywords and HTML.
 */
public class JpHelpTopic {
    public final String title;
    public final String location;
    final Collection<String> keywords;
    final String html;

    JpHelpTopic(String title, String location, Collection<String> keywords, String html) {
        this.title = title;
        this.location = location;
        this.keywords = keywords;
        this.html = html;
    }

    public String toString() {
        return title;
    }
}
