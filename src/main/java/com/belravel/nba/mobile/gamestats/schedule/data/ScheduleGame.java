/*
 * Parses one schedule Game node into flat public fields for the schedule list and game screens.
 * Opponent details are copied from a Team built from the Opponent child, and scores and texts go
 * through read. The start time is parsed once into a Calendar plus display strings, falling back
 * to the raw feed texts. Tickets, media items, the feed's button and card data are read last, and
 * getCardData returns the card data built here.
 */
package com.belravel.nba.mobile.gamestats.schedule.data;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.scores.Team;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One "Game" node of a team schedule, seen from the schedule's team: the opponent's details are
 * flat fields, the team itself is the optional "Team" child (null without one). Kept in lists,
 * view tags and intents, so every field is Serializable.
 */
public class ScheduleGame implements CardData.CardDataProvider, Serializable
{
	private static final long serialVersionUID = 1L;

	public enum Type
	{
		SCHEDULED, FINAL, BYE, CURRENT;

		/** "S", "B" and "C" are scheduled, bye and live; any other code (or none) is final. */
		public static Type fromString(String code)
		{
			// A null code matches none of these and so counts as FINAL.
			if ("S".equals(code))
				return SCHEDULED;
			if ("B".equals(code))
				return BYE;
			if ("C".equals(code))
				return CURRENT;
			return FINAL;
		}
	}

	public String id;
	public Type type;
	public boolean home;
	public Team team;

	public String opponent, opponentFull, opponentTriCode, opponentRecord, opponentLogoUrl,
			opponentLadderPosition;
	public String homeLogoUrl;

	public String homeScore, awayScore, homeScoreDetail, awayScoreDetail, homeScoreDetailFull,
			awayScoreDetailFull;
	public String gameStateString, result, resultFull, round, venue, venueCity, tv, broadcasts;

	/** The start, or null when the Date child's Timestamp does not parse. */
	public Calendar timeStamp;
	public String date_formatted, time_formatted;

	public boolean has_tickets_link;
	public String tickets_label, tickets_url;

	public ArrayList<MediaItem> mediaList;
	/** The feed's own button for the game, replacing the tickets button; null without one. */
	public BoxScoreData.HeadlineButton itemButton;
	public boolean disable_boxscore;

	private CardData cardData;

	public ScheduleGame(Node node)
	{
		id = node.getAttributeWithName("Id");
		type = Type.fromString(node.getAttributeWithName("Type"));
		home = node.getBooleanAttributeWithName("Home");
		// Without a Team child, team stays null, and ScheduleListAdapter then falls back to the
		// schedule's client team.
		if (node.hasChildWithName("Team"))
			team = new Team(node.getChildWithName("Team"));

		// A missing Opponent child still yields a Team with "" fields, so the opponent strings are
		// never null.
		Team opp = new Team(node.getChildWithName("Opponent"));
		opponent = opp.name;
		// Example: FullName "" and Name "Lions" gives opponentFull "Lions".
		opponentFull = opp.fullName.length() > 0 ? opp.fullName : opp.name;
		opponentTriCode = opp.triCode;
		opponentRecord = opp.record;
		opponentLogoUrl = opp.logoUrl;
		opponentLadderPosition = opp.ladder;
		homeLogoUrl = read(node, "HomeLogoUrl");

		homeScore = read(node, "HomeScore");
		awayScore = read(node, "AwayScore");
		homeScoreDetail = read(node, "HomeScoreDetail");
		awayScoreDetail = read(node, "AwayScoreDetail");
		homeScoreDetailFull = read(node, "HomeScoreDetailFull");
		awayScoreDetailFull = read(node, "AwayScoreDetailFull");
		gameStateString = read(node, "GameState");
		result = read(node, "Result");
		resultFull = read(node, "ResultFull");
		round = read(node, "Round");
		venue = read(node, "Venue");
		venueCity = read(node, "VenueCity");
		tv = read(node, "TV");
		broadcasts = read(node, "Broadcasts");
		// parseBoolean is true only for "true" in any case. The trim lets " true " count, and a
		// missing value gives "" and so false.
		disable_boxscore = Boolean.parseBoolean(read(node, "DisableBoxscore").trim());

		// Without a parsable timestamp the raw Date and Time attributes are shown as they are.
		Node dateNode = node.getChildWithName("Date");
		String timestamp = dateNode != null ? dateNode.getAttributeWithName("Timestamp") : null;
		try
		{
			Date date = DateFormatter.parseIso8601(timestamp);
			// GregorianCalendar uses the device's default time zone and locale.
			timeStamp = new GregorianCalendar();
			timeStamp.setTime(date);
			time_formatted = DateFormatter.formatTime(date, false);
			// This pattern in Locale.US renders a date such as "Sat, Mar 4", with English day and
			// month names whatever the device language.
			date_formatted = DateFormatter.formatDate(date, new SimpleDateFormat("EEE',' MMM d", Locale.US));
		}
		catch (ParseException e)
		{
			// Reset so that a game without a parsed start never keeps a calendar, even if the
			// exception came after the calendar was set.
			timeStamp = null;
			time_formatted = read(node, "Time");
			date_formatted = read(node, "Date");
		}

		Node ticketsNode = node.getChildWithName("Tickets");
		if (ticketsNode != null)
		{
			has_tickets_link = ticketsNode.getBooleanAttributeWithName("HasLink");
			// The link is read only from a Link child, while the label may be an attribute or a
			// child.
			tickets_url = ticketsNode.getTextForChild("Link");
			tickets_label = read(ticketsNode, "Label");
		}
		else
			tickets_url = tickets_label = "";
		// Applies to a missing Tickets child and to an empty label alike.
		if (tickets_label.length() == 0)
			tickets_label = "BUY TICKETS";

		// Always non-null and empty without a GameMedia child; only that child's Item children
		// become media items.
		mediaList = new ArrayList<>();
		Node mediaNode = node.getChildWithName("GameMedia");
		if (mediaNode != null)
		{
			for (Node item : mediaNode.getChildrenWithName("Item"))
				mediaList.add(new MediaItem(item));
		}

		if (node.hasChildWithName("ItemButton"))
			itemButton = new BoxScoreData.HeadlineButton(node.getChildWithName("ItemButton"));

		// Built even when there is no CardData child, in which case null is passed.
		cardData = new CardData(node.getChildWithName("CardData"));
	}

	@Override
	public CardData getCardData()
	{
		return cardData;
	}

	/** The node's attribute, else its child's text; "" when neither is there. */
	private static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
