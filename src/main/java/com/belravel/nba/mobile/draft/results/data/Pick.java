/*
 * Reads one pick through read, which takes an attribute first, then the child text, and returns
 * the empty string instead of null. DraftResultsData, HomeDraftData and Rating rely on that and
 * use the values without null checks. ShowClock is true only for a trimmed, case-insensitive
 * "true".
 */
package com.belravel.nba.mobile.draft.results.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One draft pick (a Pick node): id, round, overall number, team tri-code, the player's position and
 * college, the shown title/description, and whether the pick clock is showing (the pick is on the
 * clock). Absent values read as "".
 */
public class Pick implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String round;
	public String overall;
	public String tricode;
	public String position;
	public String college;
	public String title;
	public String description;
	public boolean showClock;

	/**
	 * The node must not be null, because this read has no null-node check, unlike
	 * PickDetailData.read.
	 */
	public Pick(Node node)
	{
		id = read(node, "Id");
		round = read(node, "Round");
		overall = read(node, "Overall");
		tricode = read(node, "TriCode");
		position = read(node, "Position");
		college = read(node, "College");
		title = read(node, "Title");
		description = read(node, "Description");
		showClock = "true".equalsIgnoreCase(read(node, "ShowClock").trim());
	}

	static String read(Node node, String key)
	{
		// For example, TriCode="ABC" as an attribute gives "ABC" even when a TriCode child also
		// exists.
		String value = node.getAttributeWithName(key);
		if (value == null) value = node.getTextForChild(key);
		return value == null ? "" : value;
	}
}
