/*
 * Builds a player record from an XML Node, reading attributes such as Id, Name and Class, the
 * ImageUrl and HeroImageUrl child text, and a CardData child, on top of whatever StatsGroups reads
 * from the same node. The three-argument constructor also records a section heading and order, so
 * a list can mix heading entries with real players. The two-argument form feeds it a newly created
 * empty Node for such entries. isHeading decides by an empty id, while isHeader is a separate flag
 * changed only through setHeader.
 */
package com.belravel.nba.mobile.statistics.data;

import android.text.TextUtils;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.util.tablet.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * generic object to represent a player;
 * supports sectioning via heading entries
 */
public class StatisticsPlayer extends StatsGroups implements CardData.CardDataProvider, Serializable
{
	private static final long serialVersionUID = 8573488237708912232L;

	public String id;
    public final String age;
    public final String experience;
    public final String name;
    public final String firstName;
    public final String lastName;
    /**
     * Not final because it falls back to name when the FullName attribute is null or empty.
     */
    public String fullName;
    public final String number;
    public final String position;
    public final String positionLong;
    public final String college;
    public final String height;
    public final String weight;
    public final String year;
    public final String statLine;
    public final String heroImageUrl;
    public final String imageUrl;
    public final String shortName;
    public final String teamName;
    public final String teamId;
    public final String isCaptain;
    public String name_rank;
    public final String number_rank;

    public final String heading;  //  header displays, not a player
    private CardData data; 

    /**
     * Set only through setHeader and independent of isHeading, which looks at id instead.
     */
    public boolean isHeader;
    /**
     * Order of the section this entry belongs to; the Node-only constructor leaves it at 0.
     */
    public int sectionOrder;

	public StatisticsPlayer(Node xml, String heading, int sectionOrder)
	{
		super(xml);
        this.sectionOrder = sectionOrder;
		id        = xml.getAttributeWithName("Id");
        age       = xml.getAttributeWithName("Age");
        experience= xml.getAttributeWithName("Experience");
        name      = xml.getAttributeWithName("Name");
        fullName = xml.getAttributeWithName("FullName");
        // TextUtils.isEmpty covers both null and "", so FullName="" with Name="J. Smith" yields
        // fullName "J. Smith".
        if (TextUtils.isEmpty(fullName)) fullName = name;
        firstName = xml.getAttributeWithName("FirstName");
        lastName  = xml.getAttributeWithName("LastName");
        number    = xml.getAttributeWithName("Number");
        position  = xml.getAttributeWithName("Position");
        positionLong  = xml.getAttributeWithName("PositionLong");
        name_rank = xml.getAttributeWithName("NameRank");
        number_rank = xml.getAttributeWithName("NumberRank");
        college   = xml.getAttributeWithName("College");
        height    = xml.getAttributeWithName("Height");
        weight    = xml.getAttributeWithName("Weight");
        year      = xml.getAttributeWithName("Class");
        statLine  = xml.getAttributeWithName("StatLine");
        this.isCaptain = xml.getAttributeWithName("IsCaptain");

		teamName= xml.getAttributeWithName("TeamName");
		teamId= xml.getAttributeWithName("TeamId");
		shortName= xml.getAttributeWithName("ShortName");
	
        this.heading = heading;
        // Built for every entry, heading entries included, so getCardData has a value from either
        // construction path.
        data = new CardData(xml.getChildWithName("CardData"));

        imageUrl = xml.getTextForChild("ImageUrl");
        heroImageUrl = xml.getTextForChild("HeroImageUrl");
	}

	/**
	 * Heading-only entry: every attribute is read from a fresh empty Node, so its fields hold
	 * whatever Node reports for absent attributes.
	 */
	public StatisticsPlayer(String heading, int sectionOrder)
	{
		this (new Node(), heading, sectionOrder);
	}
    
    public boolean isHeading()
    {
        // True when id is null or empty, which marks the entry as a section heading rather than a
        // player; this reads the data, unlike the isHeader flag.
        return TextUtils.isEmpty(id);
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    @Override
    public CardData getCardData()
    {
        return data;
    }

    /**
     * Plain player constructor: heading is fixed to "", sectionOrder stays 0 and isHeader stays
     * false, while IsCaptain, TeamName, ShortName and TeamId are read as in the sectioned
     * constructor.
     */
    public StatisticsPlayer(Node xml)
    {
        super(xml);

        id = xml.getAttributeWithName("Id");
        age        = xml.getAttributeWithName("Age");
        experience = xml.getAttributeWithName("Experience");
        name       = xml.getAttributeWithName("Name");
        fullName   = xml.getAttributeWithName("FullName");
        if (TextUtils.isEmpty(fullName)) fullName = name;
        firstName  = xml.getAttributeWithName("FirstName");
        lastName   = xml.getAttributeWithName("LastName");
        number     = xml.getAttributeWithName("Number");
        position   = xml.getAttributeWithName("Position");
        positionLong  = xml.getAttributeWithName("PositionLong");
        name_rank = xml.getAttributeWithName("NameRank");
        number_rank = xml.getAttributeWithName("NumberRank");
        college    = xml.getAttributeWithName("College");
        height     = xml.getAttributeWithName("Height");
        weight     = xml.getAttributeWithName("Weight");
        year       = xml.getAttributeWithName("Class");//year is marked as class in the data
        statLine   = xml.getAttributeWithName("StatLine");
        imageUrl = xml.getTextForChild("ImageUrl");
        heroImageUrl = xml.getTextForChild("HeroImageUrl");
        heading = "";
        data = new CardData(xml.getChildWithName("CardData")); 

        shortName= xml.getAttributeWithName("ShortName");
        teamName = xml.getAttributeWithName("TeamName");
        isCaptain = xml.getAttributeWithName("IsCaptain");
        teamId = xml.getAttributeWithName("TeamId");
    }
}
