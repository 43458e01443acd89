/*
 * Renders a schedule list whose rows are section headers, games and byes, choosing a layout per
 * row type and binding ScheduleGame fields into it. Alongside the rows it keeps a game-id to
 * row-index map, rebuilt whenever rows change, so that sponsor data arriving asynchronously from
 * AdService can be attached to the matching rows. The sponsor subscription starts in the
 * constructor and is ended by removeSubscriptions. Its callback runs off the main thread and posts
 * notifyDataSetChanged back through the Activity. Game rows also get an action button that either
 * resolves a configured YCUrl or opens the tickets page in WebActivity.
 */
package com.belravel.nba.mobile.schedule.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingImageView;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.schedule.data.Team;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow> implements View.OnClickListener
{
	/**
	 * Fallback team, used by getGameView for any game whose XML had no Team child; it starts out
	 * built from an empty Node until setTeam replaces it.
	 */
	private Team team = new Team(new Node());
	private Handler handler;
	private String resourceMajor;
	private final Subscription subscription;
	private Context context;
	/**
	 * Game id to position in items. setGames writes it and addSponsorsToGames reads it, so it must
	 * describe the same list that items holds.
	 */
	private HashMap<String,Integer> gameIdMap;
	/**
	 * Latest sponsor map keyed by game id; each emission from AdService replaces it wholesale
	 * rather than merging.
	 */
	private Map<String, AdsData.GameSponsor> idToSponsorMap;
	public ScheduleListAdapter(Context _context, ArrayList<ScheduleRow> items, Handler handler, String major)
	{
		super(_context, items);
		this.resourceMajor = major;
		context = _context;
		this.handler = handler;

		gameIdMap = new HashMap<>();
		idToSponsorMap = new HashMap<>();

		// The index is built before subscribing, so an emission that arrives early can already
		// find the rows.
		setGames(items);

		// The fetch runs on the io scheduler and the callback on the computation scheduler. That
		// is why addSponsorsToGames must hop to the UI thread before notifying the list.
		subscription = AdService.getGameSponsorMapObservable(resourceMajor,"")
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
				.subscribe(new Action1<Map<String, AdsData.GameSponsor>>() {
					@Override
					public void call(Map<String, AdsData.GameSponsor> idToSponsorMap) {
						ScheduleListAdapter.this.idToSponsorMap = idToSponsorMap;
						DLog.v("inLineAds", "ID: " + ScheduleListAdapter.this.idToSponsorMap.values().toString());
						addSponsorsToGames();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						DLog.v("inLineAds", "Sponsor fetch failed: " + throwable);
					}
				});
	}

	@Override
	public void setItems(ArrayList<ScheduleRow> items) {
		// The index is rebuilt before the rows are stored and sponsors are reapplied. That way a
		// sponsor map fetched earlier lands on the new positions, not the old ones.
		setGames(items);
		super.setItems(items);
		if(idToSponsorMap != null) {
			addSponsorsToGames();
		}
	}

	/**
	 * Maps each game id to its row index. The map is rebuilt from the given rows, so an id keeps
	 * its latest index. If an id appears twice, the later row wins.
	 */
	public void setGames(ArrayList<ScheduleRow> items){
		gameIdMap.clear();
		for (int i = 0; i < items.size(); i++){
			ScheduleRow item = items.get(i);
			if(item.game != null) {
				gameIdMap.put(item.game.id, i);
			}
		}
	}

	/**
	 * Copies each sponsor onto the row whose game id matches; sponsors for ids not in the list are
	 * skipped. Example: rows [section, game g1, game g2] give gameIdMap {g1:1, g2:2}, so a map
	 * {g2: s, g9: t} sets items[2].sponsor to s and ignores g9.
	 */
	private void addSponsorsToGames() {
		for(String gameId : idToSponsorMap.keySet()){

			     if (gameIdMap.containsKey(gameId)) {
					 Integer gameIndex = gameIdMap.get(gameId);
					 items.get(gameIndex).sponsor = idToSponsorMap.get(gameId);
					 DLog.v("inLineAds", "GameID: " + gameId + " Sponsor: Id:" + items.get(gameIndex).sponsor.id + " Url: " + items.get(gameIndex).sponsor.image_url);
			     }
		   }
		// context is cast to Activity, so this adapter must be created with an Activity context
		// for the refresh to be posted.
		if(context != null) {
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Disposes of the sponsor subscription so that a later emission no longer writes into this
	 * adapter; it does nothing if already unsubscribed.
	 */
	public void removeSubscriptions() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}
	
	public void setTeam(Team team) {
		this.team = team;
	}

	/**
	 * Dispatches on the row type to one of three layouts; any other type yields a null view.
	 */
	protected View getView (View view, final ScheduleRow sr, int position)
	{
		switch (sr.type)
		{
			case SECTION:
				return getHeaderView (view, sr);
			case GAME:
				return getGameView (view, sr);
			case BYE:
				return getByeView (view, sr);
			default:
				return null;
		}
	}

	private View getByeView (View view, ScheduleRow sr)
	{
		if (view == null)
			view = inflate.inflate(R.layout.schedule_item_bye, null);
		// Prints game.week, which holds the XML Label attribute, after a fixed "Week " prefix.
		format.formatTextView (view, R.id.schedule_item_week, "Week " + sr.game.week);		
		return view;
	}

	private View getHeaderView (View view, ScheduleRow sr)
	{
		if (view == null)
			view = inflate.inflate(R.layout.header_in_page, null);
		format.formatTextView (view, R.id.header_in_page_text, sr.section.heading);
		return view;
	}

	private View getGameView (View view, final ScheduleRow sr)
	{
		if (view == null)
			view = inflate.inflate(R.layout.schedule_item_view, null);

		// A per-game team takes priority; otherwise the adapter's team supplies name, record and a
		// tricode-based logo.
		boolean hasTeam = sr.game.team != null;

		// Here r means the followed team and l means the opponent, before placing them by home or
		// away.
		final String
			rteam_name  = (hasTeam ? sr.game.team.name : team.name),
			rteam_rec   = (hasTeam ? sr.game.team.record : team.record),

			lteam_name  = sr.game.opponent.name,
            rlogo = (hasTeam ? sr.game.team.logo_url : LogoFactory.logoUrl(team.tricode, LogoFactory.BackgroundType.LIGHT)),
			llogo = (hasTeam
                    ? sr.game.opponent.logo_url
                    : LogoFactory.logoUrl(sr.game.opponent.tricode, LogoFactory.BackgroundType.LIGHT)
            ),
			lteam_rec   = sr.game.opponent.record;

		if (Config.isAFLApp()){
			((TextView)view.findViewById(R.id.schedule_item_logo_divider)).setText("V");
		}
			
		// Puts the home team on the right. Example: when home is true the followed team is on the
		// right and the opponent on the left. When it is false the opponent moves right, which
		// matches home_score always going to the right score field below.
		String 
			dbg_right_team_name = (sr.game.home ? rteam_name : sr.game.opponent.name),
			dbg_left_team_name  = (sr.game.home ? lteam_name : rteam_name),	

			dbg_right_rec  = (sr.game.home ? rteam_rec : sr.game.opponent.record),
			dbg_left_rec   = (sr.game.home ? lteam_rec : rteam_rec),	

			dbg_right_logo = (sr.game.home ? rlogo : llogo),
			dbg_left_logo  = (sr.game.home ? llogo : rlogo);

		ImageView logo_left = (ImageView)view.findViewById(R.id.schedule_item_logo_left);
		ImageView logo_right = (ImageView)view.findViewById(R.id.schedule_item_logo_right);

		// Logo loads are skipped for empty URLs.
		if(!TextUtils.isEmpty(dbg_right_logo)) {
			Picasso.get().load(dbg_right_logo).into(logo_right);
		}
		if(!TextUtils.isEmpty(dbg_left_logo)) {
			Picasso.get().load(dbg_left_logo).into(logo_left);
		}

		format.formatTextView (view, R.id.schedule_item_right_team, dbg_right_team_name);
		format.formatTextView (view, R.id.schedule_item_left_team,  dbg_left_team_name);
		format.formatTextView (view, R.id.schedule_item_week, sr.game.weekLabel);
		// Scheduled games show the kick-off time in this slot; live and final games show the
		// GameState text instead.
		format.formatTextView (view, R.id.schedule_item_right_time,  sr.game.type == ScheduleGame.Type.SCHEDULED ? sr.game.time_formatted : sr.game.state);
		format.formatTextView (view, R.id.schedule_item_left_time,  sr.game.date_formatted);
		format.formatTextView (view, R.id.schedule_item_right_team_score,  sr.game.home_score);
		format.formatTextView (view, R.id.schedule_item_left_team_score, sr.game.away_score);
		format.formatTextView (view, R.id.schedule_item_right_team_record,  dbg_right_rec);
		format.formatTextView (view, R.id.schedule_item_left_team_record,  dbg_left_rec);

		// Scores are hidden for scheduled games, while records show only for them.
		format.setViewVisibility (view, R.id.schedule_item_right_team_score,  sr.game.type == ScheduleGame.Type.SCHEDULED ? View.GONE : View.VISIBLE);
		format.setViewVisibility (view, R.id.schedule_item_left_team_score,  sr.game.type == ScheduleGame.Type.SCHEDULED ? View.GONE : View.VISIBLE);
		format.setViewVisibility (view, R.id.schedule_item_right_team_record,  sr.game.type == ScheduleGame.Type.SCHEDULED ? View.VISIBLE : View.GONE);
		format.setViewVisibility (view, R.id.schedule_item_left_team_record,  sr.game.type == ScheduleGame.Type.SCHEDULED ? View.VISIBLE : View.GONE);
		
		format.formatTextView (view, R.id.schedule_item_left_tv, sr.game.tv);
		format.setViewVisibility(view, R.id.schedule_item_left_tv, TextUtils.isEmpty(sr.game.tv) ? View.GONE : View.VISIBLE);

		format.formatTextView(view, R.id.game_week_name, sr.game.weekLabel);

		// For the NFL app the left time is bound again with the extra formatting flag set,
		// overriding the plain binding above.
		if(Config.isNFLApp() && !TextUtils.isEmpty(sr.game.date_formatted)){
			format.formatTextView(view,R.id.schedule_item_left_time, sr.game.date_formatted, true);
		}


		final AnalyticsReportingImageView sponsorView = (AnalyticsReportingImageView) view.findViewById(R.id.schedule_item_sponsor_image);

		// Hidden first because row views are recycled and may still show a previous game's
		// sponsor.
		sponsorView.setVisibility(View.GONE);
		if(sr.sponsor != null) {
			sponsorView.isGameSponsorImage = true;
			sponsorView.major = resourceMajor;
			sponsorView.typeMinor = sr.sponsor.id;
			// The sponsor image becomes visible only once Picasso reports success; on error it
			// stays hidden.
			Picasso.get().load(sr.sponsor.image_url).into(sponsorView, new Callback() {
				@Override
				public void onSuccess() {
					sponsorView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}


        final View ticketsWrapper = view.findViewById(R.id.tickets_button_wrapper);

        final TextView ticketButton = (TextView)view.findViewById(R.id.tickets_button);
        // configured buttons take precedence over the tickets link
        if (sr.game.buttons.size() > 0) {
            ticketButton.setText(sr.game.buttons.get(0).Title.toUpperCase());
            ticketsWrapper.setVisibility(View.VISIBLE);
            ticketButton.setVisibility(View.VISIBLE);
            ticketButton.setTag(sr.game);
            ticketButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Resolves the first button's ycUrl, which is null when that button had
                    // neither a URL nor a Url child.
                    YCUrlResolver.get().resolveUrl(sr.game.buttons.get(0).ycUrl,context);
                }
            });
        } else if (sr.game.has_tickets_link) {
                ticketButton.setText(sr.game.tickets_label);
                ticketsWrapper.setVisibility(sr.game.has_tickets_link ? View.VISIBLE : View.GONE);
                ticketButton.setVisibility(sr.game.has_tickets_link ? View.VISIBLE : View.GONE);
                ticketButton.setTag(sr.game);

                ticketButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The game is read back from the button's tag, set just above, rather than
                        // from the row captured when the listener was made.
                        ScheduleGame sg = (ScheduleGame) ticketButton.getTag();
                        Intent i = new Intent(context, WebActivity.class);
                        // Opens the tickets page with the uppercased label as the title, the
                        // GAME_TKT analytics major and the game id as the minor.
                        i.putExtra("Web activity extra title", sg.tickets_label.toUpperCase());
                        i.putExtra("Web activity extra url", sg.tickets_url);
                        i.putExtra("Web activity extra analytics major res", "GAME_TKT");
                        i.putExtra("Web activity extra analytics minor res", sg.id);
                        context.startActivity(i);
                    }
                });
        } else {
            // With no configured button and no tickets link, both the wrapper and the button are
            // hidden, so a recycled view does not keep an old button.
            ticketsWrapper.setVisibility(View.GONE);
            ticketButton.setVisibility(View.GONE);
	    }

		// The row view's tag is the game id, so a click on the row can recover which game it
		// shows.
		view.setTag(sr.game.id);
		return view;
	}

	@Override
	public boolean isEnabled(ScheduleRow sr)
	{
		switch (sr.type)
		{
			case GAME:
				// Game rows are clickable unless the app id starts with ARFL; headers and bye rows
				// never are.
				return !Config.APP_ID.startsWith("ARFL");
			default:
				return false;
		}
	}
	
	@Override
	public int getItemViewType (ScheduleRow item)
	{
		// View types are the row enum ordinals, so the count below must cover every enum value for
		// view recycling to pick matching layouts.
		return item.type.ordinal();
	}
	
	@Override
	public int getViewTypeCount ()
	{
		return ScheduleRow.Type.values().length;
	}

	@Override
	public void onClick(View v) {
		// Expects the clicked view's tag to be a ScheduleRow. It opens its game's tickets URL with
		// a fixed title and the analytics major from the tickets string resource.
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra("Web activity extra title", "Buy Tickets");
		i.putExtra("Web activity extra url", ((ScheduleRow)v.getTag()).game.tickets_url);
		i.putExtra("Web activity extra analytics major res", context.getResources().getString(R.string.analytics_res_major_tickets));
		i.putExtra("Web activity extra analytics minor res", ((ScheduleRow)v.getTag()).game.id);
		context.startActivity(i);
	}
}
