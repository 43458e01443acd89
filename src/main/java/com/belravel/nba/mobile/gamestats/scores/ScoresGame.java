/*
 * Models one game item for the scores list, either parsed from a game node or as an ad-only item,
 * and exposes it to the recycler adapter through ScoresRecyclerViewAdapter.Item. The node
 * constructor reads state, clock, venue, timestamp, teams, media, betting, buttons and tickets
 * into fields that most getters return directly. The ad constructor sets only ad and isInlineAd,
 * so team and state getters on such an item hit null fields, and ad getters on a parsed game hit a
 * null ad. Interface values this feed lacks come back as fixed null, false or empty results.
 */
package com.belravel.nba.mobile.gamestats.scores;

import android.text.TextUtils;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.data.Betting;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.recycler.ScoresRecyclerViewAdapter;
import com.belravel.nba.mobile.util.config.Config;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ScoresGame implements ScoresRecyclerViewAdapter.Item, Serializable
{
	/**
	 * Fixed so that serialized instances stay readable as long as the class shape remains
	 * compatible.
	 */
	private static final long serialVersionUID = -1645593220660644186L;

	private static final String ATTR_ID = "Id";
	private static final String NODE_HOME = "HomeTeam";
	private static final String NODE_AWAY = "AwayTeam";

	private static final String NODE_LINE1 = "Line1";
	private static final String NODE_LINE2 = "Line2";

	public String game_id;
	public Team home_team;
	public Team away_team;
	public String timestamp;
	public String time_formatted;
	public String date_formatted;
	public String state_string;
	public String clock;
	public String period;
	public String venue;
	public String venueCity;
	public boolean isTBA;
	/**
	 * Stays empty unless the game is TBA; then it holds the feed text, or "TBA" when that text is
	 * empty.
	 */
	public String tBAText="";
	public AdsData.Ad ad;
	public boolean isInlineAd;
	public GameState state;
	public ArrayList<MediaItem> gameMedia;
	public List<BoxScoreData.HeadlineButton> gameButtons;
	public List<BoxScoreData.HeadlineButton> buttons;
	public boolean disableMatchCentre;
	public AdsData.GameSponsor sponsor;
	private String ticketsLabel;
	private String ticketsUrl;
	private boolean hasTickets;
	private boolean hasButtons;
	/**
	 * Left null when the timestamp fails to parse.
	 */
	public GregorianCalendar timestamp_cal;
	public Betting betting;

	public enum GameState
	{
		PREVIEW,
		CURRENT,
		FINAL;
		
		/**
		 * Maps the feed code: "P" or "S" give PREVIEW, "F" gives FINAL, and any other value,
		 * including an empty string, gives CURRENT. A null argument throws NullPointerException,
		 * because equals is called on it.
		 */
		public static GameState fromString(String state)
		{
			if(state.equals("P") || state.equals("S"))
				return PREVIEW;
			else if(state.equals("F"))
				return FINAL;
			else
				return CURRENT;
		}
	}
	
	/**
	 * Builds an ad-only item; nothing is parsed, so game_id, the teams and state stay null.
	 */
	public ScoresGame(AdsData.Ad ad,boolean isInlineAd)
	{
		this.ad=ad;
		this.isInlineAd = isInlineAd;

	}

	public ScoresGame(Node g_node)
	{
		game_id = g_node.getAttributeWithName(ATTR_ID);
		isTBA = (g_node.getBooleanChildWithName("IsTBA"));
		if(isTBA){
			tBAText = g_node.getTextForChild("TBAText");
			if(tBAText.equalsIgnoreCase("")){
				tBAText="TBA";
			}
		}
		disableMatchCentre = g_node.getBooleanChildWithName("DisableMatchcentre");
		gameMedia=new ArrayList<MediaItem>();
		if(g_node.hasChildWithName("GameMedia")){
			Node itemsNode = g_node.getChildWithName("GameMedia");
			for(Node item : itemsNode.getChildrenWithName("Item")){
				gameMedia.add(new MediaItem(item));
			}
		}

		if (g_node.hasChildWithName("Betting")) {
			betting = new Betting(g_node.getChildWithName("Betting"));
		}

		state = GameState.fromString(g_node.getTextForChild("State"));
		state_string = g_node.getTextForChild("GameState");
		period = g_node.getTextForChild("Period");
		clock = g_node.getTextForChild("Clock");
		venue = g_node.getTextForChild("Venue");
		venueCity = g_node.getTextForChild("VenueCity");
		if(Config.isBigEastApp()){
			// Big East feeds carry the timestamp as an attribute on Date; if that attribute is
			// empty, the Timestamp child used by every other config is read instead.
			timestamp = g_node.getChildWithName("Date").getAttributeWithName("Timestamp");
			if(timestamp.equals("")){
				timestamp = g_node.getTextForChild("Timestamp");
			}
		}else{
			timestamp = g_node.getTextForChild("Timestamp");
		}
		try
		{
			// The parsed ISO 8601 instant feeds the calendar, a time string, and a date string
			// made of abbreviated weekday, comma, day number and abbreviated month. On a parse
			// error both strings become empty and timestamp_cal stays null.
			Date d = DateFormatter.parseIso8601(timestamp);
			timestamp_cal = new GregorianCalendar();
			timestamp_cal.setTime(d);
			time_formatted = DateFormatter.formatTime(d, false);
			date_formatted = DateFormatter.formatDate(d, new SimpleDateFormat("EEE',' d MMM"));
		}
		catch (ParseException e)
		{
			time_formatted = date_formatted = "";
		}
		// Runs after the date parse, so the TBA text replaces whatever time was formatted.
		if (isTBA){
			time_formatted = tBAText;
		}
		
		// In the Team/Opponent layout, Team becomes home_team and Opponent becomes away_team with
		// no venue check, and the scores come from the game's HomeScore and AwayScore attributes;
		// otherwise the HomeTeam and AwayTeam nodes are read.
		if(g_node.hasChildWithName("Team") && g_node.hasChildWithName("Opponent"))
		{
			home_team = new Team(g_node.getChildWithName("Team"));
			away_team = new Team(g_node.getChildWithName("Opponent"));

			home_team.score = g_node.getAttributeWithName("HomeScore");
			away_team.score = g_node.getAttributeWithName("AwayScore");
		}
		else
		{
			home_team = new Team(g_node.getChildWithName(NODE_HOME));
			away_team = new Team(g_node.getChildWithName(NODE_AWAY));
		}



		//game buttons
		gameButtons = new ArrayList<>();
		// Both button lists are created before the node is checked, so they are empty rather than
		// null when GameButtons or Buttons is absent.
		Node gameButtonsNode = g_node.getChildWithName("GameButtons");
		if(gameButtonsNode != null && gameButtonsNode.hasChildWithName("Button")){
			for(Node buttonNode : gameButtonsNode.getChildrenWithName("Button")){
				gameButtons.add(new BoxScoreData.HeadlineButton(buttonNode));
			}
			DLog.v("Added "+gameButtons.size()+ " game buttons");
		}

		//buttons
		buttons = new ArrayList<>();
		Node buttonsNode = g_node.getChildWithName("Buttons");
		if(buttonsNode != null && buttonsNode.hasChildWithName("Button")){
			for(Node buttonNode : buttonsNode.getChildrenWithName("Button")){
				buttons.add(new BoxScoreData.HeadlineButton(buttonNode));
			}
			DLog.v("Added "+buttons.size()+ " buttons");
			// hasButtons is set only for the Buttons list, not for GameButtons.
			hasButtons = true;
		}

		//ticketing
		Node ticketsNode = g_node.getChildWithName("Tickets");
		// hasTickets comes from the HasLink attribute; the label and link are read whether or not
		// that flag is set.
		hasTickets = ticketsNode.getBooleanAttributeWithName("HasLink");
		ticketsLabel = ticketsNode.getAttributeWithName("Label");
		ticketsUrl = ticketsNode.getTextForChild("Link");
	}

	@Override
	public String getId()
	{
		return game_id;
	}

	@Override
	public boolean isInlineAd() {
		return isInlineAd;
	}

	@Override
	public boolean hasTicketsLink()
	{
		// Needs both the flag and a non-empty link, so HasLink true with an empty Link gives
		// false.
		return hasTickets && !TextUtils.isEmpty(ticketsUrl);
	}

	@Override
	public String getTicketsLabel()
	{
		return ticketsLabel;
	}

	@Override
	public String getTicketsUrl()
	{
		return ticketsUrl;
	}

	@Override
	public String getAdImageUrl() {
		// Valid only on ad items; on a game parsed from a node, ad is null.
		return ad.image_url;
	}

	@Override
	public String getAdUrl() {
		return ad.clickthrough_url;
	}

	@Override
	public String getAdTitle() {
		return ad.title;
	}

	@Override
	public String getAdId() {
		return ad.id;
	}

	@Override
	public ArrayList<MediaItem> getMediaItems() {
		return gameMedia;
	}

	@Override
	public String getHomeTricode() {
		return home_team.triCode;
	}

	@Override
	public String getAwayTricode() {
		return away_team.triCode;
	}

	@Override
	public String getHomeScore() {
		return home_team.score;
	}

	@Override
	public String getAwayScore() {
		return away_team.score;
	}

	@Override
	public boolean isCurrentGame() {
		return state==GameState.CURRENT;
	}

	@Override
	public boolean isGamePreview() {
		return state==GameState.PREVIEW;
	}

	@Override
	public boolean isGameFinal() {
		return state==GameState.FINAL;
	}

	@Override
	public String getGameState() {
		// Returns the enum name, such as CURRENT, not the feed's state_string.
		return state.name();
	}

	@Override
	public String getHomeTeamName() {
		return home_team.name;
	}

	@Override
	public String getAwayTeamName() {
		return away_team.name;
	}

	@Override
	public String getGameTime() {
		return time_formatted;
	}

	@Override
	public String getGameDate() {
		return date_formatted;
	}

	@Override
	public String getVenue() {
		return venue;
	}

	@Override
	public String getVenueCity() {
		return venueCity;
	}

	@Override
	public String getHomeTeamRecord() {
		return home_team.record;
	}

	@Override
	public String getAwayTeamRecord() {
		return away_team.record;
	}

	@Override
	public void setSponsor(AdsData.GameSponsor sponsor) {
		this.sponsor=sponsor;
	}

	@Override
	public AdsData.GameSponsor getSponsor() {
		return sponsor;
	}

	@Override
	public boolean ishomeGame() {
		// This item does not track home games, so it reports false.
		return false;
	}

	@Override
	public String getAwayLadderPosition()
	{
		// Ladder, score detail, result and round values are not parsed here, so these getters
		// return null and callers must handle that.
		return null;
	}

	@Override
	public String getAwayScoreDetail()
	{
		return null;
	}

	@Override
	public String getAwayScoreDetailFull()
	{
		return null;
	}

	@Override
	public String getHomeLadderPosition()
	{
		return null;
	}

	@Override
	public String getHomeScoreDetail()
	{
		return null;
	}

	@Override
	public String getHomeScoreDetailFull()
	{
		return null;
	}

	@Override
	public Object getObject()
	{
		// Returns the item itself, so adapter code can get back the ScoresGame.
		return this;
	}

	@Override
	public String getResult() {
		return null;
	}

	@Override
	public String getResultFull() {
		return null;
	}

	@Override
	public String getRoundText() {
		return null;
	}

	@Override
	public String getTVInfo() {
		// Returns an empty string rather than null, unlike the other values this item lacks.
		return "";
	}

	@Override
	public boolean isBye() {
		return false;
	}
}
