/*
 * Builds the menu's entry tree from a parsed document and offers it as top-level entries and as a
 * filtered tab list. load picks the document source, and the constructor picks the top-level
 * nodes. add walks each node depth first: it creates an entry, drops it with its whole subtree
 * when its form factor or platform does not match, and recurses into its nested items. One counter
 * shared across the walk gives each created entry a distinct id.
 */
package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belravel.common.android.ui.menu.side.SideNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation menu: the entries of the navigation-menu document. The document is the one the
 * network menu fetch stored in the "Navigation Menu Prefs File" preferences when the app uses a
 * network menu, else the bundled raw resource RESOURCE_ID_CONFIG_FILE.
 *
 * Document: a root whose {@code <Items>} (or the root itself) holds {@code <Item>} nodes, or
 * {@code <Card>} nodes for a cards-style menu; an item's own {@code <Items>}/{@code <Item>} nodes
 * are its children. With SideNavigationMenu.MENU_XML_VERSION 0 the top level is read from
 * {@code <Section>} nodes instead, each holding its items. Entries not meant for this form factor
 * or for Android are left out.
 */
public class NavigationMenu {

    public static final String PREFS_FILE = "Navigation Menu Prefs File";
    public static final String PREFS_KEY_MENU_CONFIG = "Navigation Menu Prefs Menu Config";

    /** Raw XML resource of the bundled menu. */
    public static int RESOURCE_ID_CONFIG_FILE;
    /** When set, the title bar's menu button toggles the drawer (closes it when open) instead of only opening it. */
    public static boolean TOGGLE_MODIFIED = false;

    private final ArrayList<NavigationSideMenuEntry> mEntries = new ArrayList<>();
    /**
     * Incremented for every node examined, dropped ones included, so ids are unique within one
     * menu but can have gaps. Example: if the first item (id 0) is dropped, the next one still
     * gets id 1.
     */
    private int mCounter = 0;

    public NavigationMenu(Node document) {
        // A null document leaves an empty menu rather than failing; load relies on this when no
        // document is found.
        if (document == null) return;
        Node list = document.hasChildWithName("Items") ? document.getChildWithName("Items") : document;
        // In version 0 each Section node becomes a top-level entry forced to SECTION type, with
        // its items as children. When no Section nodes exist, the generic Item/Card walk is used
        // even in version 0.
        if (SideNavigationMenu.MENU_XML_VERSION == 0 && list.hasChildWithName("Section")) {
            for (Node section : list.getChildrenWithName("Section")) {
                NavigationSideMenuEntry header = add(section, mEntries);
                if (header != null) header.type = NavigationMenuEntry.EntryType.SECTION;
            }
        } else {
            for (Node node : list.getChildren()) {
                // Any other child node is skipped.
                if ("Item".equals(node.getName()) || "Card".equals(node.getName())) add(node, mEntries);
            }
        }
    }

    private NavigationSideMenuEntry add(Node node, List<? super NavigationSideMenuEntry> into) {
        String id = String.valueOf(mCounter++);
        // Card nodes produce the cards subclass; both the top-level loop and the recursion accept
        // either node name.
        NavigationSideMenuEntry entry = "Card".equals(node.getName())
                ? new NavigationSideMenuCardsEntry(node, id) : new NavigationSideMenuEntry(node, id);
        // A rejected entry returns null before its children are visited, so a hidden item hides
        // its whole subtree; the SECTION branch tests for that null.
        if (BaseConfig.isTABLET ? !entry.isTabletEntry() : !entry.isMobileEntry()) return null;
        if (!entry.isAndroidEntry()) return null;
        into.add(entry);
        // Without an Items wrapper the node's own children are scanned, so Item nodes placed
        // directly under an item also nest.
        Node children = node.hasChildWithName("Items") ? node.getChildWithName("Items") : node;
        for (Node child : children.getChildren()) {
            // The wildcard parameter lets the same method fill both the top-level list and an
            // entry's children list.
            if ("Item".equals(child.getName()) || "Card".equals(child.getName())) add(child, entry.children);
        }
        return entry;
    }

    /** The top-level entries, in document order. */
    public List<NavigationSideMenuEntry> getEntries() {
        // The live list is returned rather than a copy, so callers that modify it change this
        // menu.
        return mEntries;
    }

    /** The top-level entries that open something (no sections, dividers or images): the bottom tabs. */
    public List<NavigationSideMenuEntry> getTabEntries() {
        List<NavigationSideMenuEntry> tabs = new ArrayList<>();
        for (NavigationSideMenuEntry entry : mEntries) {
            // Example: a top-level ITEM with a url is a tab, while a SECTION, or an ITEM with an
            // empty url, is not. Only the top level is scanned, so child entries never become
            // tabs.
            if (entry.type != NavigationMenuEntry.EntryType.SECTION && entry.type != NavigationMenuEntry.EntryType.DIVIDER
                    && entry.type != NavigationMenuEntry.EntryType.BACKGROUNDIMAGE && !TextUtils.isEmpty(entry.url)) {
                tabs.add(entry);
            }
        }
        return tabs;
    }

    /**
     * The current menu: the stored network document when networkMenu is set and one is stored,
     * else the bundled one (an empty menu when there is neither).
     */
    public static NavigationMenu load(Context context, boolean networkMenu) {
        Node document = null;
        if (networkMenu) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String stored = prefs.getString(PREFS_KEY_MENU_CONFIG, null);
            // A missing or empty stored string falls through to the bundled resource, as does any
            // stored string whose parse yields null.
            if (!TextUtils.isEmpty(stored)) {
                document = NodeFactory.nodeFromString(stored);
            }
        }
        // Zero means no bundled resource has been set, so it is not loaded.
        if (document == null && RESOURCE_ID_CONFIG_FILE != 0) {
            document = NodeFactory.nodeFromRawXmlResource(context, RESOURCE_ID_CONFIG_FILE);
        }
        if (document == null) DLog.v("Menu", "No navigation menu document");
        return new NavigationMenu(document);
    }
}
