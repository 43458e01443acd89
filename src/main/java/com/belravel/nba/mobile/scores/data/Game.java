/*
 * Builds one game from an XML game node, copying child texts and attributes into public fields
 * that list rows read directly. The constructor also derives display values: the state from a
 * one-letter code, a TBA label, date and time strings from the ISO 8601 timestamp, a schedule
 * header and ticket data. Home and away teams, betting data, headline buttons and card data are
 * each built from their own child nodes. All of this is read once in the constructor; afterwards
 * the object is plain data, and card code reaches it through getCardData.
 */
package com.belravel.nba.mobile.scores.data;

import android.text.TextUtils;
import android.util.Log;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.data.Betting;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.config.Config;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serializing a Game also serializes its Team, Betting, CardData and HeadlineButton fields, so
 * those types must be serializable for serialization to succeed.
 */
public class Game implements Serializable, CardData.CardDataProvider {

	private static final long serialVersionUID = -1645593220660644186L;

	public enum GameState { PREVIEW, CURRENT, FINAL;
	/**
	 * "P" gives PREVIEW, "F" gives FINAL, and any other value gives CURRENT; str must be non-null
	 * because equals is called on it.
	 */
	public static GameState fromString(String str)
	{
		if (str.equals("P")) return PREVIEW;
		if (str.equals("F")) return FINAL;
		return CURRENT;
	}
	}

	private static final String ATTR_ID = "Id";
	private static final String NODE_HOME = "HomeTeam";
	private static final String NODE_AWAY = "AwayTeam";
	private static final String NODE_LINE1 = "Line1";
	private static final String NODE_LINE2 = "Line2";
	public boolean disabledMatchCenter;
	public String game_id;

	public String line1,line2, result, gameState;

	public Team home_team, away_team;

	public String network;
	public boolean isDefault;

	public String venue, timestamp, gamelabel;
	public GameState state;
	public String sponsorLogoLight;
	public String sponsorLogoDark;

	public String clock;

	public Date d;
	public String date_formatted, date_formatted_no_year, time_formatted, round;

	public String scheduleHeader, dayHeading;

	private CardData cardData;

	public boolean isTBA, isTBATime;

	public String tBAText = "";

	public String penaltyText = "";

	public ArrayList<BoxScoreData.HeadlineButton> buttons;

	public Betting betting;
	public String ticketsLabel;
	public boolean hasTickets;
	public String ticketsUrl;

	public Game(Node gameNode)
	{
		game_id = gameNode.getAttributeWithName(ATTR_ID);

		line1 = gameNode.getTextForChild(NODE_LINE1);

		line2 = gameNode.getTextForChild(NODE_LINE2);

		result = gameNode.getTextForChild("Result");

		gameState = gameNode.getTextForChild("GameState");

		venue = gameNode.getTextForChild("Venue");

		gamelabel = gameNode.getTextForChild("Label");
		Log.d("GameAFLW", "game label" + gamelabel);
		state = GameState.fromString(gameNode.getTextForChild("State"));

		network = gameNode.getTextForChild("Network");

		timestamp = gameNode.getTextForChild("Timestamp");
		sponsorLogoLight = gameNode.getTextForChild("SponsorLogoLight");
		sponsorLogoDark = gameNode.getTextForChild("SponsorLogoDark");

		clock = gameNode.getTextForChild("Clock");

		this.isTBA = gameNode.getBooleanChildWithName("IsTBA");
		this.isTBATime = gameNode.getBooleanChildWithName("IsTBATime");

		if (isTBA)
		{
			this.tBAText = gameNode.getTextForChild("TBAText");

			// A TBA game whose feed gives no TBAText falls back to "TBA", so the time shown for it
			// below is not empty.
			if(this.tBAText.equalsIgnoreCase(""))
			{
				this.tBAText = "TBA";
			}
		}
		
		this.penaltyText = gameNode.getTextForChild("PenaltyResultLong"); 

		buttons = new ArrayList<>();
		Node buttonsNode = gameNode.getChildWithName("Buttons");
		for (Node buttonNode : buttonsNode.getChildrenWithName("Button"))
		{
			buttons.add(new BoxScoreData.HeadlineButton(buttonNode));
		}

		round = gameNode.getTextForChild("Round");
		
		if (gameNode.hasChildWithName("Betting"))
		{
			this.betting = new Betting(gameNode.getChildWithName("Betting"));
		}

		// If the timestamp fails to parse, date_formatted and time_formatted become empty, while d
		// and date_formatted_no_year stay null. In the AFLW build, the numeric date is replaced by
		// the full weekday name, a comma, the full month name and the day of month, in the default
		// locale.
		try {
			this.d = DateFormatter.parseIso8601(timestamp);
			time_formatted = DateFormatter.formatTime(d, false);
			date_formatted = DateFormatter.formatNumericDate(d);
			date_formatted_no_year = DateFormatter.formatDate(d, DateFormatter.DATE_FORMATTER_NO_YEAR);
			
			if(Config.isAFLWApp()){
				SimpleDateFormat format = new SimpleDateFormat("EEEE',' MMMM d");
				date_formatted = format.format(d);
			}
		} catch (ParseException e) {
			date_formatted = time_formatted = "";
		}

		// This runs after the date block, so a TBA game shows its TBA text in place of the clock
		// time even when the timestamp parsed.
		if (isTBA)
		{
			time_formatted = tBAText;
		}
		
		this.disabledMatchCenter = gameNode.getBooleanChildWithName("DisableMatchcentre");

		home_team = new Team(gameNode.getChildWithName(NODE_HOME));
		away_team = new Team(gameNode.getChildWithName(NODE_AWAY));

		this.scheduleHeader = gameNode.getTextForChild("ScheduleHeader");

		try {
			// The header falls back to a short month-and-day string built from d; any exception
			// thrown while formatting leaves it empty.
			if (TextUtils.isEmpty(this.scheduleHeader))
				this.scheduleHeader = DateFormatter.formatDate(d, DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR);
		} catch (Exception e) {
			scheduleHeader = "";
		}
		
		// hasTickets comes from the HasLink attribute, while the label and link are read either
		// way; ScoreAdapter shows the ticket button only when hasTickets is true.
		Node ticketsNode = gameNode.getChildWithName("Tickets");
		hasTickets = ticketsNode.getBooleanAttributeWithName("HasLink");
		ticketsLabel = ticketsNode.getAttributeWithName("Label");
		ticketsUrl = ticketsNode.getTextForChild("Link");
		
		this.cardData = new CardData(gameNode.getChildWithName("CardData"));
	}

	@Override
	public CardData getCardData() {
		return cardData;
	}
}
