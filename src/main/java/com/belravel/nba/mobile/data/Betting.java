/*
 * Reads one game's odds strip from its Betting node into string fields. It then wraps the Url text
 * in a YCUrl so the tap target is ready to use. The fixed serialVersionUID keeps serialized
 * instances compatible while the fields stay the same.
 */
package com.belravel.nba.mobile.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The betting odds of one game, from its Betting node: the home, away and (for sports with
 * draws) draw prices, the bookmaker's image, the strip's colours and the link a tap opens.
 */
public class Betting implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String home;
	public String away;
	public String draw;
	public String imageurl;
	public String textColor;
	public String backgroundColor;
	public String url;
	public YCUrl ycUrl;

	/**
	 * The node must not be null, because every field is read from it directly.
	 */
	public Betting(Node node)
	{
		home = node.getTextForChild("Home");
		away = node.getTextForChild("Away");
		draw = node.getTextForChild("Draw");
		imageurl = node.getTextForChild("ImageUrl");
		textColor = node.getTextForChild("TextColor");
		backgroundColor = node.getTextForChild("BackgroundColor");
		url = node.getTextForChild("Url");
		// ycUrl is derived from url once, here; assigning url later does not update it.
		ycUrl = new YCUrl(url);
	}
}
