package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

/** A team entry of the team list: id, name and tri-code (Id, Name, TriCode attributes or children). */
public class Team
{
	public String id;
	public String name;
	public String triCode;

	public Team(Node node)
	{
		// Every value is read with the same rule: the attribute first, then the child text. A feed
		// may therefore use either form.
		id = read(node, "Id");
		name = read(node, "Name");
		triCode = read(node, "TriCode");
	}

	private static String read(Node node, String key)
	{
		// An attribute that is present but empty still wins over a child of the same name.
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
