/*
 * Shows a team's game schedule as a month grid, with one cell per day built by getDay and a detail
 * panel for the chosen day built by selectDay. loadWithNode turns a feed Node into
 * GameCalendarData. populate then moves to a month with games, enables the month arrows and, on
 * the first load only, selects the next upcoming game or else the latest one. Clicks all arrive in
 * one onClick, which dispatches by view identity or by a ScheduleGame tag to stats, box-score,
 * ticket, web or video screens. The download button either opens a schedule URL or, through
 * addToCalendar, getSyncAccount and the permission callback, subscribes a sync account to a device
 * calendar. Logos not yet cached are fetched in the background and placed later by
 * onImageRetreived.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month calendar of a team's games, with a detail panel for the selected day.
 */

public class CalendarActivity extends LoadingActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener,
        OnCalendarClickListener, ImageCache.ImageCacheListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra keys: EXTRA_TEAM carries a serializable Team, and the two colour keys carry
     * optional int colours that getDay uses as backgrounds for home and away game cells.
     */
    public static final String EXTRA_TEAM = "CalendarActivity team data";
    public static final String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
    public static final String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";

    /**
     * Both are built in onCreate with the device's default locale; monthNameFormat gives the
     * month-and-year text that onMonthChanged puts in the title bar.
     */
    protected SimpleDateFormat detailDateFormat;
    protected SimpleDateFormat monthNameFormat;


    /**
     * Pixel size of one grid cell, computed in onCreate from the display size; phones use
     * CAL_CELL_WIDTH for both sides, while tablets use both values.
     */
    protected int CAL_CELL_WIDTH = 0;
    protected int CAL_CELL_HEIGHT = 0;

    protected CalendarView calendar;

    /**
     * Assigned only by loadWithNode, always as a GameCalendarData, which is why getDay and
     * selectDay can cast it; it is null before the first load, and both methods return early in
     * that case.
     */
    protected CalendarData data;

    /**
     * Month arrows in the title bar; populateTitlebar creates them disabled, and populate enables
     * them once data exists, so onClick never moves the month before data is loaded.
     */
    protected View buttonIncrementMonth;
    protected View buttonDecrementMonth;
    /**
     * Read from the intent in onCreate and may be null when the extra is missing; getLoadingId and
     * getAnalyticsMinorString both allow for that.
     */
    private Team team;

    /**
     * Container that selectDay empties and refills with a single detail panel; onImageRetreived
     * looks it up again by id to place late logos.
     */
    protected FrameLayout detail_frame;
    /**
     * Limits the automatic day selection in populate to one time, so a later repopulation keeps
     * the user's choice; it stays true when the data has neither a future nor a latest event.
     */
    protected boolean firstLoad = true;

    /**
     * Hidden when the title bar is built and shown by populate only when the app customisations
     * ask for schedule download on this screen.
     */
    protected View calDownloadButton;

    /**
     * Cell backgrounds for home games (primary) and away games (secondary), chosen in onCreate
     * from the intent or from colour resources.
     */
    int primaryColor;
    int secondaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra leaves team null rather than failing here.
        team = (Team) getIntent().getSerializableExtra(EXTRA_TEAM);

        // An explicit colour in the intent wins; because hasExtra was checked first, the
        // getIntExtra default is never the value used, and without the extra the app colour
        // resource applies.
        if (getIntent().hasExtra(CalendarActivity.PRIMARY_OPTIONAL)) {
            primaryColor = getIntent().getIntExtra(CalendarActivity.PRIMARY_OPTIONAL, Color.BLACK);
        } else {
            primaryColor = ContextCompat.getColor(this, R.color.cal_primary);
        }

        if (getIntent().hasExtra(CalendarActivity.SECONDARY_OPTIONAL)) {
            secondaryColor = getIntent().getIntExtra(CalendarActivity.SECONDARY_OPTIONAL, Color.WHITE);
        } else {
            secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);
        }


        monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

        // Landscape tablets take both sizes from the display height: a height of 1200 gives cells
        // 171 wide and 150 tall. Otherwise a display 1080 wide and 1920 tall gives 154 by 274, and
        // phones then use only the 154 width, making square cells.
        if (Config.isTABLET && isLandscapeOrientation()) {
            CAL_CELL_WIDTH = (int) ((float) Config.DISPLAY_HEIGHT / 7f);
            CAL_CELL_HEIGHT = (int) ((float) Config.DISPLAY_HEIGHT / 8f);
        } else {
            CAL_CELL_WIDTH = (int) ((float) Config.DISPLAY_WIDTH / 7f);
            CAL_CELL_HEIGHT = (int) ((float) Config.DISPLAY_HEIGHT / 7f);
        }


        // Colours, formats and cell sizes are all assigned before the base class's onCreate, so
        // anything it calls back during its own setup already sees them.
        super.onCreate(savedInstanceState);

        // When the application implements YinzLifecycleCallbacks it is told of each creation; the
        // same forwarding is done for back presses, configuration changes and activity results
        // further down.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void populateViews() {
        // Registers this activity as the calendar's change listener, click listener and day
        // adapter, so the grid asks getDay for each cell and reports selections and month changes
        // back here.
        setContentView(R.layout.calendar_activity);
        // findViewById returns null when the layout has no such view, so the listeners are only
        // attached when the calendar exists.
        calendar = findViewById(R.id.calendar_calendar);
        if (calendar != null) {
            calendar.setOnCalendarChangeListener(this);
            calendar.setOnCalendarClickListener(this);
            calendar.setCalendarAdapter(this);
        }

        detail_frame = findViewById(R.id.calendar_detail_frame);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        // The right side of the title bar holds both month arrows and the download button; all
        // three start unusable and populate activates them after data has loaded.
        View titlebar_buttons = inflate.inflate(R.layout.titlebar_split_arrows, null);
        titlebar.setRightView(titlebar_buttons);

        buttonDecrementMonth = titlebar_buttons.findViewById(R.id.titlebar_arrows_left);
        buttonDecrementMonth.setOnClickListener(this);
        buttonDecrementMonth.setEnabled(false);

        buttonIncrementMonth = titlebar_buttons.findViewById(R.id.titlebar_arrows_right);
        buttonIncrementMonth.setOnClickListener(this);
        buttonIncrementMonth.setEnabled(false);

        calDownloadButton = titlebar_buttons.findViewById(R.id.titlebar_download_button);
        calDownloadButton.setOnClickListener(this);
        calDownloadButton.setVisibility(View.GONE);
    }

    @Override
    protected String getLoadingId() {
        // Returns the team's id as the loading id, or an empty id when the intent brought no team.
        return null == this.team ? "" : team.id;

    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_calendar;
    }

    /**
     * These four getters return the same key strings that onClick writes literally onto its
     * WebActivity intent, so changing one side means changing the other to keep them matched.
     */
    protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return "Web activity extra analytics major res";
    }

    protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return "Web activity extra analytics minor res";
    }

    protected String getIntentExtraTitleKeyForWebActivity() {
        return "Web activity extra title";
    }

    protected String getIntentExtraUrlKeyForWebActivity() {
        return "Web activity extra url";
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CALENDAR;
    }

    @Override
    protected void loadWithNode(Node node) {


        // Each load replaces the whole data set; the grid is not redrawn here but later in
        // populate.
        data = new GameCalendarData(node);
    }

    @Override
    protected void populate() {
        // Order matters: the month is moved first, then every cell is rebuilt against the new
        // data, and only then is a day selected inside that grid.
        selectNextMonthWithGame();
        calendar.invalidateDays();

        // Enabling the arrows only now keeps onClick from reading data before it exists.
        buttonIncrementMonth.setEnabled(true);
        buttonDecrementMonth.setEnabled(true);

        DLog.v("In populate of CalendarActivity");

        // On first load the next future game is preferred and the latest game is the fallback;
        // firstLoad is cleared only when one of them was actually selected.
        if (this.firstLoad && this.data.getNextFutureEvent() != null) {
            calendar.selectDay(data.getNextFutureEvent().date_cal);
            firstLoad = false;
        } else if (this.firstLoad && this.data.getLatestEvent() != null) {
            calendar.selectDay(data.getLatestEvent().date_cal);
            firstLoad = false;
        }

        // Shown only when the button exists and the app customisation asks for it.
        if (null != calDownloadButton && getAppCustomizations().includeScheduleDownloadOnCalendarActivity()) {
            calDownloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one grid cell. The day number goes into one of several text views chosen by month
     * membership and home or away status, game days are coloured with primaryColor or
     * secondaryColor, and the cell is tagged with its ScheduleGame or with the string BYE. Returns
     * null before data loads.
     */
    @Override
    public View getDay(GregorianCalendar day, boolean belongsToCurrentMonth, boolean isSelected, boolean isToday) {

        if (this.data == null) {
            return null;
        }

        /* Get the view for the day cell */
        View view = inflate.inflate(R.layout.calendar_day, null);

        // Tablets use separate width and height, while phones pass the width twice so cells are
        // square.
        if (Config.isTABLET) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT);
            view.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_WIDTH);
            view.setLayoutParams(params);
        }

        //check to see if this date has an event corresponding to it
        GameCalendarData calData = (GameCalendarData) this.data;

        // Lookup is by an EventDate built from the cell's day; the code reads fields of gameInfo
        // only when containsKey has returned true.
        Event.EventDate date = new Event.EventDate(day);
        boolean containsEvent = calData.containsKey(date);
        ScheduleGame gameInfo = calData.get(date);

        // First pass shows only the plain day number, in the in-month or the out-of-month view,
        // and hides every game-specific number view.
        if (belongsToCurrentMonth) {
            view.setBackgroundResource(R.drawable.cal_cell_in_mob);

            // The number is the plain DAY_OF_MONTH, so the fifth day of a month shows as 5.
            format.formatTextView(view, R.id.calendar_day_date_in, day.get(Calendar.DAY_OF_MONTH) + "");
            format.setViewVisibility(view, R.id.calendar_day_date_in, View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_date_out, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_away, View.GONE);
        } else {
            view.setBackgroundResource(R.drawable.cal_cell_out_mob);
            format.formatTextView(view, R.id.calendar_day_date_out, day.get(Calendar.DAY_OF_MONTH) + "");
            format.setViewVisibility(view, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_out, View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_date_event, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_home, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_away, View.GONE);
        }

        // Selected and today markers use INVISIBLE rather than GONE, so they keep their space in
        // the cell layout.
        format.setViewVisibility(view, R.id.calendar_day_selected, isSelected ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_today, isToday ? View.VISIBLE : View.INVISIBLE);

        /*
         * this needs to be done even if there is no event there to make sure
         * everything is cleared up if redrawn in new month
         */
        format.setViewVisibility(view, R.id.calendar_day_result_home, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_opponent_home, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_result_away, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_opponent_away, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_result_out, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_opponent_out, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_date_away, View.INVISIBLE);
        format.setViewVisibility(view, R.id.calendar_day_date_home, View.INVISIBLE);

        /* Set style properties */
        if (belongsToCurrentMonth == false) {
            // Background priority: out-of-month cells keep the out style even on game days,
            // in-month days without a game keep the in style, and in-month game days take the home
            // or away colour.
            view.setBackgroundResource(R.drawable.cal_cell_out_mob);
        } else if (containsEvent == false) {
            view.setBackgroundResource(R.drawable.cal_cell_in_mob);
        } else if (gameInfo.home) {
            view.setBackgroundColor(primaryColor);
        } else {
            view.setBackgroundColor(secondaryColor);
        }

        /* Check if there's an event while we're at it */
        if (containsEvent == true) {
            // A ScheduleGame tag is what onClick looks for when a clicked view carries a game;
            // days without a game get a string tag instead.
            view.setTag(gameInfo);
            // Opponent code and day number go to the out, home or away views; away opponents get
            // an @ prefix, so an away game against code ABC reads @ABC.
            if (!belongsToCurrentMonth) {
                format.formatTextView(view, R.id.calendar_day_opponent_out, gameInfo.opponentTriCode);
                format.formatTextView(view, R.id.calendar_day_date_out, day.get(Calendar.DAY_OF_MONTH) + "");
            } else if (gameInfo.home) {
                format.formatTextView(view, R.id.calendar_day_opponent_home, gameInfo.opponentTriCode);
                format.formatTextView(view, R.id.calendar_day_date_home, day.get(Calendar.DAY_OF_MONTH) + "");
            } else {
                format.formatTextView(view, R.id.calendar_day_opponent_away, "@" + gameInfo.opponentTriCode);
                format.formatTextView(view, R.id.calendar_day_date_away, day.get(Calendar.DAY_OF_MONTH) + "");
            }

            // Finished games show the result with a trailing /OT cut off: a result of 102-99/OT
            // loses its last three characters and becomes 102-99. Games not yet final show the
            // formatted start time in the same slot instead.
            if (gameInfo.type == ScheduleGame.Type.FINAL) {
                String result = gameInfo.result;
                if (gameInfo.result.endsWith("/OT")) {
                    result = gameInfo.result.substring(0, gameInfo.result.length() - 3);
                }

                if (!belongsToCurrentMonth) {
                    format.formatTextView(view, R.id.calendar_day_result_out, result);
                } else if (gameInfo.home) {
                    format.formatTextView(view, R.id.calendar_day_result_home, result);
                } else {
                    format.formatTextView(view, R.id.calendar_day_result_away, result);
                }
            } else {
                String timeText = gameInfo.time_formatted;

                if (!belongsToCurrentMonth) {
                    format.formatTextView(view, R.id.calendar_day_result_out, timeText);
                } else if (gameInfo.home) {
                    format.formatTextView(view, R.id.calendar_day_result_home, timeText);
                } else {
                    format.formatTextView(view, R.id.calendar_day_result_away, timeText);
                }
            }

            // Last visibility pass for game days: the day number moves to the home or away view
            // for in-month days or stays in the out view, and the result and opponent views on the
            // game's side become visible.
            format.setViewVisibility(view, R.id.calendar_day_date_in, View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_out, belongsToCurrentMonth ? View.GONE : View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_date_home, belongsToCurrentMonth && gameInfo.home ? View.VISIBLE : View.GONE);
            format.setViewVisibility(view, R.id.calendar_day_date_away, belongsToCurrentMonth && gameInfo.home ? View.GONE : View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_date_out, !belongsToCurrentMonth ? View.VISIBLE : View.GONE);

            format.setViewVisibility(view, R.id.calendar_day_result_home, gameInfo.home ? View.VISIBLE : View.INVISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_opponent_home, gameInfo.home ? View.VISIBLE : View.INVISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_result_away, gameInfo.home ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_opponent_away, gameInfo.home ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_result_out, belongsToCurrentMonth ? View.INVISIBLE : View.VISIBLE);
            format.setViewVisibility(view, R.id.calendar_day_opponent_out, belongsToCurrentMonth ? View.INVISIBLE : View.VISIBLE);
        } else {
            view.setTag("BYE");
        }

        /* return the view */
        return view;

    }

    /**
     * Moves the grid only when the shown month has no game and a future game exists, landing on
     * that game's month; the return value says whether it moved.
     */
    protected boolean selectNextMonthWithGame() {
        if (this.data.hasEventInCurrentMonth() == false && this.data.getNextFutureEvent() != null) {
            calendar.setMonth(this.data.getNextFutureEvent().date_cal);
            return true;
        } else
            return false;
    }


    /**
     * Views of the panel built by the most recent selectDay; each selection replaces them, and
     * onClick recognises them by reference, so clicks on older panels are not matched here.
     */
    protected FontButton button;

    protected View watchButton;
    protected ImageView imageButton;

    @Override
    public void selectDay(GregorianCalendar day) {
        if (this.data == null) {
            return;
        }

        // The previous panel is removed first, so the frame holds at most one panel at a time.
        detail_frame.removeAllViews();

        View group;

        GameCalendarData calData = (GameCalendarData) this.data;

        Event.EventDate date = new Event.EventDate(day);
        boolean containsEvent = calData.containsKey(date);
        ScheduleGame gameInfo = calData.get(date);

        // A day without a game hides the frame entirely instead of showing an empty panel.
        if (!containsEvent) {
            detail_frame.setVisibility(View.GONE);
        } else {

            View row;

            String leftTeamName;
            String rightTeamName;
            String leftTeamRecord;
            String rightTeamRecord;
            String leftTeamLogoUrl;
            String rightTeamLogoUrl;
            String leftTeamTime;
            String rightTeamTime;

            String leftTeamTV;

            // Finished games use the final layout with scores; which team goes on which side
            // depends on home or away and on the Config app-type checks.
            if (gameInfo.type == ScheduleGame.Type.FINAL) {
                group = inflate.inflate(R.layout.calendar_detail_view_final, null);
                row = group.findViewById(R.id.calendar_item_view);


                parseGameResults(gameInfo.result);
                // Default for a home game: opponent left and own team right, matching the away
                // score written left and home score written right below. The isNCAAApp branch
                // takes the own name from a string resource and logos from feed URLs; the isNBLApp
                // branch swaps names and logos.
                if (gameInfo.home) {
                    leftTeamName = gameInfo.opponent.toUpperCase();
                    if (Config.isNCAAApp()) {
                        leftTeamLogoUrl = gameInfo.opponentLogoUrl;
                    } else if (Config.isNBLApp()) {
                        leftTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        leftTeamName = data.team.name.toUpperCase();
                    } else {
                        leftTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }
                    if (Config.isNCAAApp()) {
                        rightTeamName = this.getResources().getString(R.string.team_name);
                        rightTeamLogoUrl = gameInfo.homeLogoUrl;
                    } else if (Config.isNBLApp()) {
                        rightTeamName = gameInfo.opponent.toUpperCase();
                        rightTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    } else {
                        rightTeamName = data.team.name.toUpperCase();
                        rightTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }

                } else {
                    // Away game: by default own team left and opponent right; the isNBLApp branch
                    // again swaps the two sides, and the isNCAAApp branch uses the resource name
                    // and feed logo URLs.
                    rightTeamName = gameInfo.opponent.toUpperCase();
                    if (Config.isNCAAApp()) {
                        leftTeamName = this.getResources().getString(R.string.team_name);
                        leftTeamLogoUrl = gameInfo.homeLogoUrl;
                        rightTeamLogoUrl = gameInfo.opponentLogoUrl;
                    } else if (Config.isNBLApp()) {
                        rightTeamName = data.team.name.toUpperCase();
                        rightTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        leftTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        leftTeamName = gameInfo.opponent.toUpperCase();
                    } else {
                        leftTeamName = data.team.name.toUpperCase();
                        leftTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        rightTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }
                }

                // Scores are written away on the left and home on the right, whichever names were
                // placed there; the time slots show the formatted date and the game state text.
                format.formatTextView(row, R.id.schedule_item_left_team, leftTeamName);
                format.formatTextView(row, R.id.schedule_item_right_team, rightTeamName);
                format.formatTextView(row, R.id.schedule_item_left_team_record, gameInfo.awayScore);
                format.formatTextView(row, R.id.schedule_item_right_team_record, gameInfo.homeScore);
                format.formatTextView(row, R.id.schedule_item_left_time, gameInfo.date_formatted);
                format.formatTextView(row, R.id.schedule_item_right_time, gameInfo.gameStateString);


                // Logos already in ThumbnailCache appear at once; otherwise the view is hidden and
                // a fetch starts with this activity as listener and the game as payload, and
                // onImageRetreived fills the view when the bitmap arrives.
                if (ThumbnailCache.containsImageForUrl(leftTeamLogoUrl)) {
                    format.formatImageView(row, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftTeamLogoUrl));
                } else {
                    format.setViewVisibility(row, R.id.schedule_item_logo_left, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, leftTeamLogoUrl, this, gameInfo);
                }

                if (ThumbnailCache.containsImageForUrl(rightTeamLogoUrl)) {
                    format.formatImageView(row, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightTeamLogoUrl));
                } else {
                    format.setViewVisibility(row, R.id.schedule_item_logo_right, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, rightTeamLogoUrl, this, gameInfo);
                }

                // The final layout's button gets a box-score label but stays hidden.
                button = group.findViewById(R.id.calendar_detail_button);
                String buttonText;
                buttonText = "VIEW BOX SCORE";
                button.setText(buttonText);
                button.setVisibility(View.GONE);

            } else {
                // Games not yet final use the detail layout with records, start times and
                // broadcasts.
                group = inflate.inflate(R.layout.calendar_detail_view, null);
                row = group.findViewById(R.id.calendar_item_view);

                // Home game: opponent left with its record and the date, own team right with its
                // record and the start time; the isNCAAApp branch replaces the own name with the
                // string resource and uses feed logo URLs.
                if (gameInfo.home) {
                    leftTeamName = gameInfo.opponent.toUpperCase();
                    leftTeamRecord = gameInfo.opponentRecord;
                    leftTeamTime = gameInfo.date_formatted;

                    leftTeamTV = gameInfo.broadcasts;

                    rightTeamName = data.team.name.toUpperCase();
                    rightTeamRecord = data.team.record;
                    rightTeamTime = gameInfo.time_formatted;

                    if (Config.isNCAAApp()) {
                        leftTeamLogoUrl = gameInfo.opponentLogoUrl;
                        rightTeamName = this.getResources().getString(R.string.team_name);
                        rightTeamLogoUrl = gameInfo.homeLogoUrl;
                    } else {
                        leftTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                        rightTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                    }
                } else {
                    // Away game: own team left and opponent right, with the date, time and
                    // broadcast slots filled the same way as for a home game.
                    leftTeamName = data.team.name.toUpperCase();
                    leftTeamRecord = data.team.record;
                    leftTeamTime = gameInfo.date_formatted;

                    leftTeamTV = gameInfo.broadcasts;

                    rightTeamName = gameInfo.opponent.toUpperCase();
                    rightTeamRecord = gameInfo.opponentRecord;
                    rightTeamTime = gameInfo.time_formatted;

                    if (Config.isNCAAApp()) {
                        leftTeamName = this.getResources().getString(R.string.team_name);
                        leftTeamLogoUrl = gameInfo.homeLogoUrl;
                        rightTeamLogoUrl = gameInfo.opponentLogoUrl;
                    } else {
                        leftTeamLogoUrl = LogoFactory.logoUrl(data.team.triCode, LogoFactory.BackgroundType.LIGHT);
                        rightTeamLogoUrl = LogoFactory.logoUrl(gameInfo.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
                    }
                }

                if (Config.isNBLApp()) {
                    format.formatTextView(row, R.id.schedule_item_left_team_record, rightTeamRecord);
                    format.formatTextView(row, R.id.schedule_item_right_team_record, leftTeamRecord);
                } else {
                    format.formatTextView(row, R.id.schedule_item_right_team_record, rightTeamRecord, true);
                    format.formatTextView(row, R.id.schedule_item_left_team_record, leftTeamRecord, true);
                }
                format.formatTextView(row, R.id.schedule_item_left_team, leftTeamName);
                format.formatTextView(row, R.id.schedule_item_left_team_record, leftTeamRecord);
                format.formatTextView(row, R.id.schedule_item_left_time, leftTeamTime);
                format.formatTextView(row, R.id.schedule_item_left_tv, leftTeamTV, true);
                format.formatTextView(row, R.id.schedule_item_right_team, rightTeamName);
                format.formatTextView(row, R.id.schedule_item_right_team_record, rightTeamRecord);
                format.formatTextView(row, R.id.schedule_item_right_time, rightTeamTime);

                // These two app types show a v between the logos.
                if (Config.isNRLApp() || Config.isNBLApp()) {
                    format.formatTextView(row, R.id.schedule_item_logo_divider, "v");
                }

                if (ThumbnailCache.containsImageForUrl(leftTeamLogoUrl)) {
                    format.formatImageView(row, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftTeamLogoUrl));
                } else {
                    format.setViewVisibility(row, R.id.schedule_item_logo_left, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, leftTeamLogoUrl, this, gameInfo);
                }
                if (ThumbnailCache.containsImageForUrl(rightTeamLogoUrl)) {
                    format.formatImageView(row, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightTeamLogoUrl));
                } else {
                    format.setViewVisibility(row, R.id.schedule_item_logo_right, View.INVISIBLE);
                    ThumbnailCache.retreiveImage(mainHandler, rightTeamLogoUrl, this, gameInfo);
                }

                // Action button choice: a feed-supplied itemButton picks between an image button
                // and a text button; without one, the tickets button is shown only when the game
                // has a tickets link.
                button = group.findViewById(R.id.tickets_button);
                imageButton = group.findViewById(R.id.tickets_img_button);
                if (gameInfo.itemButton != null) {
                    switch (gameInfo.itemButton.type) {
                        case IMAGE:
                            button.setVisibility(View.GONE);
                            imageButton.setVisibility(View.VISIBLE);

                            // Picasso loads the image URL straight into the image button.
                            Picasso.get().load(gameInfo.itemButton.ImageURL).into(imageButton);

                            imageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ticket links also notify the analytics listeners with a
                                    // TICKETS action first; resolveUrl is asked not to launch, so
                                    // the startActivity call here does the launching.
                                    if (gameInfo.itemButton.linkType.equals(BoxScoreData.LinkType.TICKET)) {
                                        YinzThirdPartyIntegrationManager.notifyAnalyticsListeners(getAnalyticsMajorString(), getAnalyticsMinorString(), "TICKETS");
                                    }


                                    startActivity(YCUrlResolver.get().resolveUrl(gameInfo.itemButton.ycUrl, CalendarActivity.this, URLResolver.LaunchType.DO_NOT_LAUNCH));
                                }
                            });

                            break;

                        // Any other button type uses the text button with the feed title; onClick
                        // then routes it through its itemButton branch.
                        default:
                            if (null != imageButton) {
                                imageButton.setVisibility(View.GONE);
                            }
                            button.setVisibility(View.VISIBLE);

                            button.setText(gameInfo.itemButton.title);
                            button.setTag(gameInfo);
                            button.setOnClickListener(this);
                            break;
                    }
                } else {
                    if (null != imageButton) {
                        imageButton.setVisibility(View.GONE);
                    }

                    // The label and tag are still set when the button is hidden, so it carries the
                    // game either way.
                    if (gameInfo.has_tickets_link) {
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }

                    button.setText(gameInfo.tickets_label);
                    button.setTag(gameInfo);
                    button.setOnClickListener(this);
                }

                // The watch button is handled only when isNBADLeagueApp is true, and shown only
                // when the game has media; its label comes from the first media item.
                if (Config.isNBADLeagueApp()) {
                    watchButton = group.findViewById(R.id.watch_button);
                    if (null != gameInfo.mediaList && !gameInfo.mediaList.isEmpty()) {
                        //fill in watch button
                        watchButton.setOnClickListener(this);
                        watchButton.setTag(gameInfo);
                        watchButton.setVisibility(View.VISIBLE);

                        MediaItem item = gameInfo.mediaList.get(0);
                        format.formatTextView(group, R.id.watch_button_label, item.title);

                        // The icon is looked up by resource name, and the code treats an id of
                        // zero or less as absent, hiding the icon beside the label.
                        int youtubeIconId = ResourceCache.retrieveDrawableResourceId(this, "youtube");
                        ImageView watch_button_logo_right = group.findViewById(R.id.watch_button_logo_right);
                        if (null != watch_button_logo_right) {
                            if (youtubeIconId > 0) {
                                watch_button_logo_right.setImageDrawable(getResources().getDrawable(youtubeIconId));
                                watch_button_logo_right.setVisibility(View.VISIBLE);
                            } else {
                                watch_button_logo_right.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        watchButton.setVisibility(View.GONE);
                    }
                }

            }

            // Both branches leave button pointing at their own panel's button, tagged with the
            // game, so onClick can match it and read the game back from the tag.
            button.setTag(gameInfo);
            button.setOnClickListener(this);

            // The whole row is clickable too, and onClick reaches it through its ScheduleGame-tag
            // branch.
            row.setTag(gameInfo);
            row.setOnClickListener(this);

            row.setVisibility(View.VISIBLE);

            detail_frame.addView(group);
            detail_frame.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Splits a result such as 102-99 W into two scores: the text before the first space is split
     * on the dash, giving 102 and 99. A null result, or a first part that does not split into
     * exactly two pieces, gives two empty strings.
     */
    private String[] parseGameResults(String gameResult) {

        String[] scores = {"", ""};
        if (gameResult != null) {
            String score = gameResult.split(" ")[0];
            String[] splitScores = score.split("-");
            if (splitScores.length == 2) {
                scores[0] = splitScores[0];
                scores[1] = splitScores[1];
            }
        }

        return scores;
    }

    @Override
    public void onCalendarClick(CalendarView view, GregorianCalendar day) {

    }

    @Override
    public void onMonthChanged(CalendarView view, GregorianCalendar date) {

        // The title bar shows the new month's name and year in the device locale.
        String monthTitle = monthNameFormat.format(date.getTime());
        titlebar.setCenterTitle(monthTitle);
    }

    @Override
    public void onClick(View view) {
        // Dispatch order matters: the arrows are checked first and move only when the data has
        // games before or after the shown month, otherwise the click falls through to the later
        // checks. Matching is by view identity first, then by a ScheduleGame tag.
        if (view.equals(buttonDecrementMonth) && this.data.hasEventBeforeMonth(calendar.getCurrentMonth())) {
            calendar.decrementMonth();
        } else if (view.equals(buttonIncrementMonth) && this.data.hasEventAfterMonth(calendar.getCurrentMonth())) {
            calendar.incrementMonth();
        } else if (null != calDownloadButton && view.equals(calDownloadButton)) {
            if (data instanceof GameCalendarData) {
                GameCalendarData gameCalendarData = (GameCalendarData) data;
                if (!TextUtils.isEmpty(gameCalendarData.scheduleDownloadUrl)) {
                    YCUrlResolver.get().resolveUrl(gameCalendarData.scheduleDownloadUrl, view.getContext());
                    return;
                }
            }
            addToCalendar();
        } else if (null != this.watchButton && view.equals(watchButton)) {

            // selectDay put the game on the watch button's tag; only the first media item is
            // played, with the video-on-demand analytics resource.
            ScheduleGame gameInfo = (ScheduleGame) watchButton.getTag();

            if (null != gameInfo.mediaList && !gameInfo.mediaList.isEmpty()) {
                MediaActivity.playMediaItem(this, gameInfo.mediaList.get(0), getResources().getString(R.string.analytics_res_major_video_vod));
            }


        } else if (null != this.button && view.equals(button)) {
            ScheduleGame gameInfo = (ScheduleGame) button.getTag();

            // For finished games the target depends on app type: GameStatsTabActivity opened on
            // tab 0, NCAABoxScoreActivity unless the game disables the box score, or
            // BoxScoreActivity. Each gets the game id under its own extra key.
            if (gameInfo.type == ScheduleGame.Type.FINAL) {
                Intent intent;
                if (Config.isNHLApp() || Config.isAHLApp()) {
                    intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
                } else if (Config.isNCAAApp() && !gameInfo.disable_boxscore) {
                    intent = new Intent(CalendarActivity.this, NCAABoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", gameInfo.id);
                } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                    intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
                } else {
                    intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", gameInfo.id);
                }
                super.startActivity(intent);
            } else if (gameInfo.itemButton != null) {
                // Unfinished games with a feed button resolve its link without launching and start
                // the returned intent.
                startActivity(YCUrlResolver.get().resolveUrl(gameInfo.itemButton.ycUrl, this, URLResolver.LaunchType.DO_NOT_LAUNCH));
            } else {
                // Otherwise the tickets URL is used: app-internal links are resolved in place, and
                // anything else opens in WebActivity with the tickets label upper-cased in the US
                // locale as title and the game id as the analytics minor resource.
                YCUrl ourl = new YCUrl(gameInfo.tickets_url);
                if (ourl.isYCLink()) {
                    YCUrlResolver.get().resolveUrl(ourl, this);
                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("Web activity extra url", gameInfo.tickets_url);
                    intent.putExtra("Web activity extra title", gameInfo.tickets_label.toUpperCase(Locale.US));
                    intent.putExtra("Web activity extra analytics major res", this.getResources().getString(R.string.analytics_res_major_tickets));
                    intent.putExtra("Web activity extra analytics minor res", gameInfo.id);
                    super.startActivity(intent);
                }
            }
        } else if (view.getTag() instanceof ScheduleGame) {
            ScheduleGame gameInfo = (ScheduleGame) view.getTag();

            // A game with a card clickthrough URL goes there and returns, skipping the super call;
            // other games open the same chain of screens as the finished-game button, with
            // NCAABoxScoreActivity chosen here whenever isNCAAApp is true.
            if (!TextUtils.isEmpty(gameInfo.getCardData().getClickthroughURL())) {
                YCUrlResolver.get().resolveUrl(gameInfo.getCardData().getClickthroughURL(), this);
                return;
            }

            Intent intent;
            if (Config.isNHLApp() || Config.isAHLApp()) {
                intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
            } else if (Config.isNCAAApp()) {
                intent = new Intent(CalendarActivity.this, NCAABoxScoreActivity.class);
                intent.putExtra("Gametracker activity extra game id", gameInfo.id);
            } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                intent.putExtra("Game stats tab activity extra selected type", 0);
                intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
            } else {
                intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
                intent.putExtra("Gametracker activity extra game id", gameInfo.id);
            }
            super.startActivity(intent);
        } else {
            Object tag = view.getTag();
            if (tag instanceof ScheduleGame) {
                ScheduleGame gameInfo = (ScheduleGame) tag;

                Intent intent;
                if (Config.isNHLApp() || Config.isAHLApp()) {
                    intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
                } else if (Config.isNCAAApp()) {
                    intent = new Intent(CalendarActivity.this, NCAABoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", gameInfo.id);
                } else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
                    intent = new Intent(CalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);
                    intent.putExtra("Game stats tab activity extra game id", gameInfo.id);
                } else {
                    intent = new Intent(CalendarActivity.this, BoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", gameInfo.id);
                }
                super.startActivity(intent);
            }
        }


        // The base class also receives every click that did not return early above.
        super.onClick(view);
    }

    /**
     * Request codes matched in onRequestPermissionsResult; once any of them is granted, the flow
     * re-enters addToCalendar.
     */
    private static final int REQUEST_GET_ACCOUNTS = 1;
    private static final int REQUEST_WRITE_CALENDAR = 2;
    private static final int REQUEST_READ_CALENDAR = 3;

    /**
     * Subscribes the device to the team schedule calendar. It needs a sync account and game data,
     * then asks for read and then write calendar permission, one request at a time; each grant
     * re-enters this method, so the prompt appears only on the call that finds both granted. Any
     * exception is logged and reported in a popup.
     */
    private void addToCalendar() {
        try {
            Account account = getSyncAccount();
            if (null != account && null != data && data instanceof GameCalendarData) {
                final String calName = ((GameCalendarData) data).team.fullName + " Schedule";
                // Captured when the prompt is built; this is the moment the system calendar opens
                // at if the user later taps View Events.
                final long nextEventTime = System.currentTimeMillis();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
                } else {
                    Popup.actionPopup(this, "", "Subscribe to the calendar \"" + calName + "\"?",
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Subscribe shows the spinner and disables the download button
                                    // so it cannot be pressed again while the update for this
                                    // account runs.
                                    postShowSpinner();
                                    calDownloadButton.setEnabled(false);
                                    CalendarUpdateSyncAdapter.updateCalendar(CalendarActivity.this, account, new CalendarSyncListener() {
                                        @Override
                                        public void onCalendarSyncComplete(boolean success) {
                                            // The listener re-enables the button through
                                            // runOnUiThread, since view changes must happen on the
                                            // main thread, and hides the spinner through
                                            // postHideSpinner.
                                            postHideSpinner();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    calDownloadButton.setEnabled(true);
                                                }
                                            });
                                            if (success) {
                                                Popup.actionPopup(CalendarActivity.this, "", "The calendar " + calName + " has been added", new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Builds a calendar content URI ending in time
                                                                // followed by the captured milliseconds, which asks
                                                                // the system calendar to open at that moment.
                                                                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                                                                builder.appendPath("time");
                                                                ContentUris.appendId(builder, nextEventTime);
                                                                Intent intent = new Intent(Intent.ACTION_VIEW)
                                                                        .setData(builder.build());
                                                                startActivity(intent);
                                                            }
                                                        }, "View Events",
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {

                                                            }
                                                        }, "OK");

                                                // On success the update receiver component is
                                                // enabled without killing the app, automatic sync is
                                                // turned on for the account under the authority
                                                // formed from the package name plus .provider, and
                                                // periodic updates are scheduled.
                                                ComponentName receiver = new ComponentName(CalendarActivity.this, CalendarUpdateSyncReceiver.class);
                                                PackageManager pm = CalendarActivity.this.getPackageManager();

                                                pm.setComponentEnabledSetting(receiver,
                                                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                                        PackageManager.DONT_KILL_APP);

                                                ContentResolver.setSyncAutomatically(account,
                                                        CalendarActivity.this.getPackageName() + ".provider",
                                                        true);

                                                CalendarUpdateSyncReceiver.scheduleCalendarUpdates(CalendarActivity.this);
                                            } else {
                                                Popup.popup(CalendarActivity.this, "Error", "There was an error adding games to your calendar");
                                            }
                                        }
                                    }, 0, true);
                                }
                            },
                            "Subscribe",
                            new Runnable() {
                                @Override
                                public void run() {

                                }
                            },
                            "Cancel");
                }
            } else {
                // Reached when no account could be obtained, for example while getSyncAccount
                // waits on the accounts permission, or when no game data exists.
                DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (null == account) + ", DATA IS NULL " + (null == data));
            }
        } catch (Exception e) {
            DLog.e("Error adding games to calendar", e);
            Popup.popup(this, "Error", "There was an error adding games to your calendar");
        }
    }

    /**
     * Returns the app's calendar sync account. When addAccountExplicitly adds the new account it
     * is returned; otherwise, with the accounts permission granted, the first existing account of
     * that type is used. Without the permission a request is made and null is returned, and a
     * grant later re-runs addToCalendar.
     */
    public Account getSyncAccount() {
        // Create the account type and default account
        Account newAccount = new Account(getString(R.string.CALENDAR_SYNC_ACCOUNT),
                getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
        // Get an instance of the Android account manager
        AccountManager accountManager =
                (AccountManager) getSystemService(ACCOUNT_SERVICE);
        /*
         * Add the account and account type, no password or user data.
         * If successful, return the Account object, otherwise fall back to an existing account of that type.
         */
        if (accountManager.addAccountExplicitly(newAccount, null, null)) {
            return newAccount;
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNTS);
            } else {
                Account[] accounts = accountManager.getAccountsByType(getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
                if (accounts.length > 0) {
                    return accounts[0];
                }
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; a denial or an unknown request code does
        // nothing, and the flow stays stopped until the download button is tapped again.
        if ((requestCode == REQUEST_GET_ACCOUNTS || requestCode == REQUEST_WRITE_CALENDAR || requestCode == REQUEST_READ_CALENDAR) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addToCalendar();
        }
    }

    protected Intent getIntentForWebActivity() {
        // Returns a new WebActivity intent with no extras.
        return new Intent(this, WebActivity.class);
    }

    /**
     * Places a fetched logo in the detail row. It matches the opponent's URL from LogoFactory or
     * the feed: the opponent goes left for home games and right for away games (the reverse for NBL
     * final games), and any other URL goes on the other side.
     */
    @Override
    public void onImageRetreived(String url, Bitmap retreivedBitmap, Object data) {
        // Only fetches started by selectDay, which pass the ScheduleGame as payload, are handled;
        // the detail frame is looked up again because the panel present when the fetch began may
        // since have been replaced.
        if (data instanceof ScheduleGame) {
            ScheduleGame game = (ScheduleGame) data;

            View group = null;
            group = findViewById(R.id.calendar_detail_frame);
            if (group != null) {
                View row = group.findViewById(R.id.calendar_item_view);
                int imgId;
                if (row != null && retreivedBitmap != null) {
                    // The side comes from an exclusive-or: a home game outside the isNBLApp final
                    // case gives true != false, so the opponent logo goes left; a home final under
                    // isNBLApp gives true != true, so it goes right.
                    if (url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) || url.equals(game.opponentLogoUrl))
                        imgId = game.home != (Config.isNBLApp() && game.type == ScheduleGame.Type.FINAL) ? R.id.schedule_item_logo_left : R.id.schedule_item_logo_right;
                    else
                        imgId = game.home != (Config.isNBLApp() && game.type == ScheduleGame.Type.FINAL) ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;

                    // selectDay hid the view while the fetch ran, so it is made visible again
                    // here.
                    format.formatImageView(row, imgId, retreivedBitmap);
                    format.setViewVisibility(row, imgId, View.VISIBLE);

                } else {
                    DLog.v("row or image is null!");
                }
            } else {
                DLog.v("detailGroup is null!");
            }
        }
    }


    @Override
    public String getAnalyticsMinorString() {
        // Under isNBADLeagueApp the team id becomes the analytics minor value when one exists;
        // every other case defers to the base class.
        if (Config.isNBADLeagueApp() && team != null && team.id != null) {
            return team.id;
        }

        return super.getAnalyticsMinorString();
    }

    @Override
    public void onBackPressed() {
        // The application may consume the back press; the default behaviour runs only when it
        // returns false or when the application does not implement the callbacks.
        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            boolean backPressed = ((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this);
            if (!backPressed) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded to the application callbacks after the base class has handled the change.
        super.onConfigurationChanged(newConfig);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the application callbacks after the base class has seen the result.
        super.onActivityResult(requestCode, resultCode, data);

        if (getApplicationContext() instanceof YinzLifecycleCallbacks) {
            ((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
