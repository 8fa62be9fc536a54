package com.gp.design.help.build;

import java.util.Collections;
import java.util.List;

/**
 * The help pages in contents order.
 */
public class JpPathInfo {
    private final List<JpHelpTopic> topics;

    JpPathInfo(List<JpHelpTopic> topics) {
        this.topics = Collections.unmodifiableList(topics);
    }

    public static JpPathInfo none() {
        return new JpPathInfo(Collections.emptyList());
    }

    public List<JpHelpTopic> getTopics() {
        return topics;
    }

    /**
     * The topic of a URL's file part, such as "main.html" or "/main.html"; null when none is.
     */
    public JpHelpTopic getTopic(String file) {
        String location = file.startsWith("/") ? file.substring(1) : file;

        for (JpHelpTopic topic : topics) {
            if (topic.location.equals(location))
                return topic;
        }
        return null;
    }
}
