/*
 * Shows a month calendar of league games and a swipeable detail strip for the chosen day.
 * loadWithNode wraps the fetched node in LeagueCalendarData, and the inherited data field stays
 * null until then, so getDay and selectDay do nothing before it arrives. getDay builds each day
 * cell and marks days that have games with a count. selectDay fills the horizontal flinger with
 * one page per game, and the flinger callbacks keep the page-control dots in step. populateViews
 * assigns detail_frame and page_control, so it has to run before selectDay can use them.
 */
package com.belravel.nba.mobile.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.LeagueCalendarData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.locator.map.PageControl;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own calendar adapter and listener for calendar changes, calendar clicks,
 * view clicks and flinger page events.
 */
public class LeagueCalendarActivity extends CalendarActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, FlingerListener {

    /**
     * Holds one detail page per game of the selected day; it is assigned in populateViews and
     * rebuilt on each selectDay.
     */
    private HorizontalFlingerLayout detail_frame;

    /**
     * Dots that mirror the flinger pages: their count follows onChildCountChanged and their
     * selection follows onSelectedChildChanged.
     */
    private PageControl page_control;

    /**
     * Display width in pixels, used as the minimum width of each detail page; on a 1080-pixel-wide
     * display every game page is at least 1080 pixels wide.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The width is measured before the superclass runs its own creation steps, so it is
        // already set when later code builds detail pages.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;

        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the loading-path string resource: the league calendar path when Config.isNBADLeagueApp
     * or Config.isNBLApp is true, and the plain calendar path otherwise.
     */
    @Override
    protected int getLoadingPath()
    {
        if (Config.isNBADLeagueApp() || Config.isNBLApp())
            return R.string.LOADING_PATH_LEAGUE_CALENDAR;
        else {
            DLog.v("Returning /Game/Calendar");
            return R.string.LOADING_PATH_CALENDAR;
        }
    }

    /**
     * Stores the parsed calendar in the inherited data field, which getDay and selectDay later
     * cast back to LeagueCalendarData.
     */
    @Override
    protected void loadWithNode(Node node)
    {
        DLog.v("Received data");
        data = new LeagueCalendarData(node);
    }

    /**
     * Inflates the layout, then registers this activity as the calendar's change listener, click
     * listener and cell adapter, and as the flinger listener.
     */
    @Override
    protected void populateViews() {

        setContentView(R.layout.event_calendar_activity);

        calendar = (CalendarView)this.findViewById(R.id.calendar_calendar);
        calendar.setOnCalendarChangeListener(this);
        calendar.setOnCalendarClickListener(this);
        calendar.setCalendarAdapter(this);

        page_control = (PageControl) findViewById(R.id.detail_dots);
        detail_frame = (HorizontalFlingerLayout) findViewById(R.id.detail_flinger);
        detail_frame.setFlingerListener(this);
    }

