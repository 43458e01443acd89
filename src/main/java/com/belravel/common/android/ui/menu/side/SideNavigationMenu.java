/*
 * Turns a list of menu entries into a ListView inside the drawer container. setEntries stores the
 * entries, refresh flattens them into mRows through addRows, and the adapter draws each row
 * through rowView. A list position is an index into mRows, which the adapter and the click
 * listener share, so the rows should change only through refresh. Selection is not stored here:
 * each row compares its entry id with the static YinzMenuActivity.currentId when drawn, so refresh
 * must run after that id changes. Subclasses change the rows, their views, icon urls and click
 * handling by overriding the protected methods.
 */
package com.belravel.common.android.ui.menu.side;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.NavigationSideMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The side (drawer) menu: the menu layout inflated into a container, with one list row per
 * entry. Sections and dividers become headers, background-image entries image rows, and an
 * entry's children follow it as plain rows. The row of the current screen's entry
 * (YinzMenuActivity.currentId) is shown selected; tapping a row hands its entry to the activity.
 */
public class SideNavigationMenu {

    /** One row of a menu list. */
    public static class MenuRow {
        /**
         * rowTypeFor yields ITEM, HEADER, DIVIDER, IMAGE, TEAM_LOGO and RADIO; PARENT and CHILD
         * are made only by ExpandableNavigationMenu.
         */
        public enum RowType { ITEM, HEADER, DIVIDER, IMAGE, TEAM_LOGO, RADIO, PARENT, CHILD }

        public final NavigationMenuEntry entry;
        public final RowType row_type;

        public MenuRow(NavigationMenuEntry entry, RowType row_type) {
            this.entry = entry;
            this.row_type = row_type;
        }
    }

    public static int RESOURCE_ID_CONFIG_FILE;
    /** 0: the menu document lists Sections holding items; 1: it lists Items. */
    public static int MENU_XML_VERSION = 1;

    public static int RESOURCE_ID_LAYOUT_MENU;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_HEADER;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO;
    public static int RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO;
    public static int RESOURCE_ID_LIST;
    public static int RESOURCE_ID_MENU_LIST_ITEM_LABEL;
    public static int RESOURCE_ID_MENU_LIST_ITEM_ICON;
    public static int RESOURCE_ID_MENU_LIST_HEADER_IMAGE;
    public static int RESOURCE_ID_MENU_LIST_HEADER_LABEL;
    public static int RESOURCE_ID_IMAGE_VIEW;
    public static int RESOURCE_ID_ITEM_BG_STATE;
    public static int RESOURCE_ID_ITEM_BG_SELECTED;
    public static int RESOURCE_ID_TEXT_COLOR;
    public static int RESOURCE_ID_TEXT_COLOR_SEL;

