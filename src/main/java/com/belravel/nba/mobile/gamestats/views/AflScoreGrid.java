/*
 * Lays out a score grid for two teams, with one row per period (goals, behinds and optional super
 * goals), running totals, a result label and watch or listen media buttons. init inflates the
 * layout into this view, binds the fields with ButterKnife and adds tinted icons to both buttons.
 * Callers fill the grid through the setters and addPeriod, and can empty it with clearScores.
 * Button clicks go to the ScoreGridButtonListener, which receives the MediaButton stored as the
 * clicked view's tag.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.ScoreGridButtonListener;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.boxscore.data.MediaButton;

public class AflScoreGrid extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "AflScoreGrid";

    @BindView(R.id.home_super_goals_heading)
    TextView mHomeSuperGoalsHeading;

    @BindView(R.id.away_super_goals_heading)
    TextView mAwaySuperGoalsHeading;

    @BindView(R.id.team_name_home)
    TextView mTeamNameHome;

    @BindView(R.id.team_icon_home)
    ImageView mTeamIconHome;

    @BindView(R.id.team_name_away)
    TextView mTeamNameAway;

    @BindView(R.id.team_icon_away)
    ImageView mTeamIconAway;

    @BindView(R.id.score_grid_table)
    LinearLayout mScoreGridTable;

    @BindView(R.id.watch_live_button_text)
    TextView watchLiveButtonText;

    @BindView(R.id.watch_live_button)
    View watchLiveButton;

    @BindView(R.id.listen_live_button)
    View listenLiveButton;

    @BindView(R.id.listen_live_button_text)
    TextView listenLiveButtonText;

    @BindView(R.id.media_button_bar_divider)
    View mediaButtonBarDivider;

    @BindView(R.id.media_button_bar)
    ViewGroup mediaButtonBar;

    @BindView(R.id.game_result_label)
    TextView gameResultLabel;
    
    /**
     * Can be null, in which case onClick ignores every click.
     */
    private ScoreGridButtonListener listener;

    public AflScoreGrid(Context context) {
        super(context);
        init();
    }

    public AflScoreGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public AflScoreGrid(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init();
    }

    private void init() {
        // Attaches the layout to this view before binding, because ButterKnife can only look up
        // views that already exist in the hierarchy.
        inflate(getContext(), R.layout.afl_score_grid, this);
        ButterKnife.bind(this);
        
        // add the icon to the listen live button
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.icon_radio);
        DrawableCompat.wrap(d);
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        DrawableCompat.setTint(d.mutate(), Color.rgb(0,122,255));
        listenLiveButtonText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        // Converts 5 dp to pixels, so the gap between icon and text keeps the same physical size
        // on every screen density.
        listenLiveButtonText.setCompoundDrawablePadding(UiUtils.pixelsFromDips(5,getContext()));
        listenLiveButton.setOnClickListener(this);

        //add the icon to the watch live button
        d = ContextCompat.getDrawable(getContext(), R.drawable.icon_tv);
        DrawableCompat.wrap(d);
        DrawableCompat.setTint(d.mutate(), Color.rgb(105,190,40));
        watchLiveButtonText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        watchLiveButtonText.setCompoundDrawablePadding(UiUtils.pixelsFromDips(5,getContext()));
        watchLiveButton.setOnClickListener(this);
    }

    public void setTeamNames(String home, String away) {
        mTeamNameHome.setText(home);
        mTeamNameAway.setText(away);
    }

    /**
     * GONE rather than INVISIBLE, so the super-goal headings take no space when hidden.
     */
    public void setHasSuperGoals(boolean show) {
        if (show) {
            mHomeSuperGoalsHeading.setVisibility(VISIBLE);
            mAwaySuperGoalsHeading.setVisibility(VISIBLE);
        } else {
            mHomeSuperGoalsHeading.setVisibility(GONE);
            mAwaySuperGoalsHeading.setVisibility(GONE);
        }
    }

    public ImageView getHomeLogo() {
        return mTeamIconHome;
    }

    public ImageView getAwayLogo() {
        return mTeamIconAway;
    }

    /**
     * Adds one period row to the end of the table. Rows stay until clearScores is called, so a
     * caller that rebuilds the grid must clear it first or the rows will be duplicated.
     */
    public void addPeriod(BoxScoreBoxPeriod period) {
        // Inflated with the table as parent but not attached, so the row gets LinearLayout layout
        // params, which the cast at the end of this method needs.
        View periodView = LayoutInflater.from(getContext()).inflate(R.layout.afl_score_grid_row, mScoreGridTable, false);

        TextView text = (TextView)periodView.findViewById(R.id.home_goals);
        text.setText(period.getHomeGoals());

        text = (TextView)periodView.findViewById(R.id.home_behinds);
        text.setText(period.getHomeBehinds());

        text = (TextView)periodView.findViewById(R.id.home_super_goals);
        // A null or empty super-goal value hides the field. This is only ever set on a new row, so
        // no row needs to be reset to visible.
        if (TextUtils.isEmpty(period.getHomeSuperGoals())) {
            text.setVisibility(GONE);
        } else {
            text.setText(period.getHomeSuperGoals());
        }

        text = (TextView)periodView.findViewById(R.id.period_label);
        text.setText(period.column.toString());

        text = (TextView)periodView.findViewById(R.id.away_goals);
        text.setText(period.getAwayGoals());

        text = (TextView)periodView.findViewById(R.id.away_behinds);
        text.setText(period.getAwayBehinds());

        text = (TextView)periodView.findViewById(R.id.away_super_goals);
        if (TextUtils.isEmpty(period.getAwaySuperGoals())) {
            text.setVisibility(GONE);
        } else {
            text.setText(period.getAwaySuperGoals());
        }

        // The weight is set after addView, on the params the table now holds, so every row gets an
        // equal share of the table's space along its orientation.
        mScoreGridTable.addView(periodView);

        ((LinearLayout.LayoutParams)periodView.getLayoutParams()).weight = 1;
    }

    /**
     * Looks these views up on each call instead of using bound fields, so the layout must contain
     * these ids.
     */
    public void setHomeTotal(String total, String goalsBehinds) {
        TextView text = (TextView)findViewById(R.id.team_home_score);
        TextView smallText = (TextView)findViewById(R.id.team_home_detail);
        text.setText(total);
        smallText.setText(goalsBehinds);
    }

    public void setAwayTotal(String total, String goalsBehinds) {
        TextView text = (TextView)findViewById(R.id.team_away_score);
        TextView smallText = (TextView)findViewById(R.id.team_away_detail);
        text.setText(total);
        smallText.setText(goalsBehinds);
    }

    public void setGameResult(String result) {
        gameResultLabel.setText(result);
    }

    public void clearScores() {
        mScoreGridTable.removeAllViews();
    }

    public void setListener(ScoreGridButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A null button makes the view INVISIBLE rather than GONE, so the bar keeps its layout. The
     * tag set here is what onClick later passes to the listener.
     */
    public void setWatchLiveButton(MediaButton button) {
        if (button != null) {
            watchLiveButtonText.setText(button.title);
            watchLiveButton.setTag(button);
            watchLiveButton.setVisibility(View.VISIBLE);
        } else {
            watchLiveButton.setVisibility(View.INVISIBLE);
        }

    }

    public void setListenLiveButton(MediaButton button) {
        if (button != null) {
            listenLiveButtonText.setText(button.title);
            listenLiveButton.setTag(button);
            listenLiveButton.setVisibility(View.VISIBLE);
        } else {
            listenLiveButton.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Matches by view id, so the two buttons must have different ids for the right
            // callback to run.
            if (v.getId() == watchLiveButton.getId()) {
                final MediaButton button = (MediaButton)v.getTag();
                listener.watchLiveClicked(button);
            } else if (v.getId() == listenLiveButton.getId()) {
                final MediaButton button = (MediaButton)v.getTag();
                listener.listenLiveClicked(button);
            }
        }
    }

    /**
     * Only the FINAL state hides the media bar and its divider, and every other state shows them.
     */
    public void setGameStatus(BoxScoreData.BoxState boxState) {
        if (boxState == BoxScoreData.BoxState.FINAL) {
            mediaButtonBar.setVisibility( View.GONE);
            mediaButtonBarDivider.setVisibility( View.GONE);
        } else {
            mediaButtonBar.setVisibility( View.VISIBLE);
            mediaButtonBarDivider.setVisibility( View.VISIBLE);
        }
    }
}
