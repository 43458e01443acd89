/*
 * Holds one team's row in a standings table, read from the attributes of a Standing node. The
 * constructor fills the public fields from the node; two nested enums turn the Qualification and
 * Change codes into constants, and the CardData child is kept for getCardData.
 */
package com.belravel.nba.mobile.standings.data;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

public class Standing extends StatsGroups implements CardData.CardDataProvider 
{
	private static final long serialVersionUID = 8253238418579753000L;

	private static final String ATTR_TEAM = "Team";
	private static final String ATTR_MASCOT = "Mascot";
	private static final String ATTR_TEAM_ID = "Id";
	private static final String ATTR_CITY = "City";
	private static final String ATTR_TRICODE = "TriCode";
	private static final String ATTR_DISPLAY_RANK = "DisplayRank";
	private static final String ATTR_CONF_RANK = "ConfRank";
	private static final String ATTR_DIV_RANK = "DivRank";
	private static final String ATTR_CLINCH = "Clinch";
	private static final String ATTR_DEFAULT = "DefaultTeam";
	private static final String ATTR_DIV_RECORD = "Div";
	private static final String ATTR_DIV_LEAGUE = "Lea";
	private static final String ATTR_CONF_RECORD = "Conf";
	private static final String ATTR_QUALIFICATION_TYPE = "Qualification";
	private static final String ATTR_POSITION_TYPE = "Change";
	private static final String ATTR_PCT = "Pct";

	public String team, teamId, clinch, triCode;
	public String pctStat;
	/**
	 * Conference and League sort their team lists by this value.
	 */
	public int conf_rank;
	public int div_rank;
	public String confRecord, leagueRecord, mascot, city, divRecord, displayRank;
	/**
	 * hasDivider is what Conference and League scan to set their dividerIndex; is_client_team
	 * comes from DefaultTeam.
	 */
	public boolean is_client_team, hasDivider, teamPageAvailable;
	public QualificationType qualificationType;
	public PositionType positionType;
	private CardData cardData;


	public Standing(Node resultNode) {
		super(resultNode);
		teamId = resultNode.getAttributeWithName(ATTR_TEAM_ID);
		team = resultNode.getAttributeWithName(ATTR_TEAM);
		clinch = resultNode.getAttributeWithName(ATTR_CLINCH);
		triCode = resultNode.getAttributeWithName(ATTR_TRICODE);
		teamId = resultNode.getAttributeWithName(ATTR_TEAM_ID);
		hasDivider = resultNode.getBooleanAttributeWithName("HasDivider");
		// ConfRank must be an integer: unlike DivRank below, a missing or non-numeric value is not
		// caught, so the NumberFormatException leaves the constructor.
		conf_rank = Integer.parseInt(resultNode.getAttributeWithName(ATTR_CONF_RANK));
		hasDivider = resultNode.getBooleanAttributeWithName("HasDivider");
		qualificationType = QualificationType.fromString(resultNode.getAttributeWithName(ATTR_QUALIFICATION_TYPE));
		positionType = PositionType.fromString(resultNode.getAttributeWithName(ATTR_POSITION_TYPE));

		// A DivRank that fails to parse is logged and stored as 0, so the row is still built.
		try {
			div_rank = Integer.parseInt(resultNode.getAttributeWithName(ATTR_DIV_RANK));
		} catch (NumberFormatException ex) {
			DLog.v("NumberFormatException parsing DivRank");
			div_rank = 0;
		}
        is_client_team = resultNode.getBooleanAttributeWithName(ATTR_DEFAULT);
        displayRank = resultNode.getAttributeWithName(ATTR_DISPLAY_RANK);

		// Built from the CardData child and handed out unchanged by getCardData.
		cardData = new CardData(resultNode.getChildWithName("CardData"));

		divRecord = resultNode.getAttributeWithName(ATTR_DIV_RECORD);
		confRecord = resultNode.getAttributeWithName(ATTR_CONF_RECORD);
		leagueRecord = resultNode.getAttributeWithName(ATTR_DIV_LEAGUE);

        mascot = resultNode.getAttributeWithName(ATTR_MASCOT);
        city = resultNode.getAttributeWithName(ATTR_CITY);
        pctStat = resultNode.getAttributeWithName(ATTR_PCT);
	}

	@Override
	public CardData getCardData() 
	{
		return cardData;
	}

	public enum QualificationType {
		QUALIFIED,
		PROMOTED,
		PLAYOFFS,
		RELEGATED,
		CONTINENTAL1,
		CONTINENTAL2,
		NONE;

		/**
		 * The whole string is matched, so a combined value such as "3" or "12" falls to NONE; str
		 * must be non-null, since a switch on a null String throws NullPointerException.
		 */
		public static QualificationType fromString(String str) {
			switch(str) {
				case "1": return QUALIFIED;
				case "2": return PROMOTED;
				case "4": return PLAYOFFS;
				case "8": return RELEGATED;
				case "16": return CONTINENTAL1;
				case "32": return CONTINENTAL2;
				case "0": return NONE;
				default: return NONE;
			}
		}

	}

	public enum PositionType {
		EQUAL,
		UP,
		DOWN;

		/**
		 * Matching is case-sensitive: any string other than exactly "U" or "D", such as "u",
		 * yields EQUAL; str must be non-null.
		 */
		public static PositionType fromString(String str) {
			/*
			"U" = up
			"D" = down
			"E" = equal
			*/
			switch(str) {
				case "U": return UP;
				case "D": return DOWN;
			}
			return EQUAL;
		}
	}
	
}
