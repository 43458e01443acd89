/*
 * Reads a player's card from its PlayerCard node into flat string fields, with one getTextForChild
 * call per field, plus a NamedValue for the shoots/catches row. The constructor accepts null and
 * parses an empty Node instead, so PlayerData can always build a card even when the document has
 * none. hasHiResImgUrl lets callers choose between the two photo urls.
 */
package com.belravel.nba.mobile.statistics.player.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The PlayerCard block of a player document: identity, body and bio texts, photo urls. Every
 * field is the child's text, "" when the child is absent.
 */
public class PlayerCard implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String number;
	public String position;
	public String age;
	public String birth;
	public String birthDate;
	public String height;
	public String weight;
	public String draft;
	public String college;
	public String exp;
	public String hometown;
	public NamedValue shootsOrCatches;
	public String playerRank;
	public String bio;
	public String long_bio;
	public String htmlBio;
	public String htmlBaseUrl;
	public String image_url;
	public String hires_img_url;

	public PlayerCard(Node node)
	{
		// Using an empty Node makes every field lookup run against a node with no children instead
		// of dereferencing null.
		if (node == null) node = new Node();
		id = node.getTextForChild("Id");
		name = node.getTextForChild("Name");
		number = node.getTextForChild("Number");
		position = node.getTextForChild("Position");
		age = node.getTextForChild("Age");
		birth = node.getTextForChild("Birth");
		birthDate = node.getTextForChild("BirthDate");
		height = node.getTextForChild("Height");
		weight = node.getTextForChild("Weight");
		draft = node.getTextForChild("Draft");
		college = node.getTextForChild("College");
		exp = node.getTextForChild("Experience");
		hometown = node.getTextForChild("Hometown");
		// e.g. <ShootsOrCatches Name="Shoots" Value="Left"/>; an absent row has an empty name.
		shootsOrCatches = new NamedValue(node.getChildWithName("ShootsOrCatches"));
		// The card binding parses the rank as an int; an absent rank reads as 0 (row hidden).
		playerRank = TextUtils.isEmpty(node.getTextForChild("PlayerRank")) ? "0" : node.getTextForChild("PlayerRank").trim();
		bio = node.getTextForChild("Bio");
		long_bio = node.getTextForChild("LongBio");
		htmlBio = node.getTextForChild("HtmlBio");
		htmlBaseUrl = node.getTextForChild("HtmlBaseUrl");
		image_url = node.getTextForChild("ImageUrl");
		hires_img_url = node.getTextForChild("HiResImageUrl");
	}

	/**
	 * True only for a non-null, non-empty hi-res url, since TextUtils.isEmpty treats null and ""
	 * alike.
	 */
	public boolean hasHiResImgUrl()
	{
		return !TextUtils.isEmpty(hires_img_url);
	}

	/** A labelled card row: the label (Name attribute) and its Value. */
	public static class NamedValue implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public String name;
		public String value;

		NamedValue(Node node)
		{
			// A missing node and a missing attribute both give "", so name and value are never
			// null. getAttributeWithName is called twice per field: once to test it and once to
			// read it.
			name = node == null || node.getAttributeWithName("Name") == null ? "" : node.getAttributeWithName("Name");
			value = node == null || node.getAttributeWithName("Value") == null ? "" : node.getAttributeWithName("Value");
		}
	}
}
