/*
 * Reads one field position, using Player.read for its id, label and name. It then builds a Player
 * for each Player child, keeping document order as the depth order.
 */
package com.belravel.nba.mobile.depth.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** One position of a depth chart unit (a Position node): id, field label, name and players in depth order. */
public class Position
{
	public String id;
	public String label;
	public String name;
	public ArrayList<Player> players = new ArrayList<>();

	public Position(Node node)
	{
		id = Player.read(node, "Id");
		label = Player.read(node, "Label");
		name = Player.read(node, "Name");
		for (Node playerNode : node.getChildrenWithName("Player")) {
			players.add(new Player(playerNode));
		}
	}
}
