package com.gp.design.help.build;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The help: its pages, and the search over their keywords.
 */
public class JpHelpModel {
    public final JpPathInfo path;

    public JpHelpModel(JpPathInfo path) {
        this.path = path;
    }

    /**
     * The keywords with a word that starts with one of the typed words, ignoring case.
     */
    public Set<String> getKeywords(String typed) {
        Set<String> found = new TreeSet<>();

        for (String word : typed.toLowerCase().trim().split("\\s+")) {
            for (JpHelpTopic topic : path.getTopics()) {
                for (String keyword : topic.keywords) {
                    if (!word.isEmpty() && (" " + keyword.toLowerCase()).contains(" " + word))
                        found.add(keyword);
                }
            }
        }
        return found;
    }

    /**
     * The titles of the topics holding any of the keywords, in contents order.
     */
    public Set<String> getTopics(String[] keywords) {
        List<String> wanted = Arrays.asList(keywords);
        Set<String> found = new LinkedHashSet<>();

        for (JpHelpTopic topic : path.getTopics()) {
            if (!Collections.disjoint(topic.keywords, wanted))
                found.add(topic.title);
        }
        return found;
    }

    public JpHelpTopic getTopic(String title) {
        for (JpHelpTopic topic : path.getTopics()) {
            if (topic.title.equals(title))
                return topic;
        }
        return null;
    }

    /**
     * The HTML of the page at a URL's file part, or null.
     */
    public String getHtml(String file) {
        JpHelpTopic topic = path.getTopic(file);

        return topic == null ? null : topic.html;
    }
}
