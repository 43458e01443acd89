/*
 * Extends the side menu with one level of collapsible groups. A top-level entry with children
 * becomes a PARENT row, and its children get CHILD or RADIO rows only while the entry's id is in
 * the expanded set. Tapping a parent toggles that set and rebuilds every row through refresh; any
 * other tap goes to the base class and so to the activity. Rows are drawn from the parent, child,
 * radio and heading layouts in the statics, falling back to the base class layouts where a heading
 * or radio layout id is 0. Team-logo entries may get their icon url built from a format string.
 */
package com.belravel.common.android.ui.menu.side;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * The side menu with collapsible groups: an entry with children is a parent row that shows or
 * hides its children when tapped (its expand icon shows which); children use the child layouts.
 * Sections are heading rows. The statics also hold the colours and style shared with the bottom
 * tab bar, and whether the app navigates with the bottom tab bar instead of the drawer.
 */
public class ExpandableNavigationMenu extends SideNavigationMenu {

    public enum TabStyle { Default, Line, Pill, Bump }

    public static int selectedBGColor = Color.BLACK;
    public static int selectedTintTextColor = Color.WHITE;
    public static int unselectedBGColor = Color.BLACK;
    public static int unselectedTintTextColor = Color.GRAY;
    /** Corner radius of the bottom tabs, in dp. */
    public static int borderRadius = 0;
    public static TabStyle tabStyle = TabStyle.Default;
    /** The app navigates with the bottom tab bar (the drawer only holds the rest, through More). */
    public static boolean enableBottomNavBar = false;
    /** Team logo url with one %s for the entry's team (its Icon value). */
    public static String teamIconUrlFormatString = "";

    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT;
    public static int RESOURCE_ID_ITEM_PARENT_BG_STATE;
    public static int RESOURCE_ID_ITEM_CHILD_BG_STATE;
    public static int RESOURCE_ID_ITEM_PARENT_BG_EXPANDED;
    public static int RESOURCE_ID_ITEM_EXPAND_ICON;
    public static int RESOURCE_ID_EXPAND_ICON_COLLAPSED;
    public static int RESOURCE_ID_EXPAND_ICON_EXPANDED;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD;
    public static int RESOURCE_ID_RADIO_CHILD_ICON;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING;
    public static int RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON;
    public static int RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL;

    /**
     * Ids of the open groups. The set lives as long as the menu, so groups stay open or closed
     * across refresh and setEntries. Groups sharing an id, including two with a null id, open and
     * close together.
     */
    private final Set<String> mExpanded = new HashSet<>();

    public ExpandableNavigationMenu(YinzMenuActivity activity, ViewGroup container) {
        super(activity, container);
    }

    public static boolean isBottomNav() {
        return enableBottomNavBar;
    }

    @Override
    protected void addRows(NavigationMenuEntry entry) {
        // Only this level is checked: the children's own children never get rows.
        if (!entry.hasChildren()) {
            mRows.add(new MenuRow(entry, rowTypeFor(entry)));
            return;
        }
        // The parent row's type ignores the entry's own type, so a section or image entry with
        // children still shows as a tappable parent.
        mRows.add(new MenuRow(entry, MenuRow.RowType.PARENT));
        // A group holding the current screen's entry starts open.
        for (NavigationMenuEntry child : entry.children) {
            // This runs on every refresh, so on each rebuild the group opens whenever one of its
            // children is the current entry.
            if (isSelected(child)) mExpanded.add(entry.id);
        }
        if (mExpanded.contains(entry.id)) {
            for (NavigationMenuEntry child : entry.children) {
                // Any child type other than RADIO, a section included, is drawn as a CHILD row.
                mRows.add(new MenuRow(child, child.type == NavigationMenuEntry.EntryType.RADIO
                        ? MenuRow.RowType.RADIO : MenuRow.RowType.CHILD));
            }
        }
    }

    @Override
    protected void onRowClicked(MenuRow row) {
        if (row.row_type == MenuRow.RowType.PARENT) {
            // Set.remove returns false when the id was absent, so an open group is closed by the
            // remove and a closed one is opened by the add.
            if (!mExpanded.remove(row.entry.id)) mExpanded.add(row.entry.id);
            // Rebuilding the rows is what adds or drops the child rows and redraws the expand
            // icon.
            refresh();
        } else {
            super.onRowClicked(row);
        }
    }

    @Override
    protected String iconUrl(NavigationMenuEntry entry) {
        // Example: with the format "logos/%s.png" and an Icon value of "12", the url becomes
        // "logos/12.png". A value already containing "://" is used unchanged, as is any value when
        // the format is empty.
        if (entry.type == NavigationMenuEntry.EntryType.TEAM_LOGO && !TextUtils.isEmpty(teamIconUrlFormatString)
                && !TextUtils.isEmpty(entry.icon_uri) && !entry.icon_uri.contains("://")) {
            return String.format(teamIconUrlFormatString, entry.icon_uri);
        }
        return entry.icon_uri;
    }

    @Override
    protected View rowView(MenuRow row, ViewGroup parent) {
        NavigationMenuEntry entry = row.entry;
        View view;
        switch (row.row_type) {
            case HEADER:
                if (RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING == 0) return super.rowView(row, parent);
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_HEADING, parent, false);
                // Headings use icon_uri directly rather than iconUrl, so the team format is never
                // applied to them.
                setText(view, RESOURCE_ID_MENU_LIST_ITEM_HEADING_LABEL, entry.title);
                loadImage(view, RESOURCE_ID_MENU_LIST_ITEM_HEADING_ICON, entry.icon_uri);
                return view;
            case PARENT: {
                boolean expanded = mExpanded.contains(entry.id);
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_PARENT, parent, false);
                bindItem(view, entry, iconUrl(entry));
                // An id left at 0 keeps the background that bindItem already set.
                int background = expanded ? RESOURCE_ID_ITEM_PARENT_BG_EXPANDED : RESOURCE_ID_ITEM_PARENT_BG_STATE;
                if (background != 0) view.setBackgroundResource(background);
                ImageView icon = RESOURCE_ID_ITEM_EXPAND_ICON == 0 ? null : (ImageView) view.findViewById(RESOURCE_ID_ITEM_EXPAND_ICON);
                int iconRes = expanded ? RESOURCE_ID_EXPAND_ICON_EXPANDED : RESOURCE_ID_EXPAND_ICON_COLLAPSED;
                if (icon != null && iconRes != 0) icon.setImageResource(iconRes);
                return view;
            }
            case CHILD:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_CHILD, parent, false);
                bindItem(view, entry, iconUrl(entry));
                // bindItem has already set the selected or state item background; a selected child
                // keeps it, and an unselected one takes the child state background when
                // configured.
                if (!isSelected(entry) && RESOURCE_ID_ITEM_CHILD_BG_STATE != 0) view.setBackgroundResource(RESOURCE_ID_ITEM_CHILD_BG_STATE);
                return view;
            case RADIO:
                // The base class then draws it from RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO.
                if (RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD == 0) return super.rowView(row, parent);
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO_CHILD, parent, false);
                bindItem(view, entry, iconUrl(entry));
                return view;
            default:
                // DIVIDER, IMAGE, TEAM_LOGO and ITEM rows are drawn by the base class, whose
                // bindItem path still calls the iconUrl above.
                return super.rowView(row, parent);
        }
    }
}
