/*
 * Reads one recent game, taking each of Date, IsHome and Opponent from the attribute when the node
 * has it and from the child of the same name otherwise. Attribute-style and element-style Game
 * nodes therefore parse alike.
 */
package com.belravel.nba.mobile.statistics.player.data;

import com.belravel.common.android.xml.Node;

/** One recent game of a player (a Game node): its Date, whether it was at home and the Opponent. */
public class PlayerRecentGameStats
{
	public String date;
	public boolean is_home;
	public String opponent;

	public PlayerRecentGameStats(Node node)
	{
		date = node.hasAttributeWithName("Date") ? node.getAttributeWithName("Date") : node.getTextForChild("Date");
		is_home = node.hasAttributeWithName("IsHome") ? node.getBooleanAttributeWithName("IsHome") : node.getBooleanChildWithName("IsHome");
		opponent = node.hasAttributeWithName("Opponent") ? node.getAttributeWithName("Opponent") : node.getTextForChild("Opponent");
	}
}
