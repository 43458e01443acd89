/*
 * Holds one element of a parsed XML tree and offers lookups of children and attributes by name
 * that tolerate absence, plus parsing helpers that fall back to defaults. NodeFactory builds these
 * trees and sets the text field directly. toNetworkString writes a tree back as XML text for
 * saving and sending.
 */
package com.belravel.common.android.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One element of a parsed XML document: its name, attributes (in document order), text and child
 * elements. A missing child is null, a missing attribute is null, a missing child's text is "".
 */
public class Node implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mName;
    /** The element's own character data, trimmed; "" when it has none. */
    public String text = "";
    /**
     * Insertion-ordered, so attributes are written back in the order they were parsed or set.
     * Setting an existing name replaces its value but keeps its place.
     */
    private final LinkedHashMap<String, String> mAttributes = new LinkedHashMap<>();
    private final ArrayList<Node> mChildren = new ArrayList<>();

    public Node() {
        this("");
    }

    public Node(String name) {
        this(name, "");
    }

    public Node(String name, String text) {
        // Nulls become "", so getName and getText never return null.
        mName = name == null ? "" : name;
        this.text = text == null ? "" : text;
    }

    public String getName() {
        return mName;
    }

    public String getText() {
        return text;
    }

    public void addChild(Node child) {
        if (child != null) mChildren.add(child);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Node getChildAt(int index) {
        // Any out-of-range index, negative ones included, gives null instead of throwing.
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    /** Every child, in document order. */
    public ArrayList<Node> getChildren() {
        // Returns the live list, not a copy, so adding to or removing from it changes this node.
        return mChildren;
    }

    /** The first child with this name, or null. */
    public Node getChildWithName(String name) {
        for (Node child : mChildren) {
            // An exact, case-sensitive match; a null name matches nothing.
            if (child.mName.equals(name)) return child;
        }
        return null;
    }

    public boolean hasChildWithName(String name) {
        return getChildWithName(name) != null;
    }

    /** Every child with this name, in document order; empty when there is none. */
    public ArrayList<Node> getChildrenWithName(String name) {
        ArrayList<Node> result = new ArrayList<>();
        for (Node child : mChildren) {
            if (child.mName.equals(name)) result.add(child);
        }
        return result;
    }

    public int countChildrenWithName(String name) {
        int count = 0;
        for (Node child : mChildren) {
            if (child.mName.equals(name)) count++;
        }
        return count;
    }

    /** The text of the first child with this name, or "" when there is no such child. */
    public String getTextForChild(String name) {
        Node child = getChildWithName(name);
        return child == null ? "" : child.text;
    }

    /** The named child's text as an int, or defaultValue when absent or not a number. */
    public int getIntChildWithName(String name, int defaultValue) {
        try {
            // The text is trimmed first, so " 42 " reads as 42, while "4.5" or a missing child
            // gives defaultValue.
            return Integer.parseInt(getTextForChild(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The named child's text as a long, or defaultValue when absent or not a number. */
    public long getLongChildWithName(String name, long defaultValue) {
        try {
            return Long.parseLong(getTextForChild(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True when the named child's text reads "true" (any case). */
    public boolean getBooleanChildWithName(String name) {
        // Only "true", in any case, counts; "1" and "yes" read as false.
        return Boolean.parseBoolean(getTextForChild(name).trim());
    }

    public void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public boolean hasAttributeWithName(String name) {
        return mAttributes.containsKey(name);
    }

    /** The attribute's value, or null when the node has no such attribute. */
    public String getAttributeWithName(String name) {
        return mAttributes.get(name);
    }

    /** True when the attribute reads "true" (any case); false when absent. */
    public boolean getBooleanAttributeWithName(String name) {
        String value = mAttributes.get(name);
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** The attribute as an int, or defaultValue when absent or not a number. */
    public int getIntAttributeWithName(String name, int defaultValue) {
        String value = mAttributes.get(name);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The node as XML text, attributes and text escaped, as it is sent to the servers. */
    public String toNetworkString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    private void appendTo(StringBuilder sb) {
        sb.append('<').append(mName);
        for (java.util.Map.Entry<String, String> attr : mAttributes.entrySet()) {
            sb.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
        }
        // An element with no children and no text is written self-closing, for example <Stat
        // Value="1"/>.
        if (mChildren.isEmpty() && text.length() == 0) {
            sb.append("/>");
            return;
        }
        // Own text is written before all children, so <A>x<B/>y</A>, parsed and written back,
        // becomes <A>xy<B/></A>.
        sb.append('>').append(escape(text));
        for (Node child : mChildren) {
            child.appendTo(sb);
        }
        sb.append("</").append(mName).append('>');
    }

    /**
     * Only values and text pass through here; element and attribute names are written as they are.
     * For example, "A & B" becomes "A &amp; B".
     */
    private static String escape(String s) {
        // A null attribute value is written as an empty one.
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        // Logging or concatenating a node builds the XML of its whole subtree each time.
        return toNetworkString();
    }
}