    protected final YinzMenuActivity mActivity;
    protected final LayoutInflater mInflater;
    protected final ListView mList;
    /**
     * The entries as given, kept so that refresh can rebuild mRows at any time.
     */
    protected final List<NavigationSideMenuEntry> mEntries = new ArrayList<>();
    /**
     * Flattened rows in display order, rebuilt from scratch by refresh.
     */
    protected final List<MenuRow> mRows = new ArrayList<>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public MenuRow getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever refresh rebuilds the rows.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            MenuRow.RowType type = mRows.get(position).row_type;
            // The ListView does not deliver clicks for disabled rows, so headers and dividers
            // never reach onRowClicked.
            return type != MenuRow.RowType.HEADER && type != MenuRow.RowType.DIVIDER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so each call builds a fresh view with the current
            // selection, and nothing from another row carries over.
            return rowView(mRows.get(position), parent);
        }
    };

    public SideNavigationMenu(YinzMenuActivity activity, ViewGroup container) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        // Clears the container so it holds only this menu, even when a menu is built again for the
        // same container.
        container.removeAllViews();
        // Inflating without attaching and then adding gives the menu its layout params from the
        // container.
        View menu = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU, container, false);
        container.addView(menu);
        mList = (ListView) menu.findViewById(RESOURCE_ID_LIST);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mRows directly, because the adapter's count is mRows.size() and
                // no header or footer views are added here.
                onRowClicked(mRows.get(position));
            }
        });
    }

    /** Shows these entries, replacing the earlier ones. */
    public void setEntries(List<NavigationSideMenuEntry> entries) {
        // The entries are copied into the owned list, so later changes to the caller's list are
        // not shown until setEntries runs again.
        mEntries.clear();
        mEntries.addAll(entries);
        refresh();
    }

    /** Rebuilds the rows (e.g. after the current entry changed). */
    public void refresh() {
        mRows.clear();
        for (NavigationSideMenuEntry entry : mEntries) {
            addRows(entry);
        }
        // Without this call the ListView keeps drawing the old row count and views.
        mAdapter.notifyDataSetChanged();
    }

    /** The rows of one top-level entry: its own row, then its children as plain rows. */
    protected void addRows(NavigationMenuEntry entry) {
        mRows.add(new MenuRow(entry, rowTypeFor(entry)));
        // Children follow right after their parent with their own row types; only one level of
        // children is visited.
        for (NavigationMenuEntry child : entry.children) {
            mRows.add(new MenuRow(child, rowTypeFor(child)));
        }
    }

    protected static MenuRow.RowType rowTypeFor(NavigationMenuEntry entry) {
        switch (entry.type) {
            case SECTION:
                return MenuRow.RowType.HEADER;
            case DIVIDER:
                // Example: a divider titled "Teams" is drawn as a header, while one with an empty
                // or null title is drawn as a plain divider line.
                return TextUtils.isEmpty(entry.title) ? MenuRow.RowType.DIVIDER : MenuRow.RowType.HEADER;
            case BACKGROUNDIMAGE:
            case IMAGE:
                return MenuRow.RowType.IMAGE;
            case TEAM_LOGO:
                return MenuRow.RowType.TEAM_LOGO;
            case RADIO:
                return MenuRow.RowType.RADIO;
            default:
                return MenuRow.RowType.ITEM;
        }
    }

    protected void onRowClicked(MenuRow row) {
        mActivity.navigationItemClicked(row.entry);
    }

    protected boolean isSelected(NavigationMenuEntry entry) {
        // An entry with a null id is never selected, and every entry sharing the current id is
        // shown selected.
        return entry.id != null && entry.id.equals(YinzMenuActivity.currentId);
    }

    /** Builds the view of one row from the configured layouts. */
    protected View rowView(MenuRow row, ViewGroup parent) {
        NavigationMenuEntry entry = row.entry;
        View view;
        switch (row.row_type) {
            // Header, divider and image rows return early and skip bindItem, so they get no
            // selection colours and no content description.
            case HEADER:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_HEADER, parent, false);
                setText(view, RESOURCE_ID_MENU_LIST_HEADER_LABEL, entry.title);
                loadImage(view, RESOURCE_ID_MENU_LIST_HEADER_IMAGE, entry.icon_uri);
                return view;
            case DIVIDER:
                return mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_DIVIDER, parent, false);
            case IMAGE:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_IMAGE, parent, false);
                // background_img_url wins over icon_uri when both are set.
                loadImage(view, RESOURCE_ID_IMAGE_VIEW, TextUtils.isEmpty(entry.background_img_url) ? entry.icon_uri : entry.background_img_url);
                return view;
            case TEAM_LOGO:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_TEAM_LOGO, parent, false);
                break;
            case RADIO:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM_RADIO, parent, false);
                break;
            default:
                view = mInflater.inflate(RESOURCE_ID_LAYOUT_MENU_LIST_ITEM, parent, false);
                break;
        }
        // iconUrl can be overridden, so subclasses change the icon url of every item-like row
        // here.
        bindItem(view, entry, iconUrl(entry));
        return view;
    }

    protected String iconUrl(NavigationMenuEntry entry) {
        return entry.icon_uri;
    }

    /** Label, icon and selection state of an item row. */
    protected void bindItem(View view, NavigationMenuEntry entry, String iconUrl) {
        boolean selected = isSelected(entry);
        TextView label = setText(view, RESOURCE_ID_MENU_LIST_ITEM_LABEL, entry.title);
        if (label != null) {
            // A colour id of 0 leaves the colour that the layout set.
            int colorRes = selected ? RESOURCE_ID_TEXT_COLOR_SEL : RESOURCE_ID_TEXT_COLOR;
            if (colorRes != 0) label.setTextColor(ContextCompat.getColorStateList(mActivity, colorRes));
        }
        loadImage(view, RESOURCE_ID_MENU_LIST_ITEM_ICON, iconUrl);
        int background = selected ? RESOURCE_ID_ITEM_BG_SELECTED : RESOURCE_ID_ITEM_BG_STATE;
        if (background != 0) view.setBackgroundResource(background);
        // Accessibility text is used only for NavigationSideMenuEntry entries that have some;
        // other entries and empty text fall back to the title.
        view.setContentDescription(entry instanceof NavigationSideMenuEntry
                && !TextUtils.isEmpty(((NavigationSideMenuEntry) entry).getAccessibilityText())
                ? ((NavigationSideMenuEntry) entry).getAccessibilityText() : entry.title);
    }

    protected static TextView setText(View view, int id, String text) {
        // An id of 0 skips the lookup; the TextView is returned so that bindItem can colour it.
        TextView textView = id == 0 ? null : (TextView) view.findViewById(id);
        if (textView != null) textView.setText(text);
        return textView;
    }

    /** Loads the url into the image view, or hides the view when there is no url. */
    protected static void loadImage(View view, int id, String url) {
        ImageView imageView = id == 0 ? null : (ImageView) view.findViewById(id);
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            // The view is hidden rather than left blank, so the row takes no space for a missing
            // image.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously and sets it into the view when it arrives.
            Picasso.get().load(url).into(imageView);
        }
    }
}
