/*
 * Parses one depth chart player. Most values come through read, taking an attribute or else a
 * same-named child, and Position shares that helper. ImageUrl is read only as child text, and the
 * CardData child is wrapped for the player card. image starts null and is set by whatever
 * downloads image_url.
 */
package com.belravel.nba.mobile.depth.data;

import android.graphics.Bitmap;

import com.belravel.common.android.model.CardData;
import com.belravel.common.android.xml.Node;

/**
 * A player of a depth chart position (a Player node): id, number, name, two stat lines, height,
 * weight, photo url, card data; image holds the downloaded photo once it arrives.
 */
public class Player implements CardData.CardDataProvider
{
	public String id;
	public String number;
	public String name;
	public String stat1;
	public String stat2;
	public String height;
	public String weight;
	public String image_url;
	public Bitmap image;
	private final CardData cardData;

	public Player(Node node)
	{
		id = read(node, "Id");
		number = read(node, "Number");
		name = read(node, "Name");
		stat1 = read(node, "Stat1");
		stat2 = read(node, "Stat2");
		height = read(node, "Height");
		weight = read(node, "Weight");
		image_url = node.getTextForChild("ImageUrl");
		// The CardData is created even when the CardData child is missing, and getCardData hands
		// back this single instance.
		cardData = new CardData(node.getChildWithName("CardData"));
	}

	@Override
	public CardData getCardData()
	{
		return cardData;
	}

	/**
	 * Package-private so Position can reuse it. An attribute wins even when empty.
	 */
	static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
