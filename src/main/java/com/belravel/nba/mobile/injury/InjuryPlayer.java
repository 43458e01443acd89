/*
 * Every field goes through read(), which takes an attribute and falls back to a child of the same
 * name, so both node shapes fill the same fields. The three day texts are kept as given and also
 * mapped to PracticeStatus values, which the day comparators sort on.
 */
package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

/**
 * One player of an injury report (a Player or Injury node): id, number, name, injury and the
 * Wednesday/Thursday/Friday practice participation. Attributes are read first, then children.
 */
public class InjuryPlayer
{
	/** Practice participation; the order is the ascending sort order of the day columns. */
	public enum PracticeStatus { NONE, PARTIAL, FULL, UNKNOWN }

	public String id;
	public String number;
	public String name;
	public String firstName;
	public String lastName;
	public String position;
	public String injury;
	/** The practice texts as given (e.g. "Full", "Limited", "DNP") and the week's game status. */
	public String wedStatus;
	public String thuStatus;
	public String friStatus;
	public String week_status;
	public PracticeStatus wed;
	public PracticeStatus thu;
	public PracticeStatus fri;

	public InjuryPlayer(Node node)
	{
		id = read(node, "Id");
		number = read(node, "Number");
		name = read(node, "Name");
		firstName = read(node, "FirstName");
		lastName = read(node, "LastName");
		position = read(node, "Position");
		injury = read(node, "Injury");
		wedStatus = read(node, "Wed");
		thuStatus = read(node, "Thu");
		friStatus = read(node, "Fri");
		week_status = read(node, "Status");
		// Statuses are derived after the texts are read, so they always match them.
		wed = status(wedStatus);
		thu = status(thuStatus);
		fri = status(friStatus);
	}

	/** "Full", "None"/"DNP"/"Out", "Partial"/"Limited"; anything else (or empty) is UNKNOWN. */
	static PracticeStatus status(String text)
	{
		// Text is trimmed and lower-cased first, so " Limited " maps to PARTIAL and "Questionable"
		// maps to UNKNOWN.
		String s = text == null ? "" : text.trim().toLowerCase();
		switch (s) {
			case "full": return PracticeStatus.FULL;
			case "none": case "dnp": case "out": return PracticeStatus.NONE;
			case "partial": case "limited": return PracticeStatus.PARTIAL;
			default: return PracticeStatus.UNKNOWN;
		}
	}

	private static String read(Node node, String key)
	{
		// An attribute wins over a child, and when neither exists the field is "" rather than
		// null.
		String value = node.getAttributeWithName(key);
		if (value == null) value = node.getTextForChild(key);
		return value == null ? "" : value;
	}
}
