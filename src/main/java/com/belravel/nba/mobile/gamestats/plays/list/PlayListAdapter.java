/*
 * Turns PlayRow items into play-by-play list views, choosing one of four layouts by row type and
 * filling team rows from the Play and from the teams given to setTeams. Logos load through
 * Picasso. Headshots come from ThumbnailCache at once when cached; otherwise they are requested
 * with the play as token and reported to the listener from setCacheListener. Until setTeams is
 * called no logos are drawn, and until setCacheListener is called uncached headshots stay blank.
 */
package com.belravel.nba.mobile.gamestats.plays.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.squareup.picasso.Picasso;

/**
 * The rows of a play-by-play list: a team's play (time, description, the team's and the
 * opponent's score, the team logo and the player's headshot), a neutral play (description only)
 * or the "no plays" row. A team row's view is tagged with the play's description, so a headshot
 * that arrives later ({@link #setCacheListener}) finds its row.
 */
public class PlayListAdapter extends ArrayListAdapter<PlayRow> {

    /**
     * Null until setTeams is called; a null team makes its rows skip the logo.
     */
    private PlaysData.Team mHomeTeam;
    private PlaysData.Team mAwayTeam;
    /**
     * The listener and the handler below are passed along with each headshot request; both stay
     * null until setCacheListener is called.
     */
    private ImageCache.ImageCacheListener mCacheListener;
    private Handler mHandler;

    public PlayListAdapter(Context context) {
        super(context);
    }

    public void setTeams(PlaysData.Team homeTeam, PlaysData.Team awayTeam) {
        mHomeTeam = homeTeam;
        mAwayTeam = awayTeam;
        // Redraws the rows already on screen so they pick up the logos.
        notifyDataSetChanged();
    }

    /** Who hears a headshot that was not cached yet when its row was shown. */
    public void setCacheListener(ImageCache.ImageCacheListener listener, Handler handler) {
        mCacheListener = listener;
        mHandler = handler;
    }

    @Override
    protected View getView(View convertView, PlayRow row, int position) {
        switch (row.type) {
            case HomePlay:
                return teamPlayView(convertView, row.play, true);
            case AwayPlay:
                return teamPlayView(convertView, row.play, false);
            case NeutralPlay: {
                // Reuse relies on getItemViewType: the list only hands back a convertView built
                // for the same row type, so it already has the neutral layout.
                View view = convertView != null ? convertView : inflate.inflate(R.layout.play_by_play_neutral_list_item, null);
                ((TextView) view.findViewById(R.id.pbp_neutral_play_description)).setText(row.play.description);
                return view;
            }
            default: {
                // The NoPlay row is a plain TextView built in code, and the instanceof check
                // guards its reuse.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                // Converts 16 dp to pixels, for example 32 px at density 2.0; the cast drops any
                // fraction.
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                view.setText(R.string.play_by_play_no_plays);
                return view;
            }
        }
    }

    private View teamPlayView(View convertView, Play play, boolean home) {
        View view = convertView != null ? convertView
                : inflate.inflate(home ? R.layout.play_by_play_home_list_item : R.layout.play_by_play_away_list_item, null);
        // Set on every bind, since a recycled view still carries the tag of the play it showed
        // before.
        view.setTag(play.description);
        ((TextView) view.findViewById(R.id.pbp_list_item_time)).setText(play.time);
        ((TextView) view.findViewById(R.id.pbp_list_item_play_description)).setText(play.description);
        ((TextView) view.findViewById(R.id.pbp_list_item_team_score)).setText(home ? play.home_score : play.away_score);
        ((TextView) view.findViewById(R.id.pbp_list_item_opp_score)).setText(home ? play.away_score : play.home_score);

        PlaysData.Team team = home ? mHomeTeam : mAwayTeam;
        ImageView logo = (ImageView) view.findViewById(R.id.pbp_list_item_logo_thumb);
        // Layouts without a logo view, or a team not yet set, skip the logo. An empty logo URL
        // skips only the image load, not the content description.
        if (logo != null && team != null) {
            String url = LogoFactory.logoUrl(team.triCode, LogoFactory.BackgroundType.LIGHT);
            if (!TextUtils.isEmpty(url)) Picasso.get().load(url).into(logo);
            logo.setContentDescription(team.name);
        }

        ImageView headshot = (ImageView) view.findViewById(home ? R.id.pbp_list_item_headshot_thumb : R.id.pbp_home_list_item_headshot_thumb);
        if (headshot != null) {
            // Cleared first so a recycled row never shows the previous play's headshot while this
            // one is missing or loading.
            headshot.setImageBitmap(null);
            if (!TextUtils.isEmpty(play.thumb_url)) {
                if (ThumbnailCache.containsImageForUrl(play.thumb_url)) {
                    headshot.setImageBitmap(ThumbnailCache.cachedImageForUrl(play.thumb_url));
                } else if (mCacheListener != null) {
                    ThumbnailCache.retreiveImage(mHandler, play.thumb_url, mCacheListener, play);
                }
            }
        }
        return view;
    }

    @Override
    public int getItemViewType(PlayRow row) {
        // Ordinals 0 to 3 stay below getViewTypeCount, as the list's view recycling requires.
        return row.type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return PlayRow.PlayRowType.values().length;
    }

    @Override
    public boolean isEnabled(PlayRow row) {
        // No play row responds to taps.
        return false;
    }
}
