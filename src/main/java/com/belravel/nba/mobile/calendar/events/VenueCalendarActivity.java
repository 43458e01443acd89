/*
 * Shows a month calendar of venue events and games. Each day cell is drawn by getDay from the
 * VenueCalendarData built in loadWithNode. Selecting a day fills a detail area with one view per
 * event on that date: a plain frame holds a single event, and a ViewPager with dots that follow
 * the page holds several. The title-bar arrows change month only when the data has events beyond
 * the current month, and onMonthChanged keeps the title in step. Tapping a detail view opens a
 * native event screen, a web page, game stats or a box score, depending on the event type and the
 * app configuration.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.events.db.EventDataHelper;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.locator.map.PageControl;
import com.belravel.nba.mobile.ui.SimpleViewPagerAdapter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nba.mobile.widget.DateWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VenueCalendarActivity extends LoadingActivity implements CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener
{
	/**
	 * A non-static inner class, so its click handlers can read the activity's data and calendar
	 * fields; populateTitlebar binds it to the arrow layout.
	 */
	class TitleBarButtons
	{
		@BindView(R.id.titlebar_arrows_left)
		View buttonDecrementMonth;
		
		@BindView(R.id.titlebar_arrows_right)
		View buttonIncrementMonth;

		@OnClick(R.id.titlebar_arrows_left)
		void onClickDecrementMonth()
		{
			// Goes back a month only when data has an event before the month now shown, so paging
			// stops at the first month with events. data is used without a null check, so this
			// relies on loadWithNode having run.
			if(data.hasEventBeforeMonth(calendar.getCurrentMonth()))
			{
				calendar.decrementMonth();
			}
		}

		@OnClick(R.id.titlebar_arrows_right)
		void onClickIncrementMonth()
		{
			if(data.hasEventAfterMonth(calendar.getCurrentMonth()))
			{
				calendar.incrementMonth();
			}
		}
		
		/**
		 * Called from populate after each load.
		 */
		public void enableButtons() 
		{
			buttonIncrementMonth.setEnabled(true);
			buttonDecrementMonth.setEnabled(true);
		}
	}

	/**
	 * Holds only views; createEventDetailView binds a new holder for each detail view it inflates.
	 */
	static class EventDetailHolder
	{
		@BindView(R.id.event_title)
		TextView mEventDescription;

		@BindView(R.id.event_date_time)
		TextView mEventDateTime;

		@BindView(R.id.event_item_venue)
		TextView mEventVenue;

		@BindView(R.id.date_widget)
		DateWidget mDateWidget;
	}

	private TitleBarButtons mTitleBarButtonsHolder = new TitleBarButtons();

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@BindView(R.id.calendar_calendar)
	CalendarView calendar;
	
	@BindView(R.id.venue_calendar_detail_flinger)
	ViewPager detailPager;

	@BindView(R.id.event_detail_dots)
	PageControl page_control;

	@BindView(R.id.single_event_frame)
	ViewGroup singleEventFrame;

    /**
     * Formats a date as the full month name followed by the four-digit year, in the default
     * locale, for the title bar in onMonthChanged.
     */
    private SimpleDateFormat monthNameFormat;
	private VenueCalendarData data;
	private int CAL_CELL_WIDTH = 0;

	/**
	 * Makes populate jump to the next future event only on the first load, so later reloads keep
	 * whatever day the user has picked.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        monthNameFormat = new SimpleDateFormat("MMMM yyyy");
		// The pixel size of one square day cell, as one seventh of the display width truncated to
		// an int. For example, 1080 / 7 = 154.28 gives 154.
		CAL_CELL_WIDTH = (int)((float)Config.DISPLAY_WIDTH / 7);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_event_calendar;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_VENUE_CALENDAR;
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.calendar_of_events_activity);
		// Must come after setContentView, because the bound views are looked up in the layout that
		// call inflates.
		ButterKnife.bind(this);
		
		calendar.setOnCalendarChangeListener(this);
		calendar.setOnCalendarClickListener(this);
		// The activity serves as the calendar's adapter and listener, so the calendar calls back
		// into getDay, selectDay and onMonthChanged here.
		calendar.setCalendarAdapter(this);
	}

	@Override
	protected void populateTitlebar() 
	{
		super.populateTitlebar();

		// The titlebar is passed as the parent for layout params only; setRightView attaches the
		// view on the next line.
		View v = inflate.inflate(R.layout.titlebar_split_arrows, titlebar, false);
		titlebar.setRightView(v);

		// Binds the arrow views and their click handlers, which enableButtons in populate relies
		// on.
		ButterKnife.bind(mTitleBarButtonsHolder, v);
	}
	
	@Override
	protected void loadWithNode(Node generalNode)
	{
		// Replaces any earlier data; getDay, selectDay and the arrow handlers all read from this
		// object.
		data = new VenueCalendarData(generalNode); 
	}

	@Override
	protected void populate() 
	{
		// Forces the calendar to rebuild its cells so getDay runs again against the newly loaded
		// data.
		calendar.invalidateDays();
		mTitleBarButtonsHolder.enableButtons();

		if(firstLoad)
		{
			// Preselects the next upcoming event's day when there is one; if there is none,
			// nothing is selected and the flag is still cleared.
			if(data.getNextFutureEvent() != null)
			{
				calendar.selectDay(data.getNextFutureEvent().date_cal);
			}
			firstLoad = false;
		}
	}

	@Override
	public View getDay(GregorianCalendar date, boolean inMonth, boolean selected, boolean today)
	{
		// Cells asked for before any data is loaded come back as null.
		if (data == null)
			return null;
		// Inflated without a parent, so the next line sets explicit layout params that make the
		// cell a square CAL_CELL_WIDTH on each side.
		View day_view = inflate.inflate(R.layout.calendar_venue_day, null);
		
		day_view.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH,CAL_CELL_WIDTH));
		// The EventDate built from the cell date is the key into data, and selectDay uses the same
		// key. events stays null on days without an entry.
		Event.EventDate ed = new Event.EventDate(date);
		
		ArrayList<VenueEvent> events = null;
		boolean hasEvent = data.containsKey(ed);

		if (hasEvent)
		{
			events = data.get(ed);
		}

		// Starts an update for this day's events on the io scheduler and observes the result on
		// the main thread. The outcome is only logged, so drawing the cell never waits for it.
		// events may be null here.
		EventDataHelper.getUpdateEventListObservable(this, events)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						DLog.v("EventData", "even data updated");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						DLog.v("EventData", "event data update failed: " + throwable);
					}
				});

		//	Setup cell
		if (inMonth) 
		{
			// An in-month cell shows its day number in the _in label and an out-of-month cell uses
			// the _out label; both branches hide the event, home and away date labels.
			day_view.setBackgroundResource(R.drawable.cal_cell_in_mob);
			
			format.formatTextView(day_view, R.id.calendar_day_date_in, "" + date.get(Calendar.DAY_OF_MONTH));
			format.setViewVisibility(day_view, R.id.calendar_day_date_in, View.VISIBLE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_out, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_event, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_home, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_away, View.GONE);
		}
		else 
		{
			day_view.setBackgroundResource(R.drawable.cal_cell_out_mob);

			format.formatTextView(day_view, R.id.calendar_day_date_out, "" + date.get(Calendar.DAY_OF_MONTH));
			format.setViewVisibility(day_view, R.id.calendar_day_date_in, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_out, View.VISIBLE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_event, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_home, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_away, View.GONE);
		}

		// The selection and today markers use INVISIBLE rather than GONE, so they keep their space
		// in the cell layout.
		format.setViewVisibility(day_view, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE);
		format.setViewVisibility(day_view, R.id.calendar_day_today, today ? View.VISIBLE : View.INVISIBLE);
		// The event icon and the result, opponent and home/away date labels start hidden; the
		// switch below shows only those that the event type needs.
		format.setViewVisibility(day_view, R.id.venue_calendar_day_event_icon, View.INVISIBLE);

		format.setViewVisibility(day_view, R.id.calendar_day_result_home, View.INVISIBLE);
		format.setViewVisibility(day_view, R.id.calendar_day_opponent_home, View.INVISIBLE);
		format.setViewVisibility(day_view, R.id.calendar_day_result_away, View.INVISIBLE);
		format.setViewVisibility(day_view, R.id.calendar_day_opponent_away, View.INVISIBLE);

		format.setViewVisibility(day_view, R.id.calendar_day_date_away, View.INVISIBLE);
		format.setViewVisibility(day_view, R.id.calendar_day_date_home, View.INVISIBLE);
        
        ///	Indicate event
        if (hasEvent && inMonth && events.size() > 0) 
		{
        	VenueEvent event = events.get(0);

			// The plain day numbers are hidden because each event type shows the date in its own
			// label.
			format.setViewVisibility(day_view, R.id.calendar_day_date_in, View.GONE);
			format.setViewVisibility(day_view, R.id.calendar_day_date_out, View.GONE);

            switch(event.type)
			{
			case EVENT:
			{
				// The home background is looked up by name at runtime. A result of 0 means no
				// match, and the in-month background is then kept.
				int resId = ResourceCache.retrieveDrawableResourceId(this, "cal_cell_home_mob");
				if (resId != 0)
				{
					day_view.setBackgroundResource(resId);
				}
				ImageView icon_view = (ImageView)day_view.findViewById(R.id.venue_calendar_day_event_icon);
				// The icon loads only when a URL is present; otherwise the icon view is shown
				// empty.
				if (!TextUtils.isEmpty(event.icon_url))
				{
					Picasso.get().load(event.icon_url).into(icon_view);
				}
				format.formatTextView(day_view, R.id.calendar_day_date_event, "" + date.get(Calendar.DAY_OF_MONTH));
				format.setViewVisibility(day_view, R.id.calendar_day_date_event, View.VISIBLE);
				format.setViewVisibility(day_view, R.id.venue_calendar_day_event_icon, View.VISIBLE);
				break;
			}
			case FINAL_GAME:
				// Away games get the away background and away labels, and home games the home
				// ones. The opponent tricode is prefixed with "@ " for away games, so an away game
				// against BOS shows "@ BOS".
				day_view.setBackgroundResource(!event.is_home ? R.drawable.cal_cell_away_mob : R.drawable.cal_cell_home_mob);
				format.formatTextView(day_view, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, ""+date.get(Calendar.DAY_OF_MONTH));
				format.formatTextView(day_view, event.is_home ? R.id.calendar_day_result_home : R.id.calendar_day_result_away, event.short_result);
				format.formatTextView(day_view, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, (!event.is_home ? "@ " : "")+event.opponent.tricode);
				format.setViewVisibility(day_view, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, View.VISIBLE);
                format.setViewVisibility(day_view, event.is_home ? R.id.calendar_day_result_home : R.id.calendar_day_result_away, View.VISIBLE);
                format.setViewVisibility(day_view, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, View.VISIBLE);
				break;

			// Laid out like FINAL_GAME, but without the result text.
			case SCHEDULED_GAME:
				day_view.setBackgroundResource(!event.is_home ? R.drawable.cal_cell_away_mob : R.drawable.cal_cell_home_mob);
				format.formatTextView(day_view, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, ""+date.get(Calendar.DAY_OF_MONTH));
                format.formatTextView(day_view, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, (!event.is_home ? "@ " : "")+event.opponent.tricode);
				format.setViewVisibility(day_view, event.is_home ? R.id.calendar_day_date_home : R.id.calendar_day_date_away, View.VISIBLE);
                format.setViewVisibility(day_view, event.is_home ? R.id.calendar_day_opponent_home : R.id.calendar_day_opponent_away, View.VISIBLE);
				break;
			}
		}
		
		return day_view;
	}
    
        
    @Override
    public void onCalendarClick(CalendarView cal, GregorianCalendar g) 
    {
        //Already handled in selectDay
    }
     
    @Override
    public void selectDay(GregorianCalendar g) 
    {
    	// Selecting a day before the data has loaded does nothing, and the detail area is left as
    	// it is.
    	if (data == null)
    		return;

		DLog.v("In selectDay for "+g.toString());

        //remove all events
        //TODO: cache views
        detailPager.removeAllViews();
        // Every selection clears the old detail views and inflates new ones.
        singleEventFrame.removeAllViews();

        //find events based on date
        Event.EventDate ed = new Event.EventDate(g);
        ArrayList<VenueEvent> events;
        boolean hasEvent = data.containsKey(ed);
        
        // Days without events hide the whole detail area: pager, dots and single frame.
        if (!hasEvent)
        {
			DLog.v("Setting visibility of detail_frame to gone");
            detailPager.setVisibility(View.GONE);
            page_control.setVisibility(View.GONE);
			singleEventFrame.setVisibility(View.GONE);
        }
        else 
        {
        	//  Get events
        	events = data.get(ed);

			ViewGroupWrapper detailViewHolder;
			ViewGroup venueCalendarDetailFlinger;
        	// Zero or one event goes into the plain frame with no dots; an empty list would leave
        	// the frame visible but empty.
        	if(events.size() <= 1)
        	{
				detailPager.setVisibility(View.GONE);
				page_control.setVisibility(View.GONE);
				singleEventFrame.setVisibility(View.VISIBLE);
				detailViewHolder = new ViewGroupWrapper(singleEventFrame);
				venueCalendarDetailFlinger = singleEventFrame;
			}
        	else {
				detailPager.setVisibility(View.VISIBLE);
				page_control.setVisibility(View.VISIBLE);
				// One dot per event, so three events on a day show three dots.
				page_control.setNumberOfDots(events.size());
				singleEventFrame.setVisibility(View.GONE);
				// A new adapter is made for each selection. ViewGroupWrapper lets the loop below
				// add views the same way to either container.
				SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter();
				detailViewHolder = new ViewGroupWrapper(adapter);
				detailPager.setAdapter(adapter);
				// Clears the old listeners first, so repeated selections do not stack up listeners
				// on the pager.
				detailPager.clearOnPageChangeListeners();
				detailPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
					@Override
					public void onPageSelected(int position) {
						page_control.setSelected(position);
					}
				});
				// Used only as the parent for inflating each detail view, so the views get layout
				// params matching the container that holds them.
				venueCalendarDetailFlinger = detailPager;
			}

            //  Display event detail for each event        
            for (VenueEvent event : events)
			{
				// Each of the three types has its own view builder; an event of any other type
				// adds nothing.
				switch (event.type)
				{
					case EVENT:
						detailViewHolder.add(createEventDetailView(venueCalendarDetailFlinger, event));
						break;

					case FINAL_GAME:
						detailViewHolder.add(createFinalGameDetailView(venueCalendarDetailFlinger, event));
						break;

					case SCHEDULED_GAME:
						detailViewHolder.add(createScheduledGameDetailView(venueCalendarDetailFlinger, event));
						break;
				}
			}
            //reset pagecontrol
            page_control.setSelected(0);
        }
    }
    
    public View createEventDetailView(final ViewGroup parent, final VenueEvent event)
	{
		// Inflated with parent for its layout params but not attached; the caller adds it through
		// ViewGroupWrapper.
		final View detail_view = inflate.inflate(R.layout.event_calendar_detail_view, parent, false);

		EventDetailHolder eventDetailHolder = new EventDetailHolder();
		// A fresh holder is bound for each view; binding throws if a required view is missing from
		// the layout.
		ButterKnife.bind(eventDetailHolder, detail_view);

		eventDetailHolder.mEventDescription.setText(event.title);
		eventDetailHolder.mEventDateTime.setText((event.time_formatted));
		eventDetailHolder.mDateWidget.setDate(event.date);
		if(eventDetailHolder.mEventVenue != null)
			eventDetailHolder.mEventVenue.setText(event.subVenue);

		ImageView detailImage = (ImageView)detail_view.findViewById(R.id.detail_image);
		if (!TextUtils.isEmpty(event.image_url))
		{
			Picasso.get().load(event.image_url).into(detailImage);
		}

		detail_view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent;
				// NATIVE events open EventDetailActivity by id; every other detail type opens the
				// event URL in WebActivity, titled with the event title.
				if(event.detail_type == VenueEvent.DetailType.NATIVE)
				{
					intent = EventDetailActivity.createIntent(VenueCalendarActivity.this, event.id);
				}
				else {
					//  Launch url via webview
					intent = new Intent(VenueCalendarActivity.this, WebActivity.class);
					intent.putExtra("Web activity extra url", event.url);
					intent.putExtra("Web activity extra title", event.title);
				}

				startActivity(intent);
			}
		});

		return detail_view;
	}
    
    
    public View createScheduledGameDetailView(ViewGroup parent, final VenueEvent event) 
    {
        View detail_view = inflate.inflate(R.layout.calendar_of_events_detail_view, parent, false);
        
        // Shows "vs." for home games and "@" for away games.
        format.formatTextView(detail_view, R.id.calendar_detail_vs, event.is_home ? "vs." : "@");
        format.formatTextView(detail_view, R.id.calendar_detail_line1, event.opponent.name);
        format.formatTextView(detail_view, R.id.calendar_detail_time, event.time_formatted);
        format.setViewVisibility(detail_view, R.id.calendar_detail_vs, View.VISIBLE);
        // Scheduled games show the time and the extra row and hide the result;
        // createFinalGameDetailView does the opposite for these three rows.
        format.setViewVisibility(detail_view, R.id.calendar_detail_extra, View.VISIBLE);
        format.setViewVisibility(detail_view, R.id.calendar_detail_result, View.GONE);
        format.setViewVisibility(detail_view, R.id.calendar_detail_time, View.VISIBLE);
        
        //  Open game stats or box score depending on the app
        detail_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
            	Intent intent;
            	// The NBA feature, WNBA or NHL configurations open GameStatsTabActivity on its
            	// first tab; any other configuration opens BoxScoreActivity, with the game id
            	// under a different extra key.
            	if (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp()) 
            	{
                    intent = new Intent(VenueCalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra selected type", 0);        //  Start on first tab
                    intent.putExtra("Game stats tab activity extra game id", event.id);
            	}
            	else {
                    intent = new Intent(VenueCalendarActivity.this, BoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", event.id);        
            	}
                startActivity(intent);
            }
        });

        return detail_view;
    }
    
    public View createFinalGameDetailView(ViewGroup parent, final VenueEvent event) 
    {
        View detail_view = inflate.inflate(R.layout.calendar_of_events_detail_view, parent, false);

        format.formatTextView(detail_view, R.id.calendar_detail_vs, event.is_home ? "vs." : "@");
        format.formatTextView(detail_view, R.id.calendar_detail_line1, event.opponent.name);
        // Shows the full result, whereas day cells use short_result.
        format.formatTextView(detail_view, R.id.calendar_detail_result, event.result);
        format.setViewVisibility(detail_view, R.id.calendar_detail_vs, View.VISIBLE);
        format.setViewVisibility(detail_view, R.id.calendar_detail_extra, View.GONE);
        format.setViewVisibility(detail_view, R.id.calendar_detail_result, View.VISIBLE);
        format.setViewVisibility(detail_view, R.id.calendar_detail_time, View.GONE);
        
        //  Open game stats or box score depending on the app
        detail_view.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	Intent intent;
            	// The NHL branch and the NBA/WNBA branch build the same intent; only the order in
            	// which the extras are added differs.
            	if (Config.isNHLApp())
            	{
					intent = new Intent(VenueCalendarActivity.this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);        //  Start on first tab
					intent.putExtra("Game stats tab activity extra game id", event.id);
            	}
            	else if (Config.isNBAFeature() || Config.isWNBAApp()) 
            	{
                    intent = new Intent(VenueCalendarActivity.this, GameStatsTabActivity.class);
                    intent.putExtra("Game stats tab activity extra game id", event.id);
                    intent.putExtra("Game stats tab activity extra selected type", 0);        //  Start on first tab
            	}
           	 	else {
                    intent = new Intent(VenueCalendarActivity.this, BoxScoreActivity.class);
                    intent.putExtra("Gametracker activity extra game id", event.id);
           	 	}
                startActivity(intent);
            }
        });
        
        return detail_view;
    }

    @Override
    public void onMonthChanged(CalendarView calendar, GregorianCalendar g) 
    {
        // Runs on every month change, so the title always names the month on screen, as the full
        // month name and the year.
        String month_name = monthNameFormat.format(g.getTime());
		titlebar.setCenterTitle(month_name);
    }
    
	
    private boolean selectNextMonthWithGame()
    {
        // Moves the calendar to the month of the next future event only when the current month has
        // no events. Returns true only when it moved, and false when there is no future event.
        if(!data.hasEventInCurrentMonth()) 
		{
			if(data.getNextFutureEvent() != null)
			{
				calendar.setMonth(data.getNextFutureEvent().date_cal);
				return true;
			}
        }
		return false;
    }

	/**
	 * Sets the dot count first, so that the selected index falls within the new range.
	 */
	public void onChildCountChanged(int count, int currentIndex)
	{
		page_control.setNumberOfDots(count);
		onSelectedChildChanged(currentIndex);
	}
	
	public void onSelectedChildChanged(int position)
	{
		page_control.setSelected(position);
	}
	
	/**
	 * Offers one add method over either a plain ViewGroup or a SimpleViewPagerAdapter. The
	 * constructor used sets exactly one of the two fields and leaves the other null.
	 */
	private static final class ViewGroupWrapper
	{
		private final ViewGroup mViewGroup;
		private final SimpleViewPagerAdapter mSimpleViewPagerAdapter;

		public ViewGroupWrapper(ViewGroup viewGroup)
		{
			mViewGroup = viewGroup;
			mSimpleViewPagerAdapter = null;
		}

		public ViewGroupWrapper(SimpleViewPagerAdapter simpleViewPagerAdapter)
		{
			mSimpleViewPagerAdapter = simpleViewPagerAdapter;
			mViewGroup = null;
		}

		public void add(View view)
		{
			// A null mViewGroup marks the adapter case; notifyDataSetChanged runs after each add
			// so the pager shows the new page.
			if(mViewGroup == null)
			{
				mSimpleViewPagerAdapter.addView(view);
				mSimpleViewPagerAdapter.notifyDataSetChanged();
			}
			else {
				mViewGroup.addView(view);
			}
		}
	}
}
