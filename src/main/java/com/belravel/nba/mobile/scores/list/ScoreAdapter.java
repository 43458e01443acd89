/*
 * Binds ScoreRow items to list views: header rows show a day's date and game rows show a fixture
 * card. getView dispatches on the row type, and getItemViewType with getViewTypeCount gives each
 * type its own recycling pool, so a recycled view passed in has the layout family of its row.
 * Layouts differ between the AFLW build and the others, chosen through Config.isAFLWApp. A game
 * card first binds the shared parts, such as the date line, names, logos, sponsor, conference
 * badges and tickets, then switches on the game state to set scores, centre text, header colour
 * and visibility.
 */
package com.belravel.nba.mobile.scores.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.nba.mobile.scores.data.Game;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.text.ParseException;
import java.util.ArrayList;

public class ScoreAdapter extends ArrayListAdapter<ScoreRow>
{
	/**
	 * This is set on every non-AFLW header bind, so it refers to the date view of the most
	 * recently bound header.
	 */
	private TextView header_date_textview;

	private TextView header_round_textview;
	public ScoreAdapter(Context context) {
		super(context, new ArrayList<ScoreRow>());
	}

    /**
     * This value is written as the fixture_date text of every final game card; it starts empty.
     */
    public String date = "";
	@Override
	protected View getView(View view, ScoreRow row, final int position) {

		// Any row type not handled below returns null.
		switch (row.type)
		{
			case HEADER:
				return getHeaderView(view,row,position);
			case SCORE_1_LINE:
			case SCORE_2_LINE:
				return getScoreView(view,row);
		}
		return null;
	}

	/**
	 * The non-AFLW header date is filled on every bind, so a recycled header view shows the text
	 * of its current row.
	 */
	private View getHeaderView(View view, ScoreRow row, int position) {

		// A new header is inflated from the AFLW or default layout; a recycled one is reused as it
		// is.
		if (view == null)
		{
			if(Config.isAFLWApp()){
				view = inflate.inflate(R.layout.wafl_header_in_page, null);
			} else {
				view = inflate.inflate(R.layout.header_in_page, null);
				if (header_round_textview != null)
					header_round_textview.setVisibility(View.GONE);
			}
		}
		// AFLW headers get no text here and keep what their layout holds.
		if (!Config.isAFLWApp())
		{
			header_date_textview = view.findViewById(R.id.header_in_page_text);
			// The day is picked by position/2, so adapter positions 4 and 5 both read day 2;
			// row.day must hold more than position/2 entries.
			format.formatTextView(view, R.id.header_in_page_text,row.day.get(position/2).date_formatted);
		}
		return view;
	}

