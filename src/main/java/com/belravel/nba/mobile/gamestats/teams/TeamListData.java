/*
 * Turns one team-list XML node into home and away teams, ins and outs, field, interchange and
 * emergency sections, and a flat player list. Each has flag is set only when the matching child
 * node exists, and each section object is built whatever the flags say. The flat basicPlayerList
 * puts a header entry, made from Team data, before each side's players so that one list can show
 * both teams.
 */
package com.belravel.nba.mobile.gamestats.teams;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamListData
{

	public boolean			hasEmergencies;
	public Team				HomeTeam;
	public Team				AwayTeam;
	public boolean			hasInsOuts;
	public InsOuts 			InsSection;
	public InsOuts			OutsSection;
	public boolean			hasFieldData;
	public TeamListSection 	FieldSection;
	public boolean			hasInterchanges;
	public TeamListSection 	InterchangeSection;
	public TeamListSection 	EmergencySection;
	public boolean 			hasBasicPlayerList;
	private TeamListSection BasicPlayerList;
	
	
	public ArrayList<Player> basicPlayerList;
	
	public TeamListData(Node data) 
	{
		// Each has flag below is true only when its child node is present. The two sides of
		// hasInsOuts are joined by or, so either the ins node or the outs node is enough.
		HomeTeam 			= new Team( data.getChildWithName("HomeTeam") );
		AwayTeam 			= new Team( data.getChildWithName("AwayTeam") );
		if ( data.hasChildWithName( "InsSection" ) || data.hasChildWithName( "OutsSection" ) )
		{
			hasInsOuts = true;
		}
		InsSection			= new InsOuts( data.getChildWithName( "InsSection" 	 ) );
		OutsSection			= new InsOuts( data.getChildWithName( "OutsSection" 	 ) );
		if ( data.hasChildWithName( "FieldSection" ) )
		{
			hasFieldData = true;
		}
		FieldSection		= new TeamListSection( data.getChildWithName( "FieldSection" 	) );
		if ( data.hasChildWithName( "InterchangeSection" ) )
		{
			hasInterchanges = true;
		}
		
		InterchangeSection	= new TeamListSection( data.getChildWithName( "InterchangeSection" 	) );
		
		if ( data.hasChildWithName( "EmergencySection" ) )
		{
			hasEmergencies = true;
		}
		EmergencySection	= new TeamListSection( data.getChildWithName( "EmergencySection" 	) );
		
		if ( data.hasChildWithName( "BasicPlayerList" ) )
		{
			hasBasicPlayerList = true;
		}
		BasicPlayerList		= new TeamListSection( data.getChildWithName( "BasicPlayerList" 	) );
		
		// The 2 reserves space for the two header entries. For example, 3 home and 4 away players
		// give a capacity of 9, filled in the order: home header, 3 home players, away header, 4
		// away players.
		basicPlayerList = new ArrayList<Player>( 2 + BasicPlayerList.Away.size() + BasicPlayerList.Home.size() );
		
		String homeIconUrl = LogoFactory.logoUrl(HomeTeam.getTriCode(), LogoFactory.BackgroundType.FLAG);
		// The header entry holds the team name, a flag-style logo URL built from the tri-code, and
		// the tri-code as its id. isTeamHeader marks it apart from parsed players.
		basicPlayerList.add( new Player( this.HomeTeam.getName(), homeIconUrl, this.HomeTeam.TriCode ) );
		basicPlayerList.addAll( BasicPlayerList.Home );
		
		String awayIconUrl = LogoFactory.logoUrl(AwayTeam.getTriCode(), LogoFactory.BackgroundType.FLAG);
		basicPlayerList.add( new Player( this.AwayTeam.getName(), awayIconUrl, this.AwayTeam.TriCode ) );
		basicPlayerList.addAll( BasicPlayerList.Away );
	}
	
	/**
	 * One side-split list of players under a titled node, such as players coming in or going out.
	 */
	public class InsOuts
	{
		String		Title;
		public ArrayList<Player>	Home;
		public ArrayList<Player>	Away;
		
		public InsOuts( Node data )
		{
			Title 					= data.getAttributeWithName( "Title" );
			Node NodeHome 			= data.getChildWithName( "Home" );
			Node NodeAway 			= data.getChildWithName( "Away" );
			
			Home = new ArrayList<Player>( NodeHome.countChildrenWithName( "Player" ) );
			Away = new ArrayList<Player>( NodeAway.countChildrenWithName( "Player" ) );
			
			for ( Node home : NodeHome.getChildrenWithName( "Player" ) )
			{
				Home.add( new Player( home ) );
			}
			
			for ( Node away : NodeAway.getChildrenWithName( "Player" ) )
			{
				Away.add( new Player( away ) );
			}
		}
		
		/**
		 * Treats missing lists like empty ones, so the result is true when either list is null or
		 * when both are empty.
		 */
		public boolean isEmpty()
		{
			if ( Home == null || Away == null )
				return true;
			
			return (Home.isEmpty() && Away.isEmpty());
		}
	}
	
	/**
	 * Keeps the players of a section both in document order, in the lists, and keyed by
	 * PositionId, in the maps.
	 */
	public class TeamListSection
	{
		public HashMap<String, Player> 	HomeMap;
		public HashMap<String, Player> 	AwayMap;
		public ArrayList<Player> 		Home;
		public ArrayList<Player> 		Away;
		
		public TeamListSection( Node data ) 
		{
			Node NodeHome 			= data.getChildWithName( "Home" );
			Node NodeAway 			= data.getChildWithName( "Away" );
			HomeMap				= new HashMap<String, TeamListData.Player>( NodeHome.countChildrenWithName( "Player" ) );
			AwayMap				= new HashMap<String, TeamListData.Player>( NodeAway.countChildrenWithName( "Player" ) );
			Home				= new ArrayList<Player>( NodeHome.countChildrenWithName( "Player" ) );
			Away				= new ArrayList<Player>( NodeAway.countChildrenWithName( "Player" ) );
			
			for ( Node home : NodeHome.getChildrenWithName( "Player" ) )
			{
				Player p = new Player( home );
				// If two players share a PositionId, the later one replaces the earlier one in the
				// map, while the list keeps both. A missing PositionId is stored under the null
				// key.
				HomeMap.put( p.PositionId, p );
				Home.add( p );
			}
			
			for ( Node away : NodeAway.getChildrenWithName( "Player" ) )
			{
				Player p = new Player( away );
				AwayMap.put( p.PositionId, p );
				Away.add( p );
			}
			
		}
		
	}
	
	public class Team
	{
		String	TriCode;
		String	Id;
		String	Name;
		String	FullName;
		
		public Team(Node data) 
		{
			TriCode 	= data.getAttributeWithName( "TriCode" 	);
			Id 			= data.getAttributeWithName( "Id" 		);
			Name 		= data.getAttributeWithName( "Name" 	);
			FullName 	= data.getAttributeWithName( "FullName" );
		}

		public String getTriCode() {
			return TriCode;
		}

		public String getName() {
			return Name;
		}

		public String getFullName() {
			return FullName;
		}
	}

	public class Player
	{
		String 	Id;
		String 	Name;
		String 	FullName;
		String 	Reason;
		String 	Number;
		String	Position;
		String	PositionId;
		String	ImageUrl;
		boolean IsNew;
		boolean isTeamHeader;
		
		public String getImageUrl() {
			return ImageUrl;
		}
		public boolean isNew() {
			return IsNew;
		}

		public boolean isTeamHeader() {
			return isTeamHeader;
		}

		/**
		 * Reads every field from attributes except ImageUrl, which comes from the text of a child
		 * node.
		 */
		public Player(Node data) 
		{
			Id 			= data.getAttributeWithName( "Id" 			);
			Name 		= data.getAttributeWithName( "Name" 		);
			FullName 	= data.getAttributeWithName( "FullName" 	);
			Reason 		= data.getAttributeWithName( "Reason" 		);
			Number 		= data.getAttributeWithName( "Number" 		);
			Position 	= data.getAttributeWithName( "Position" 	);
			PositionId 	= data.getAttributeWithName( "PositionId" 	);
			ImageUrl	= data.getTextForChild( 	 "ImageUrl"		);
			IsNew		= data.getBooleanAttributeWithName("IsNew");
		}

		/**
		 * Builds a team header row rather than a parsed player. Number, Position and PositionId
		 * stay null.
		 */
		public Player(String Name, String ImageUrl, String Id)
		{
			this.Name = Name;
			this.ImageUrl = ImageUrl;
			isTeamHeader = true;
			this.Id = Id;
		}

		public CharSequence getName() {
			return Name;
		}

		public CharSequence getId() {
			return Id;
		}

		public CharSequence getNumber() {
			return Number;
		}
	}
	
	
}
