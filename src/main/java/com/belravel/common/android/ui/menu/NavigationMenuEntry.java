/*
 * Holds one menu entry's fields, read from an XML node by the Node constructor through value, with
 * filters for form factor and platform. Its children list is filled later by NavigationMenu. Every
 * string field stays non-null because value turns missing data into an empty string, and an empty
 * form factor or platform means the entry applies everywhere. EntryType maps the document's type
 * name to a constant, defaulting to ITEM.
 */
package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a navigation-menu document: an {@code <Item>} whose values are read from its
 * attributes or, when absent, from its children of the same name (Type, Title, Description, Url,
 * Icon, BackgroundImage, FormFactor, Platform, AppName, PackageName). Nested items (under
 * {@code <Items>} or directly) become the children.
 */
public class NavigationMenuEntry implements Serializable {

    public enum EntryType {
        ITEM, SECTION, DIVIDER, BACKGROUNDIMAGE, KEEPSAKE, APP_DL_LAUNCH, RADIO, TEAM_LOGO, IMAGE;

        /** The type named by the document (any case); ITEM when unknown or empty. */
        public static EntryType fromString(String value) {
            // Matching ignores case and surrounding spaces, so " divider " gives DIVIDER; null,
            // empty or unknown text gives ITEM.
            if (value != null) {
                for (EntryType type : values()) {
                    if (type.name().equalsIgnoreCase(value.trim())) return type;
                }
            }
            return ITEM;
        }
    }

    public final String id;
    public EntryType type;
    public String title = "";
    public String description = "";
    public String url = "";
    public String icon_uri = "";
    public String background_img_url = "";
    public String app_launch_app_name = "";
    public String app_launch_package_name = "";
    /** "tablet", "mobile" or "" (both). */
    public String form_factor = "";
    /** Comma separated platforms ("android", "ios" ...); "" means every platform. */
    public String platforms = "";
    /**
     * The constructors leave it empty; NavigationMenu.add fills it, and being final the list
     * object itself is never replaced.
     */
    public final ArrayList<NavigationMenuEntry> children = new ArrayList<>();

    /**
     * Built without a node, all strings stay empty, so the entry passes both form-factor checks
     * and the platform check.
     */
    public NavigationMenuEntry(EntryType type, String id) {
        this.type = type;
        this.id = id;
    }

    public NavigationMenuEntry(Node node, String id) {
        this.id = id;
        // Each field prefers the node's attribute over a child element of the same name.
        type = EntryType.fromString(value(node, "Type"));
        title = value(node, "Title");
        description = value(node, "Description");
        url = value(node, "Url");
        icon_uri = value(node, "Icon");
        background_img_url = value(node, "BackgroundImage");
        app_launch_app_name = value(node, "AppName");
        app_launch_package_name = value(node, "PackageName");
        form_factor = value(node, "FormFactor");
        platforms = value(node, "Platform");
    }

    /** The attribute with this name, else the text of the child with this name, trimmed; "" when neither. */
    protected static String value(Node node, String name) {
        // An attribute that is present but blank yields "" without the child element being
        // consulted.
        String value = node.getAttributeWithName(name);
        if (value == null) value = node.getTextForChild(name);
        return value == null ? "" : value.trim();
    }

    public boolean isTabletEntry() {
        // An empty form factor matches both tablet and mobile; any other value, such as "phone",
        // matches neither.
        return form_factor.length() == 0 || form_factor.equalsIgnoreCase("tablet");
    }

    public boolean isMobileEntry() {
        return form_factor.length() == 0 || form_factor.equalsIgnoreCase("mobile");
    }

    public boolean isAndroidEntry() {
        if (platforms.length() == 0) return true;
        // Example: "ios, Android" splits into "ios" and " Android", and the trimmed,
        // case-insensitive comparison accepts the second.
        for (String platform : platforms.split(",")) {
            if (platform.trim().equalsIgnoreCase("android")) return true;
        }
        return false;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }
}
