/*
 * Builds one coach from a Coach node, taking each field from the attribute of that name when there
 * is one and otherwise from the text of the child element of that name.
 */
package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/** One coach of the coaching staff (a Coach node): id, name, title and photo url. */
public class Coach implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String title;
	public String imageUrl;

	public Coach(Node node)
	{
		id = read(node, "Id");
		name = read(node, "Name");
		title = read(node, "Title");
		imageUrl = read(node, "ImageUrl");
	}

	static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		// Attributes win over children. CoachBioData and its SocialInfo read their fields through
		// this same helper.
		return value != null ? value : node.getTextForChild(key);
	}
}
