/*
 * Draws bracket rows in two layouts chosen by row type: a header with the round's name, and a game
 * line with both teams' names, scores, seeds and logos plus the game status. getItemViewType and
 * getViewTypeCount key recycled views by the Type ordinal, so a convertView passed to getView
 * always has the layout of the row's type. Logos come from ThumbnailCache, and logos that are not
 * cached yet are fetched only after setCacheListener has been called.
 */
package com.belravel.nba.mobile.bracket.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.bracket.data.BracketGame;

import java.util.ArrayList;

/**
 * Lists a bracket round: a title row, then one row per game (away team left, home team right).
 * Game rows carry their BracketRow as the view tag; team logos not yet cached are fetched through
 * ThumbnailCache with the target ImageView as the owner handed to the cache listener.
 */
public class BracketListAdapter extends ArrayListAdapter<BracketRow> {

    private ImageCache.ImageCacheListener cacheListener;
    private Handler handler;

    public BracketListAdapter(Context context, ArrayList<BracketRow> items) {
        super(context, items);
    }

    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        this.cacheListener = listener;
        this.handler = handler;
    }

    @Override
    protected View getView(View view, BracketRow row, int position) {
        // A recycled view is reused only for rows of the same type, so each case inflates only
        // when view is null.
        switch (row.type) {
            case TITLE:
                if (view == null)
                    view = inflate.inflate(R.layout.header_in_page, null);
                format.formatTextView(view, R.id.header_in_page_text, row.section.name);
                return view;
            case GAME:
            default:
                if (view == null)
                    view = inflate.inflate(R.layout.schedule_item_view, null);
                BracketGame game = row.game;
                format.formatTextView(view, R.id.schedule_item_left_team, game.away.name);
                format.formatTextView(view, R.id.schedule_item_right_team, game.home.name);
                format.formatTextView(view, R.id.schedule_item_left_team_score, game.away.score);
                format.formatTextView(view, R.id.schedule_item_right_team_score, game.home.score);
                // The seed goes into the record field and the status goes into the time field of
                // the schedule layout.
                format.formatTextView(view, R.id.schedule_item_left_team_record, game.away.seed);
                format.formatTextView(view, R.id.schedule_item_right_team_record, game.home.seed);
                format.formatTextView(view, R.id.schedule_item_right_time, game.status);
                setLogo((ImageView) view.findViewById(R.id.schedule_item_logo_left), game.away.logoUrl);
                setLogo((ImageView) view.findViewById(R.id.schedule_item_logo_right), game.home.logoUrl);
                // Tagging the view with its row lets a click handler get the game back from the
                // view.
                view.setTag(row);
                return view;
        }
    }

    private void setLogo(ImageView logo, String url) {
        if (logo == null) return;
        if (TextUtils.isEmpty(url)) {
            // INVISIBLE rather than GONE keeps the logo's space, so rows line up with or without
            // logos.
            logo.setVisibility(View.INVISIBLE);
        } else if (ThumbnailCache.containsImageForUrl(url)) {
            logo.setImageBitmap(ThumbnailCache.cachedImageForUrl(url));
            logo.setVisibility(View.VISIBLE);
        } else {
            // The logo stays hidden while its image is fetched; without a listener from
            // setCacheListener nothing is fetched and it stays hidden.
            logo.setVisibility(View.INVISIBLE);
            if (cacheListener != null)
                ThumbnailCache.retreiveImage(handler, url, cacheListener, logo);
        }
    }

    @Override
    public boolean isEnabled(BracketRow item) {
        return item.type == BracketRow.Type.GAME;
    }

    @Override
    public int getItemViewType(BracketRow item) {
        // TITLE maps to 0 and GAME to 1, matching the count of 2 from getViewTypeCount.
        return item.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return BracketRow.Type.values().length;
    }
}
