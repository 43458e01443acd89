/*
 * Parses one schedule entry from an XML Node into public fields that the list adapters read
 * directly. The constructor reads the game's attributes and its Opponent, Team, Date, Tickets,
 * Buttons, SecondaryButtons, Betting, CardData and Sponsor children. It then derives display
 * strings from the Date child's ISO-8601 Timestamp, falling back to the raw Time and Date
 * attributes when that fails. Nested Button objects carry each action's title, link and colors.
 * setTeam and setGameSectionHeading let callers fill in data after parsing, and CardData is
 * exposed through the CardDataProvider interface.
 */
package com.belravel.nba.mobile.schedule.data;

import android.content.Context;
import android.text.TextUtils;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.CardData;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.data.Betting;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ScheduleGame implements CardData.CardDataProvider, Serializable
{
	public enum Type
	{
		SCHEDULED,  // scheduled for the future
		FINAL,       // completed game
		BYE,        // bye week
		CURRENT    // live game
			;
		/**
		 * Maps the one-letter code: S, B and C give SCHEDULED, BYE and CURRENT, and every other
		 * value, including an empty or unknown code, falls through to FINAL. type_str must be
		 * non-null, because equals is called on it.
		 */
		public static Type fromString(String type_str) {
			if (type_str.equals("S")) {
				return SCHEDULED;		
			}
			else if (type_str.equals("B")) {
				return BYE;		
			}
			else if (type_str.equals("C")) {
				return CURRENT;		
			}
			else {
				return FINAL;		
			}
		}
	}

	/**
	 * The Opponent, Date, Tickets, CardData and Sponsor children are dereferenced without a
	 * hasChildWithName check, so the node is expected to carry them. Team, Betting, Buttons and
	 * SecondaryButtons are optional and are only read when present.
	 */
	public ScheduleGame(Node node)
	{
		final Node opp_node = node.getChildWithName(NODE_OPPONENT);
		opponent = new Opponent(opp_node);
		if(node.hasChildWithName("Team"))
			team = new Team(node.getChildWithName("Team"));
		home = node.getBooleanAttributeWithName (ATTR_HOME);
		isTBA = node.getChildWithName(ATTR_DATE).getBooleanAttributeWithName("IsTBA");
		isTBATime = node.getChildWithName(ATTR_DATE).getBooleanAttributeWithName("IsTBATime");
		dateTextAttr = node.getChildWithName(ATTR_DATE).getAttributeWithName("Text");

		type = Type.fromString(node.getAttributeWithName (ATTR_TYPE));

		id = node.getAttributeWithName (ATTR_ID);
		date = node.getAttributeWithName (ATTR_DATE);
		time = node.getAttributeWithName (ATTR_TIME);
		network = node.getAttributeWithName (ATTR_NET);
		tv = node.getAttributeWithName ("TV");
		radio = node.getAttributeWithName ("Radio");
		result = node.getAttributeWithName (ATTR_RESULT);
		home_score = node.getAttributeWithName("HomeScore");
		away_score = node.getAttributeWithName("AwayScore");
		clock = node.getAttributeWithName("Clock");
		quarter = node.getAttributeWithName("Quarter");
		resultToString = node.getAttributeWithName("WLT");
		quarterShortHand = node.getAttributeWithName("QuarterShorthand");
		// Read before the timestamp is parsed so that a header sent in the XML wins; the short
		// month format is only filled in below when this is empty.
		scheduleHeader = node.getAttributeWithName("ScheduleHeader");
        penaltyText = node.getTextForChild("PenaltyResultLong");

		venue = node.getAttributeWithName("Venue");
		state = node.getAttributeWithName("GameState");
		round = node.getAttributeWithName("Round");

		// The names cross over: week holds the Label attribute and weekLabel holds the Week
		// attribute. The bye row prints week, and the game row prints weekLabel.
		week = node.getAttributeWithName("Label");
		weekLabel = node.getAttributeWithName("Week");

		// Date data fields
		final Node dateNode = node.getChildWithName(ATTR_DATE);
		timestamp = dateNode.getAttributeWithName("Timestamp");
		dateTime = dateNode.getAttributeWithName(ATTR_TIME);
		dateText = dateNode.getAttributeWithName("Text");
		// tbaText is only read for TBA games and stays null otherwise.
		if(isTBA) {
            tbaText = dateNode.getAttributeWithName("TBAText");
        }

		// Created before any parsing that can be skipped, so buttons and secondaryButtons are
		// empty rather than null when the node has no button children; the adapter calls
		// buttons.size() unguarded.
		buttons = new ArrayList<Button>();
		if(node.hasChildWithName("Betting")) {
            betting = new Betting(node.getChildWithName("Betting"));
        }

        secondaryButtons = new ArrayList<Button>();
		try {
			// On success dateObject holds the parsed instant, time_formatted comes from
			// formatTime, and date_formatted uses the weekday, month and day pattern with US
			// locale names.
			dateObject = DateFormatter.parseIso8601(timestamp);
			time_formatted = DateFormatter.formatTime(dateObject, false);
			date_formatted = DateFormatter.formatDate(dateObject,
					new SimpleDateFormat("EEE',' MMM d", Locale.US));
			date_formatted_no_year = DateFormatter.formatDate(dateObject,
					DateFormatter.DATE_FORMATTER_NO_YEAR);
			if(TextUtils.isEmpty(scheduleHeader)){
				scheduleHeader = DateFormatter.formatDate(dateObject,
						DateFormatter.DATE_FORMATTER_MONTH_SHORT_NO_YEAR);

			}
		} catch (ParseException e) {
			// On a parse failure the raw Time and Date attributes are shown instead. dateObject
			// and date_formatted_no_year stay null, and scheduleHeader keeps whatever the XML
			// gave.
			time_formatted = time;
			date_formatted = date;
		}
		
		final Node tickets_node = node.getChildWithName("Tickets");
		has_tickets_link = tickets_node.getBooleanAttributeWithName("HasLink");
		tickets_url = tickets_node.getTextForChild("Link");
		
		tickets_label = tickets_node.getAttributeWithName("Label");
		// An empty label is replaced so that the tickets button never shows blank text; the
		// adapter uppercases this value for display and for the web page title.
		if(tickets_label.length() == 0)
		{
			tickets_label = "BUY TICKETS";
		}
		
		if(node.hasChildWithName("Buttons")) {
			Node buttons_node = node.getChildWithName("Buttons");
			// Buttons keep document order; the list adapter only shows and acts on the first one.
			for(Node b_node : buttons_node.getChildrenWithName("Button")) {
				buttons.add(new Button(b_node));
			}
		}

        if(node.hasChildWithName("SecondaryButtons")) {
            Node buttons_node = node.getChildWithName("SecondaryButtons");
            for(Node b_node : buttons_node.getChildrenWithName("Button")) {
                secondaryButtons.add(new Button(b_node));
            }
        }

		cardData = new CardData(node.getChildWithName("CardData"));

		final Node sponsorNode = node.getChildWithName("Sponsor");
		sponsorLabel = sponsorNode.getTextForChild("Label");
		sponsorImageUrl = sponsorNode.getTextForChild("ImageUrl");
	}

	/**
	 * The constructor never sets gameSectionHeading, so it stays null until this setter is called.
	 */
	public void setGameSectionHeading(String str){
		gameSectionHeading = str;
	}

	public void setTeam(Team team){
		this.team = team;
	}

	public String penaltyText = "";
	public Opponent opponent;
	public Team team;
	public boolean home;
	public Type type;

	public ArrayList<Button> buttons;
    public ArrayList<Button> secondaryButtons;
	public boolean isTBA;
	private CardData cardData;
	public boolean isTBATime;
	public String dateTextAttr;


    /**
     * Inner non-static class, so each Button keeps a reference to its ScheduleGame and is
     * serialized along with it.
     */
    public class Button implements Serializable{
		private static final long serialVersionUID = 3360825948108853252L;
		public String Title, URL, imageUrl, backgroudColor, textColor;
		public YCUrl ycUrl;
		public Button(Node node)
		{
			Title = node.getTextForChild("Title");
			// URL is preferred over Url. If neither child exists, URL and ycUrl both stay null.
			if(node.hasChildWithName("URL")) {
				URL = node.getTextForChild("URL");
				ycUrl = new YCUrl(node.getTextForChild("URL"));
			}else if(node.hasChildWithName("Url")) {
				URL = node.getTextForChild("Url");
				ycUrl = new YCUrl(node.getTextForChild("Url"));
			}
			imageUrl = node.getTextForChild("ImageURL");
            backgroudColor = node.getTextForChild("BackgroundColor");
            textColor = node.getTextForChild("TextColor");
		}

		/**
		 * The hex string from BackgroundColor is converted via UiUtils, with cards_BG_color passed
		 * as the default resource color.
		 */
		public int getButtonBGcolor(Context context){

			return UiUtils.colorFromHex(context,backgroudColor, R.color.cards_BG_color);
		}

		/**
		 * Same conversion as the background, with cards_primary_text_color as the default.
		 */
		public int getButtonTextcolor(Context context){

			return UiUtils.colorFromHex(context,textColor,R.color.cards_primary_text_color);
		}
	}

	private static final String ATTR_HOME = "Home";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_TRI = "TriCode";
	private static final String ATTR_DATE = "Date";
	private static final String ATTR_TIME = "Time";
	private static final String ATTR_NET = "Network";
	private static final String ATTR_RESULT = "Result";
	private static final String ATTR_ID = "Id";
	private static final String ATTR_TYPE = "Type";

	private static final String NODE_OPPONENT = "Opponent";

	public String id, date, time, network, tv, radio, result,
					timestamp, dateTime, dateText, time_formatted,
					date_formatted, date_formatted_no_year, resultToString, week, clock,
					quarter, home_score, away_score, state, round, venue, quarterShortHand,
					weekLabel, scheduleHeader, tickets_label;

    public String sponsorLabel, sponsorImageUrl, tbaText;
    public boolean has_tickets_link;
	public String tickets_url;
	public Betting betting;

	private static final long serialVersionUID = -4821337836768727997L;
	
	public Date dateObject;

	public boolean isDefault = false;

	public String gameSectionHeading;

	/**
	 * Returns the CardData built from the CardData child during construction.
	 */
	@Override
	public CardData getCardData()
	{
		return cardData;
	}
}
