/*
 * Builds a scoring-play timeline screen for a game from a parsed XML node. Loading stores a
 * PlaysData built from the node, and loadRequired reports whether that still has to happen.
 * populateViews inflates the layout and hides it. populate then fills the header with both team
 * logos and names, lays out the plays as a column of rows, and finally shows the root. Logos come
 * from ThumbnailCache when already cached; otherwise they are fetched asynchronously with the
 * target ImageView passed along as callback data, and onImageRetreived puts the bitmap into that
 * view.
 */
package com.belravel.nba.mobile.timeline;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.plays.data.Play;
import com.belravel.nba.mobile.gamestats.plays.data.Plays;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.util.LogoFactory;

/**
 * Shows the scoring plays of a game on a timeline, one row per time unit, with the
 * home and away team logos and names in the header.
 */

public class TimelineActivity extends GameStatsActivity implements ImageCache.ImageCacheListener {

    /**
     * Root of the inflated layout; populate writes into it, so populateViews must run first to
     * assign it.
     */
    private View rootView;
    /**
     * Container that populate clears and refills with one row view per time unit and per play.
     */
    private LinearLayout timelineFrame;

    @Override
    protected void loadWithNode(Node node) {
        playsData = new PlaysData(node);
        super.loadWithNode(node);
    }

    @Override
    protected GameStatsActivityType getType() {
        return GameStatsActivityType.PLAYS;
    }

    /**
     * True until loadWithNode has built playsData.
     */
    @Override
    protected boolean loadRequired() {
        return playsData == null;
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.timeline_activity);
        rootView = findViewById(R.id.timeline_root);
        timelineFrame = (LinearLayout) findViewById(R.id.timeline_frame);
        // Kept hidden so the screen only appears once populate has finished filling it.
        rootView.setVisibility(View.GONE);
    }

    @Override
    protected void populate() {

        String now = LogoFactory.logoUrl(playsData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if(ThumbnailCache.containsImageForUrl(now)){
            format.formatImageView(rootView, R.id.timeline_home_logo, ThumbnailCache.cachedImageForUrl(now));
        } else {
            // Not cached: clear any earlier logo and request it, passing the ImageView as data so
            // onImageRetreived knows where the bitmap goes.
            ImageView imageView = (ImageView) rootView.findViewById(R.id.timeline_home_logo);
            imageView.setImageBitmap(null);
            ThumbnailCache.retreiveImage(mainHandler, now, this, imageView);
        }

        now = LogoFactory.logoUrl(playsData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT);
        if(ThumbnailCache.containsImageForUrl(now)){
            format.formatImageView(rootView, R.id.timeline_away_logo, ThumbnailCache.cachedImageForUrl(now));
        } else {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.timeline_away_logo);
            imageView.setImageBitmap(null);
            ThumbnailCache.retreiveImage(mainHandler, now, this, imageView);
        }

        format.formatTextView(rootView, R.id.timeline_away_team_name, playsData.awayTeam.name);
        format.formatTextView(rootView, R.id.timeline_home_team_name, playsData.homeTeam.name);

        // Clearing first keeps repeated populate calls from stacking duplicate rows.
        timelineFrame.removeAllViews();

        // Only the first Plays list of playsData is drawn.
        Plays plays =  playsData.get(0);

        if (plays!=null && !plays.isEmpty()){
            int playIndex = 0;
            Play play = plays.get(playIndex);
            // Play times must be integer strings, or parseInt throws NumberFormatException, and
            // plays must be in ascending time order, since a play whose time is below the current
            // i is never matched. Example with times 0, 2, 2 and lastPlayTime 3: i=0 gives a
            // spacer and play 0; i=1 a spacer; i=2 a spacer, play 1, a spacer, play 2; i=3 a
            // spacer.
            int currentTime = Integer.parseInt(play.time);
            // one empty row per time unit; every play at that time gets its own row after it
            for (int i = 0; i <= plays.lastPlayTime; i++) {
                if(i == currentTime) {
                    // Repeats for each further play sharing this time; after the last play the
                    // break ends it while currentTime keeps its value, so later i values only add
                    // spacers.
                    while(i == currentTime){
                        View timelinePlayView;
                        timelineFrame.addView(inflate.inflate(R.layout.timeline_no_play, null));

                        int colorToInt;
                        // Any type other than AWAY is drawn as a home play.
                        if (play.type == Play.PlayType.AWAY) {
                            timelinePlayView = inflate.inflate(R.layout.timeline_scoring_play_away, null);
                            colorToInt = LogoFactory.primaryColorIntForTriCode(playsData.awayTeam.triCode);
                        } else {
                            timelinePlayView = inflate.inflate(R.layout.timeline_scoring_play_home, null);
                            colorToInt = LogoFactory.primaryColorIntForTriCode(playsData.homeTeam.triCode);
                        }

                        format.formatTextView(timelinePlayView, R.id.timeline_scoring_play_time, play.time);
                        format.formatTextView(timelinePlayView, R.id.timeline_scoring_play_score, play.game_score);
                        format.formatTextView(timelinePlayView, R.id.timeline_scoring_play_player, play.playerName);
                        format.formatTextView(timelinePlayView, R.id.timeline_scoring_play_type, " " + play.playType + " ");
                        // The play type label is tinted with the scoring team's primary colour.
                        timelinePlayView.findViewById(R.id.timeline_scoring_play_type).setBackgroundColor(colorToInt);

                        timelineFrame.addView(timelinePlayView);

                        playIndex++;

                        if (plays.size()>playIndex){
                            play = plays.get(playIndex);
                            currentTime = Integer.parseInt(play.time);
                        } else {
                            break;
                        }
                    }
                } else {
                    timelineFrame.addView(inflate.inflate(R.layout.timeline_no_play, null));

                }
            }
        } else {
            // Null or empty plays show the feed's unavailable message instead of a timeline.
            View unavailableView = inflate.inflate(R.layout.timeline_plays_unavailable, null);
            format.formatTextView(unavailableView, R.id.timeline_plays_unavailable_message, playsData.unavailable);
            timelineFrame.addView(unavailableView);
        }

        timelineFrame.postInvalidate();
        enableTitlebarButtons();
        // Shown only now that the header and rows are filled.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HOME_PLAYS;
    }

    @Override
    public String getAnalyticsMinorString() {
        return gameId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_gt_pbp;
    }

    @Override
    public void onImageRetreived(String asset_path, Bitmap bmp,
                                 Object data) {

        // Requests made by populate pass an ImageView as data; any other data is ignored.
        if (data instanceof ImageView) {
            ImageView image = (ImageView) data;
            if (image != null) {
                image.setImageBitmap(bmp);
                image.setVisibility(View.VISIBLE);
            }
        }
    }
}
