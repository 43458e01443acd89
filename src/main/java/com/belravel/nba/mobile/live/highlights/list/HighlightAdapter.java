/*
 * Adapts HighlightRow items to list rows with two layouts. Headers use highlight_section_header,
 * and every other row type shares highlight_row, which bindRow fills. getItemViewType,
 * getViewTypeCount and isEnabled tell the list which recycled view fits a row and which rows
 * respond to taps. bindRow picks the title, description and icon from the row type.
 */
package com.belravel.nba.mobile.live.highlights.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nba.mobile.live.highlights.HighlightActivity;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * The highlights list: section headers, highlight rows (play-type icon, title, time) and the link
 * and "no highlights" rows. Only highlight and link rows can be tapped.
 */
public class HighlightAdapter extends ArrayListAdapter<HighlightRow> {

    public HighlightAdapter(Context context) {
        super(context);
    }

    /** The icon of a play type: scoring plays get the score icon, every other play the replay icon. */
    public static int iconForType(String type) {
        // Null becomes "", and the text is trimmed and upper-cased in Locale.US. So " td" matches
        // "TD", and "field goal" still becomes "FIELD GOAL" under locales with their own case
        // rules, such as Turkish.
        String t = type == null ? "" : type.trim().toUpperCase(Locale.US);
        switch (t) {
            case "TD":
            case "TOUCHDOWN":
            case "FG":
            case "FIELD GOAL":
            case "GOAL":
            case "TRY":
            case "SCORE":
                return R.drawable.highlight_icon_score;
            default:
                return R.drawable.highlight_icon_play;
        }
    }

    @Override
    public int getItemViewType(HighlightRow item) {
        // Headers are type 0 and all other rows type 1. This must stay below getViewTypeCount, so
        // that a recycled convertView always has the layout its row needs.
        return item.type == HighlightRow.Type.HEADER ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(HighlightRow item) {
        return item.type != HighlightRow.Type.HEADER && item.type != HighlightRow.Type.NO_HIGHLIGHTS;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row instead of treating every row as
        // tappable.
        return false;
    }

    @Override
    protected View getView(View convertView, HighlightRow item, int position) {
        if (item.type == HighlightRow.Type.HEADER) {
            if (convertView == null) {
                // Any convertView passed here was built for a header, because getItemViewType
                // keeps the two layouts apart.
                convertView = inflate.inflate(R.layout.highlight_section_header, null);
            }
            format.formatTextView(convertView, R.id.highlight_section_title, item.section.title);
            return convertView;
        }
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.highlight_row, null);
        }
        bindRow(context, convertView, item);
        return convertView;
    }

    /** Fills a highlight_row view (also used by the recycler version of the list). */
    static void bindRow(Context context, View row, HighlightRow item) {
        ImageView icon = (ImageView) row.findViewById(R.id.highlight_row_icon);
        String title;
        // Defaults to "", so rows with no description, such as REWIND, clear any text left in a
        // recycled view.
        String description = "";
        switch (item.type) {
            case HIGHLIGHT:
                title = item.highlight.title;
                description = item.highlight.time;
                icon.setImageResource(iconForType(item.highlight.type));
                break;
            case CAMERAS:
                // HighlightActivity.LIVE_TITLE, when non-empty, replaces the stock cameras title.
                title = TextUtils.isEmpty(HighlightActivity.LIVE_TITLE)
                        ? context.getString(R.string.highlight_row_cameras) : HighlightActivity.LIVE_TITLE;
                if (item.showDescription) description = context.getString(R.string.highlight_row_cameras_description);
                icon.setImageResource(R.drawable.highlight_icon_cameras);
                break;
            case DRIVES:
                title = context.getString(R.string.highlight_row_drives);
                if (item.showDescription) description = context.getString(R.string.highlight_row_drives_description);
                icon.setImageResource(R.drawable.highlight_icon_play);
                break;
            case REWIND:
                title = context.getString(R.string.highlight_row_rewind);
                icon.setImageResource(R.drawable.highlight_icon_cameras);
                break;
            case NO_HIGHLIGHTS:
            default:
                // Covers NO_HIGHLIGHTS and any unlisted type: the row's own text or a stock
                // string. The image is loaded by Picasso, or cleared when there is no URL, so a
                // recycled row never keeps an old icon.
                title = TextUtils.isEmpty(item.text) ? context.getString(R.string.highlight_row_none) : item.text;
                if (TextUtils.isEmpty(item.imageUrl)) {
                    icon.setImageDrawable(null);
                } else {
                    Picasso.get().load(item.imageUrl).into(icon);
                }
                break;
        }
        ViewFormatter formatter = new ViewFormatter();
        formatter.formatTextView(row, R.id.highlight_row_title, title);
        formatter.formatTextView(row, R.id.highlight_row_description, description, true);
    }
}
