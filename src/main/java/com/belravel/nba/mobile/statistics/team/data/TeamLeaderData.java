/*
 * Reads one team leader's eight strings through read, which takes the attribute of that name when
 * present and the child's text otherwise. stat0 and stat1 are kept as the given text, with no
 * parsing.
 */
package com.belravel.nba.mobile.statistics.team.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One team leader (a Leader node): the stat heading and the player's id, name, number, position,
 * two stat texts and photo. Attributes are read first, then children.
 */
public class TeamLeaderData implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String heading;
	public String id;
	public String name;
	public String number;
	public String position;
	public String stat0;
	public String stat1;
	public String imageUrl;

	public TeamLeaderData(Node node)
	{
		heading = read(node, "Heading");
		id = read(node, "Id");
		name = read(node, "Name");
		number = read(node, "Number");
		position = read(node, "Position");
		stat0 = read(node, "Stat0");
		stat1 = read(node, "Stat1");
		imageUrl = read(node, "ImageUrl");
	}

	/**
	 * Same lookup as NamedValueStat.read: only a null attribute falls back, so an empty attribute
	 * hides a filled child.
	 */
	private static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
