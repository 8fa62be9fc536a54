/*
 * Builds the help model from a folder of pages and checks its topic order, the lookup from typed
 * words to keywords to topics, and how malformed pages are handled. The real help folder one level
 * up provides the first two tests. The last test writes its own small folder, with an empty styles
 * file and two .xml pages, into a temporary directory.
 */
package com.gp.design.help.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JpHelpIOTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void buildsTheTopicsInContentsOrder() {
        // The path is relative to the working folder, so the test runs from a folder beside help.
        JpHelpModel model = JpHelpIO.buildHelp("../help");

        // Nine topics in the order of the contents, starting with main.html and then
        // FirstChart.html.
        assertEquals(9, model.path.getTopics().size());
        assertEquals("main.html", model.path.getTopics().get(0).location);
        assertEquals("FirstChart.html", model.path.getTopics().get(1).location);
        assertEquals("Forum.html", model.getTopic("Forum").location);
    }

    @Test
    public void typedWordsGiveTheirKeywordsAndTopics() {
        JpHelpModel model = JpHelpIO.buildHelp("../help");
        Set<String> keywords = model.getKeywords("Pie");

        // The typed word Pie matches only the keyword pie chart, regardless of case.
        assertEquals(Set.of("pie chart"), keywords);
        assertEquals(Arrays.asList("First chart", "Chart events", "Turning a pie"),
            Arrays.asList(model.getTopics(keywords.toArray(new String[0])).toArray()));
        assertTrue(model.getKeywords("nothing").isEmpty());
        // An empty keyword array gives an empty result rather than every topic.
        assertTrue(model.getTopics(new String[0]).isEmpty());
    }

    @Test
    public void unknownMetaFailsThePageAndKeywordsSplitOnCommas() throws Exception {
        write("styles.properties", "");
        write("main.xml", "<html><meta name='keywords' content='one, two words,three'/></html>");
        write("bad.xml", "<html><meta name='author' content='someone'/></html>");

        JpHelpModel model = JpHelpIO.buildHelp(folder.getRoot().getPath());

        // A page with a meta name other than keywords is left out, while its .xml source would
        // otherwise appear as a .html topic.
        assertNull(model.path.getTopic("bad.html"));
        // Keywords are split on commas and trimmed, and each typed word finds the keyword that
        // holds it, such as two for two words.
        assertEquals(Set.of("one", "two words", "three"), model.getKeywords("one two three"));
    }

    private void write(String name, String text) throws Exception {
        Files.writeString(new File(folder.getRoot(), name).toPath(), text);
    }
}
