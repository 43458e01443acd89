/*
 * Map from profile field name to value and segment, parsed from a server node and turned back into
 * XML for updates. Each child element becomes one entry, and a later child with the same key
 * replaces an earlier one. The getters read fixed key names and return null for a missing field.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.util.HashMap;

/**
 * A user's profile fields by name. Parsed from {@code <Field name="..." segment="...">value</Field>}
 * children (or plain {@code <name>value</name>} children); a field without its own segment gets
 * the source's.
 */
public class ProfileData extends HashMap<String, ProfileValue> {

    public ProfileData(Node node, String source) {
        // A null node leaves the map empty.
        if (node == null) return;
        for (Node child : node.getChildren()) {
            // A Field element without a name attribute falls to the else branch and is stored
            // under the key "Field".
            if ("Field".equals(child.getName()) && child.hasAttributeWithName("name")) {
                String segment = child.hasAttributeWithName("segment") ? child.getAttributeWithName("segment") : source;
                put(child.getAttributeWithName("name"), new ProfileValue(child.getText(), segment));
            } else {
                // For a plain element, the tag is the key; for example, <city>X</city> becomes key
                // city with value X in the source segment.
                put(child.getName(), new ProfileValue(child.getText(), source));
            }
        }
    }

    /** The same fields as XML, for a segment update. */
    public Node toNode(String segment) {
        Node node = new Node("Profile");
        for (Entry<String, ProfileValue> entry : entrySet()) {
            // A null entry is written as a field with empty text.
            Node field = new Node("Field", entry.getValue() == null ? "" : entry.getValue().value);
            field.setAttribute("name", entry.getKey());
            // A value's own segment takes priority, and the argument is used only when the value
            // or its segment is null.
            field.setAttribute("segment", entry.getValue() == null || entry.getValue().segment == null ? segment : entry.getValue().segment);
            node.addChild(field);
        }
        return node;
    }

    private String value(String key) {
        ProfileValue value = get(key);
        return value == null ? null : value.value;
    }

    public String getName() {
        String first = value("first_name");
        String last = value("last_name");
        // For example, first "A" with last null gives "A", both null gives null, and both set
        // gives "A B".
        if (first == null) return last;
        return last == null ? first : first + " " + last;
    }

    public String getFirst() {
        return value("first_name");
    }

    public String getLast() {
        return value("last_name");
    }

    /** The url of the user's profile photo (image_url), if any. */
    public String getProfileImage() {
        return value("image_url");
    }

    public String getSthPlanName() {
        return value("sth_plan_name");
    }

    public String getSthPlanNameLong() {
        return value("sth_plan_name_long");
    }

    public String getVideoFilterPresets() {
        return value("filter_presets");
    }
}