    /**
     * Returns null while no data is loaded. Otherwise it builds a square cell, CAL_CELL_WIDTH on
     * each side, and looks up the day's games by an EventDate key built from the given date.
     */
    @Override
    public View getDay(GregorianCalendar date, boolean valid, boolean selected, boolean today)
    {
        if (data == null)
            return null;

        View cell = inflate.inflate(R.layout.calendar_day, null);
        cell.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH,  CAL_CELL_WIDTH));


        LeagueCalendarData league_data = (LeagueCalendarData)data;

        Event.EventDate e_date = new Event.EventDate(date);
        boolean has_game = league_data.containsKey(e_date);
        // The cast through a raw List reads the stored list as ScoresGame entries; games is only
        // read inside the has_game branch below.
        List<ScoresGame> games = (List<ScoresGame>) (List) league_data.get(e_date);



        // Valid cells use the "in" background and show the day number in the in-label. Other cells
        // use the "out" background and out-label. The event, home and away date labels start
        // hidden in both cases.
        if (valid) {
            cell.setBackgroundResource(R.drawable.cal_cell_in_mob);
            format.formatTextView(cell, R.id.calendar_day_date_in, date.get(Calendar.DAY_OF_MONTH) + "");
            format.setViewVisibility(cell, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_away, View.GONE);
        } else {
            cell.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(cell, R.id.calendar_day_date_out, date.get(Calendar.DAY_OF_MONTH) + "");
            format.setViewVisibility(cell, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_away, View.GONE);
        }
        // INVISIBLE rather than GONE keeps the selection and today overlays' layout space, so
        // cells keep the same shape whether or not they are marked.
        format.setViewVisibility(cell, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_today, today ? View.VISIBLE : View.INVISIBLE);

        // Every result and opponent label starts hidden, and the game branch below reveals only
        // the one it needs.
        format.setViewVisibility(cell, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_opponent_home, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_opponent_away, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_result_out, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_opponent_out, View.INVISIBLE);

        format.setViewVisibility(cell, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(cell, R.id.calendar_day_date_home, View.INVISIBLE);

        // The background is chosen again from both flags. The event drawable is looked up by name
        // at run time, and when the lookup gives 0 or less the background set earlier stays. For
        // example, a valid day with games keeps cal_cell_in_mob if that drawable is absent.
        if (!valid)
        {
            cell.setBackgroundResource(R.drawable.cal_cell_out_mob);
        }
        else if (!has_game)
        {
            cell.setBackgroundResource(R.drawable.cal_cell_in_mob);
        }
        else
        {
            if (ResourceCache.retrieveDrawableResourceId(this,"cal_cell_event_mob")  > 0)
                cell.setBackgroundResource(ResourceCache.retrieveDrawableResourceId(this,"cal_cell_event_mob"));
        }

        // The day's first game becomes the cell's tag, and a day without games is tagged with the
        // string "BYE".
        if (has_game)
        {
            cell.setTag(games.get(0));

            // The label reads the game count plus " GMS", so three games give "3 GMS". It is
            // written with the day number into the out labels on non-valid days and the home
            // labels on valid days.
            if (!valid)
            {
                format.formatTextView(cell, R.id.calendar_day_opponent_out, games.size() + " GMS");
                format.formatTextView(cell, R.id.calendar_day_date_out, date.get(Calendar.DAY_OF_MONTH) + "");

            }
            else
            {
                format.formatTextView(cell, R.id.calendar_day_opponent_home, games.size() + " GMS");
                format.formatTextView(cell, R.id.calendar_day_date_home, date.get(Calendar.DAY_OF_MONTH) + "");
            }

            // On a valid day the home date label is shown and the in, out and away labels are
            // hidden. On other days the out and away date labels are shown instead.
            format.setViewVisibility(cell, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_out, valid ? View.GONE : View.VISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_date_home, valid ? View.VISIBLE : View.GONE);
            format.setViewVisibility(cell, R.id.calendar_day_date_away, valid ? View.GONE : View.VISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_date_out, !valid ? View.VISIBLE : View.GONE);

            // Of the result and opponent labels, only the home opponent label is made visible.
            format.setViewVisibility(cell, R.id.calendar_day_result_home, View.INVISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_opponent_home, View.VISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_result_away, View.INVISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_opponent_away, View.INVISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_result_out, View.INVISIBLE);
            format.setViewVisibility(cell, R.id.calendar_day_opponent_out, View.INVISIBLE);
        }
        else {
            cell.setTag("BYE");
        }
        return cell;
    }

    /**
     * Rebuilds the detail strip for the tapped date. With no games it hides both the strip and the
     * dots. Otherwise it adds one page per game and moves the dots to the first page.
     */
    @Override
    public void selectDay(GregorianCalendar date)
    {
        if (data == null)
            return;

        // Clearing first stops pages from a previously selected day from piling up in the flinger.
        detail_frame.removeAllViews();

        LeagueCalendarData league_data = (LeagueCalendarData)data;

        Event.EventDate e_date = new Event.EventDate(date);
        boolean has_game = league_data.containsKey(e_date);


        if (!has_game)
        {
            detail_frame.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);
        }
        else
        {
            detail_frame.setVisibility(View.VISIBLE);
            page_control.setVisibility(View.VISIBLE);
            detail_frame.removeAllViews();


            List<ScoresGame> games = (List<ScoresGame>) (List) league_data.get(e_date);
            for (ScoresGame game : games) {

                DLog.v("Calendar", "display game "+game.home_team.fullName+" vs "+game.away_team.fullName);

                // Each page inflates both a final-score variant and a schedule variant of the game
                // row, and only one of them is shown.
                View view = inflate.inflate(R.layout.calendar_detail_view, null);

                View gameview = view.findViewById(R.id.calendar_item_view_final);
                View scheduleview = view.findViewById(R.id.calendar_item_view);

                // FINAL games use the final variant. Every other state uses the schedule variant,
                // and gameview is reassigned to it so all the filling below targets whichever
                // variant is visible.
                if(game.state == ScoresGame.GameState.FINAL)
                {
                    gameview.setVisibility(View.VISIBLE);
                    scheduleview.setVisibility(View.GONE);
                    format.setViewVisibility(view, R.id.schedule_item_left_team_score, View.VISIBLE);
                    format.setViewVisibility(view, R.id.schedule_item_right_team_score, View.VISIBLE);
                    format.setViewVisibility(view, R.id.schedule_item_left_team_record, View.GONE);
                    format.setViewVisibility(view, R.id.schedule_item_right_team_record, View.GONE);
                }
                else
                {
                    gameview.setVisibility(View.GONE);
                    scheduleview.setVisibility(View.VISIBLE);
                    scheduleview.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.VISIBLE);
                    scheduleview.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.VISIBLE);
                    scheduleview.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                    scheduleview.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);
                    scheduleview.findViewById(R.id.schedule_item_left_tv).setVisibility(View.GONE);
                    gameview = scheduleview;
                }
                
            	// The away team fills the left side and the home team the right side.
            	format.formatTextView(gameview, R.id.schedule_item_left_team, game.away_team.name.toUpperCase());
                format.formatTextView(gameview, R.id.schedule_item_right_team, game.home_team.name.toUpperCase());
                format.formatTextView(gameview, R.id.schedule_item_left_time, game.date_formatted);

                // NRL and NBL builds write "v" into the divider between the logos.
                if (Config.isNRLApp() || Config.isNBLApp())
                {
                    format.formatTextView(gameview, R.id.schedule_item_logo_divider, "v");
                }
                // PREVIEW games show team records and the start time and hide the scores. Every
                // other non-final path shows the scores and state_string and hides the records.
                if(game.state == ScoresGame.GameState.PREVIEW) {
                    format.formatTextView(gameview, R.id.schedule_item_right_team_record, game.home_team.record, true);
                    format.formatTextView(gameview, R.id.schedule_item_left_team_record, game.away_team.record, true);
                    format.formatTextView(gameview, R.id.schedule_item_right_time, game.time_formatted);
                    gameview.findViewById(R.id.schedule_item_left_team_score).setVisibility(View.GONE);
                    gameview.findViewById(R.id.schedule_item_right_team_score).setVisibility(View.GONE);

                } else {
                    format.formatTextView(gameview, R.id.schedule_item_left_team_score, game.away_team.score, true);
                    format.formatTextView(gameview, R.id.schedule_item_right_team_score, game.home_team.score, true);
                    format.formatTextView(gameview, R.id.schedule_item_right_time, game.state_string);
                    gameview.findViewById(R.id.schedule_item_left_team_record).setVisibility(View.GONE);
                    gameview.findViewById(R.id.schedule_item_right_team_record).setVisibility(View.GONE);
                }

                // Logos load asynchronously through Picasso only when LogoFactory returns a
                // non-empty URL; otherwise the image view keeps whatever the layout gives it.
                String leftLogoUrl = LogoFactory.logoUrl(game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);
                String rightLogoUrl = LogoFactory.logoUrl(game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);
                if (!TextUtils.isEmpty(leftLogoUrl))
                    Picasso.get().load(leftLogoUrl).into((ImageView)gameview.findViewById(R.id.schedule_item_logo_left));
                if (!TextUtils.isEmpty(rightLogoUrl))
                    Picasso.get().load(rightLogoUrl).into((ImageView)gameview.findViewById(R.id.schedule_item_logo_right));

                // With the game as its tag, a tap on the row reaches onClick, which opens stats
                // for that game.
                gameview.setTag(game);
                gameview.setOnClickListener(this);



                LinearLayout buttons_frame = (LinearLayout) view.findViewById(R.id.game_buttons_frame);

                // Each headline button is inflated against buttons_frame without attaching and
                // then added explicitly. Its icon is hidden when ImageURL is empty, and a tap
                // hands the button's ycUrl to YCUrlResolver with this activity.
                if (game.buttons.size() > 0)
                {
                    for (final BoxScoreData.HeadlineButton button : game.buttons)
                    {
                        View button_view = LayoutInflater.from(this).inflate(R.layout.game_button, buttons_frame, false);
                        ImageView icon = button_view.findViewById(R.id.game_button_icon);
                        if (!TextUtils.isEmpty(button.ImageURL))
                        {
                            Picasso.get().load(button.ImageURL).into(icon);
                        }
                        else
                        {
                            button_view.findViewById(R.id.game_button_icon).setVisibility(View.GONE);
                        }
                        TextView text = button_view.findViewById(R.id.game_button_text);
                        text.setText(button.title);

                        button_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                YCUrlResolver.get().resolveUrl(button.ycUrl, LeagueCalendarActivity.this);
                            }
                        });

                        buttons_frame.addView(button_view);
                    }

                }

                // A minimum width of the full screen keeps one game per flinger page.
                view.setMinimumWidth(screenWidth);

                detail_frame.addView(view);
            }
            detail_frame.setVisibility(View.VISIBLE);
            // Only the selection is reset here; the dot count itself is set when the flinger
            // reports its child count.
            page_control.setSelected(0);
        }
    }

    /**
     * Opens WebActivity on the game's tickets URL. The label is upper-cased with Locale.US so the
     * title does not change with the device locale, and the game id is passed as the analytics
     * minor resource.
     */
    private void onClickTicket(ScoresGame game)
    {
        Intent intent = new Intent(this, WebActivity.class);

        intent.putExtra("Web activity extra url", game.getTicketsUrl());
        intent.putExtra("Web activity extra title", game.getTicketsLabel().toUpperCase(Locale.US));
        intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_tickets));
        intent.putExtra("Web activity extra analytics minor res", game.getId());

        startActivity(intent);
    }

    /**
     * Views tagged with a ScoresGame open that game. NBA-feature, WNBA and NBL builds open
     * GameStatsTabActivity with selected type 0, and other builds open BoxScoreActivity. Any other
     * tag falls through to the superclass handler.
     */
    @Override
    public void onClick(View view) {

        Object tag = view.getTag();

        if (tag instanceof ScoresGame)
        {
            ScoresGame game = (ScoresGame) tag;

            Intent intent;
            if(Config.isNBAFeature() || Config.isWNBAApp() || Config.isNBLApp())
            {
                intent = new Intent(this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("Game stats tab activity extra game id",  game.game_id);
            }
            else
            {
                intent = new Intent(this, BoxScoreActivity.class);
                intent.putExtra("Gametracker activity extra game id",  game.game_id);
            }
            super.startActivity(intent);
        }
        else {
            super.onClick(view);
        }
    }

    /**
     * The dot count is rebuilt from the flinger's child count, then the selection is applied again
     * through onSelectedChildChanged so both stay consistent.
     */
    @Override
    public void onChildCountChanged(int childCount, int selectedChild) {
        page_control.setNumberOfDots(childCount);
        onSelectedChildChanged(selectedChild);
    }

    @Override
    public void onSelectedChildChanged(int selectedChild) {
        page_control.setSelected(selectedChild);
    }

    /**
     * Flinger clicks are ignored here; game rows and headline buttons handle their own taps.
     */
    @Override
    public void onFlingerClicked() {

    }
}
