/*
 * Parses a small XML config through NodeFactory and checks Node's lookups, typed getters with
 * defaults, escaping on a round trip, and null on bad input.
 */
package com.belravel.common.android.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppRunner;

/** Runs under Robolectric: a parse failure is logged through android.util.Log. */
@RunWith(AppRunner.class)
public class NodeFactoryTest {

    /**
     * One document with a numeric attribute, a boolean attribute, numeric child text, a repeated
     * element, an escaped ampersand and a non-numeric child.
     */
    private static final String FEED = "<Config Version=\"3\">"
            + "<Base Url=\"http://127.0.0.1/feeds\"/>"
            + "<Ads Enabled=\"true\"><Refresh>30</Refresh></Ads>"
            + "<Item>one</Item><Item>two &amp; three</Item>"
            + "<Logging>often</Logging>"
            + "</Config>";

    @Test
    public void parsesChildrenAttributesTextAndTypedValues() {
        Node root = NodeFactory.nodeFromString(FEED);

        assertEquals("Config", root.getName());
        assertEquals(3, root.getIntAttributeWithName("Version", 0));
        assertEquals("http://127.0.0.1/feeds", root.getChildWithName("Base").getAttributeWithName("Url"));
        assertTrue(root.getChildWithName("Ads").getBooleanAttributeWithName("Enabled"));
        assertEquals(30, root.getChildWithName("Ads").getIntChildWithName("Refresh", 0));
        assertEquals(2, root.getChildrenWithName("Item").size());
        // &amp; in the source comes back as a plain & in the text.
        assertEquals("two & three", root.getChildrenWithName("Item").get(1).getText());
        // Missing or non-numeric values fall back to the caller's default.
        assertEquals(5, root.getIntChildWithName("Logging", 5));
        assertEquals(9, root.getIntChildWithName("Print", 9));
        // Child lookup gives null for an absent element, but text lookup gives an empty string.
        assertNull(root.getChildWithName("Print"));
        assertEquals("", root.getTextForChild("Print"));
        assertFalse(root.hasAttributeWithName("Missing"));
    }

    @Test
    public void networkStringParsesBackToTheSameTree() {
        Node root = NodeFactory.nodeFromString(FEED);
        // toNetworkString has to escape the & again, or the second parse would fail and return
        // null.
        Node again = NodeFactory.nodeFromString(root.toNetworkString());

        assertEquals("two & three", again.getChildrenWithName("Item").get(1).getText());
        assertEquals("3", again.getAttributeWithName("Version"));
    }

    @Test
    public void brokenOrEmptyDocumentsGiveNoNode() {
        // An unclosed Base element and an empty string both give null rather than throwing; the
        // failure is logged.
        assertNull(NodeFactory.nodeFromString("<Config><Base></Config>"));
        assertNull(NodeFactory.nodeFromString(""));
    }
}
