/*
 * Turns one Stat element into a table cell's value, draw type, width code and spoken descriptions.
 * Every string stays non-null, so the accessibility getters can test lengths without null checks.
 */
package com.belravel.common.android.util.tablet;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.Locale;

/**
 * One cell of a stats table, read from a {@code Stat} node, e.g.
 * {@code <Stat Value="12" Type="LOGO" Width="M" PluralDesc="Goals" SingularDesc="Goal"/>}.
 * In a header group the value is the column label; row stats take their descriptions from the
 * header stat of the same position.
 */
public class SortStat implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How the cell is drawn. */
    public enum Type {
        /** Plain text (the default). */
        TEXT,
        /** A team logo; the value is the team's id or tricode. */
        LOGO,
        /** A run of results such as "WWLW". */
        WL,
        /** The team's qualification state. */
        QUALIFICATION_STATE
    }

    public String value;
    public String pluralDesc;
    public String singluarDesc;
    /** Column size code: "L", "M", or "" (small). */
    public String width;
    /** Position of the stat in its group. */
    public int index;
    public Type type;

    public SortStat(Node node, int index) {
        this.index = index;
        value = attribute(node, "Value");
        // An absent or empty Value attribute falls back to the element's text, so
        // <Stat>Team</Stat> gives "Team".
        if (value.length() == 0) value = node.getText();
        type = type(node.getAttributeWithName("Type"));
        // Locale.US keeps upper-casing the same under every device locale, so "m" always becomes
        // "M".
        width = attribute(node, "Width").toUpperCase(Locale.US);
        pluralDesc = attribute(node, "PluralDesc");
        singluarDesc = attribute(node, "SingularDesc");
    }

    /** "LOGO", "wl", ... ; an absent or unknown type is TEXT. */
    private static Type type(String value) {
        if (value != null) {
            for (Type type : Type.values()) {
                // Matching trims and ignores case, so " wl " gives WL, while "Qualification State"
                // matches nothing and falls back to TEXT.
                if (type.name().equalsIgnoreCase(value.trim())) return type;
            }
        }
        return Type.TEXT;
    }

    private static String attribute(Node node, String name) {
        String value = node.getAttributeWithName(name);
        return value == null ? "" : value;
    }

    /**
     * What a screen reader says after the value: the singular description for a value of "1",
     * else the plural one; null when there is no description.
     */
    public String getContentDesc() {
        // Value "1" with SingularDesc "Goal" gives "Goal"; value "1" with no singular falls to the
        // plural; value "12" with PluralDesc "Goals" gives "Goals".
        String desc = "1".equals(value) && singluarDesc.length() > 0 ? singluarDesc : pluralDesc;
        return desc.length() > 0 ? desc : null;
    }

    /** The spoken name of a ladder column (a header stat): its description, else its label. */
    public String getContentDescForLadder() {
        // A header with no PluralDesc is spoken by its label, such as "Pts".
        return pluralDesc.length() > 0 ? pluralDesc : value;
    }
}