	private View getScoreView(View view, ScoreRow row) {

		View v = view;
		if (v == null)
		{
			if(Config.isAFLWApp()){
				v = inflate.inflate(R.layout.wafl_card_view_fixture, null);
			}else{
				v = inflate.inflate(R.layout.schedule_item_view_nfl, null);
			}
		}
		// The label and date_formatted are joined with " | ", so an empty label still leaves the
		// separator.
		format.formatTextView(v, R.id.fixture_date_inside, row.game.gamelabel +" | "+row.game.date_formatted);
		format.formatTextView(v, R.id.schedule_item_week,row.game.line1);


		// Both card layouts must contain the ids looked up below, or findViewById returns null for
		// them.
		LinearLayout header = v.findViewById(R.id.header);

		String home_name = row.game.home_team.name, away_name = row.game.away_team.name;
		String home_rec = row.game.home_team.record, away_rec = row.game.away_team.record;


		TextView button = (TextView)v.findViewById(R.id.fixture_tickets_button);


		// Logo URLs are built from triCode with the light background type, not from Team.logoId.
		String leftLogo = LogoFactory.logoUrl(row.game.home_team.triCode, LogoFactory.BackgroundType.LIGHT);
		String rightLogo = LogoFactory.logoUrl(row.game.away_team.triCode, LogoFactory.BackgroundType.LIGHT);

		ImageView right_logo = v.findViewById(R.id.fixture_right_logo);
		ImageView left_logo = v.findViewById(R.id.fixture_left_logo);
		ImageView right_conference_logo = v.findViewById(R.id.fixture_right_conference_logo);
		ImageView left_conference_logo = v.findViewById(R.id.fixture_left_conference_logo);

		Group teamFrames = v.findViewById(R.id.fixture_center_two_line_frame);

		TextView completeIndicator = v.findViewById(R.id.fixture_complete_indicator);

		ImageView sponsorImage = v.findViewById(R.id.sponsor_image);

		// The sponsor image uses only the light logo and is hidden when the feed gives none.
		if(!TextUtils.isEmpty(row.game.sponsorLogoLight)){
			sponsorImage.setVisibility(View.VISIBLE);
			Picasso.get().load(row.game.sponsorLogoLight).into(sponsorImage);
		}else{
			sponsorImage.setVisibility(View.GONE);
		}

		// An empty URL starts no load, so the ImageView keeps whatever drawable it already has.
		if (!TextUtils.isEmpty(leftLogo))
			Picasso.get().load(leftLogo).into(left_logo);
		if (!TextUtils.isEmpty(rightLogo))
			Picasso.get().load(rightLogo).into(right_logo);

		// Conference codes match "a" or "b" ignoring case, and any other value hides the badge;
		// conference must be non-null because equalsIgnoreCase is called on it.
		if (row.game.home_team.conference.equalsIgnoreCase("a"))
			left_conference_logo.setImageResource(R.drawable.conference_a);
		else if (row.game.home_team.conference.equalsIgnoreCase("b"))
			left_conference_logo.setImageResource(R.drawable.conference_b);
		else
			left_conference_logo.setVisibility(View.GONE);

		if (row.game.away_team.conference.equalsIgnoreCase("a"))
			right_conference_logo.setImageResource(R.drawable.conference_a);
		else if (row.game.away_team.conference.equalsIgnoreCase("b"))
			right_conference_logo.setImageResource(R.drawable.conference_b);
		else
			right_conference_logo.setVisibility(View.GONE);

		
		// The ticket button is shown here for games with tickets and hidden for the rest.
		if (row.game.hasTickets)
		{
			((TextView) button).setText(row.game.ticketsLabel);
			button.setVisibility(View.VISIBLE);
			// The listener captures this row, so a tap passes the ticket URL of the game bound at
			// that moment to YCUrlResolver.
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					YCUrlResolver.get().resolveUrl(row.game.ticketsUrl, context);
				}
			});
		}
		else
		{
			button.setVisibility(View.GONE);
		}

		format.formatTextView(v, R.id.schedule_item_home_team, home_name);
		format.formatTextView(v, R.id.schedule_item_away_team, away_name);

		format.formatTextView(v, R.id.schedule_item_date, row.game.date_formatted);

		// The final and current branches hide the ticket button again, so it stays visible only on
		// preview games that have tickets.
		if (row.game.state == Game.GameState.PREVIEW)
		{

			Log.d("abcd"," Preview "+ row.game.game_id);

			completeIndicator.setVisibility(View.GONE);
			teamFrames.setVisibility(View.VISIBLE);
			format.formatTextView(v, R.id.fixture_center_line_1, row.game.gameState);

			if(Config.isAFLWApp()){
				if(row.game.isTBA){
					format.formatTextView(v, R.id.fixture_center_line_1, row.game.time_formatted);
				}else{
					try {
						final String myTime = DateFormatter.formatTime(DateFormatter.parseIso8601(row.game.timestamp),false);
						format.formatTextView(v, R.id.fixture_center_line_1, myTime +" MY TIME");
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			}

			// A preview has no score yet, so the totals, goal details and result text are hidden.
			format.setViewVisibility(v, R.id.fixture_left_score_goals_behinds, View.GONE);
			format.setViewVisibility(v, R.id.fixture_right_score_goals_behinds, View.GONE);

			format.setViewVisibility(v, R.id.fixture_left_score_total, View.GONE);
			format.setViewVisibility(v, R.id.fixture_right_score_total, View.GONE);

			format.setViewVisibility(v, R.id.fixture_bold_center_text, View.GONE);

			format.formatTextView(v, R.id.fixture_center_line_2, row.game.venue);
			// Preview and final cards share the grey header, while current games get green.
			header.setBackgroundColor(Color.parseColor("#dadada"));


		}
		else if (row.game.state == Game.GameState.FINAL) {

			Log.d("abcd"," Final "+ row.game.game_id);

			teamFrames.setVisibility(View.GONE);
			completeIndicator.setVisibility(View.VISIBLE);
			button.setVisibility(View.GONE);

			format.setViewVisibility(v, R.id.fixture_left_score_total, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_right_score_total, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_left_score_goals_behinds, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_right_score_goals_behinds, View.VISIBLE);


			header.setBackgroundColor(Color.parseColor("#dadada"));

			// Final cards show the adapter-wide date field here rather than the game's own date.
			format.formatTextView(v, R.id.fixture_date, date);

			format.formatTextView(v, R.id.fixture_left_score_total, row.game.home_team.score);
			format.formatTextView(v, R.id.fixture_right_score_total, row.game.away_team.score);

			format.setViewVisibility(v, R.id.fixture_bold_center_text, View.VISIBLE);
			format.formatTextView(v, R.id.fixture_bold_center_text, row.game.result);


			format.formatTextView(v, R.id.fixture_left_score_goals_behinds, row.game.home_team.scoreDetail);

			format.formatTextView(v, R.id.fixture_right_score_goals_behinds, row.game.away_team.scoreDetail);

			format.formatTextView(v, R.id.schedule_item_home_record, home_rec);
			format.formatTextView(v, R.id.schedule_item_away_record, away_rec);

			// kill the points for upcoming games
			format.setViewVisibility(v, R.id.schedule_item_home_score, row.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.schedule_item_away_score, row.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.schedule_item_home_record, row.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);
			format.setViewVisibility(v, R.id.schedule_item_away_record, row.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);
			
		}

		else
		{ 

			Log.d("abcd"," current "+ row.game.game_id);

			completeIndicator.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			teamFrames.setVisibility(View.VISIBLE);

			header.setBackgroundColor(Color.parseColor("#69be28"));

			// Live cards hide the date and use the centre lines for the state text and the venue.
			format.setViewVisibility(v,R.id.fixture_date,View.GONE);
			format.formatTextView(v, R.id.fixture_center_line_1, row.game.gameState);
			format.formatTextView(v, R.id.fixture_center_line_2, row.game.venue);


			format.formatTextView(v, R.id.fixture_left_score_total, row.game.home_team.score);
			format.formatTextView(v, R.id.fixture_right_score_total, row.game.away_team.score);

			format.formatTextView(v, R.id.fixture_bold_center_text, row.game.result);


			format.formatTextView(v, R.id.fixture_left_score_goals_behinds, row.game.home_team.scoreDetail);

			format.formatTextView(v, R.id.fixture_right_score_goals_behinds, row.game.away_team.scoreDetail);

			format.formatTextView(v, R.id.schedule_item_home_record, home_rec);
			format.formatTextView(v, R.id.schedule_item_away_record, away_rec);

			format.setViewVisibility(v, R.id.fixture_left_score_total, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_right_score_total, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_bold_center_text, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_left_score_goals_behinds, View.VISIBLE);
			format.setViewVisibility(v, R.id.fixture_right_score_goals_behinds, View.VISIBLE);

			// State is CURRENT here, so scores are shown and records hidden.
			format.setViewVisibility(v, R.id.schedule_item_home_score, row.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.schedule_item_away_score, row.game.state == Game.GameState.PREVIEW ? View.GONE : View.VISIBLE);
			format.setViewVisibility(v, R.id.schedule_item_home_record, row.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);
			format.setViewVisibility(v, R.id.schedule_item_away_record, row.game.state == Game.GameState.PREVIEW ? View.VISIBLE : View.GONE);
		}
		// The game id is stored as the view's tag, so code holding the view can recover which game
		// it shows.
		v.setTag(row.game.game_id);

		return v;
	}


	@Override
	public boolean isEnabled(ScoreRow item) {
		// Header rows return false and both score types return true; any other type returns false.
		switch (item.type)
		{
		case HEADER:
			return false;
		case SCORE_1_LINE:
		case SCORE_2_LINE:
			return true;
		}
		return false;
	}

	@Override
	public int getItemViewType(ScoreRow item) {
		// Ordinals run from 0 to values().length - 1, which matches getViewTypeCount, as list
		// recycling requires of every view type.
		return item.type.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return ScoreRow.Type.values().length;
	}
}
