/*
 * Builds a serializable menu entry from an XML Node once, in the constructor, copying six values
 * into public fields so the Node itself is not kept.
 */
package com.belravel.nba.mobile.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One item of a home sub-menu tab: a titled link (a yc:// or web url) with an optional image.
 * Keepsake items may be marked high-memory, and are then shown only on memory-rich devices.
 * Values are read from the item's attributes or, when absent, from its children of the same name.
 */
public class SubMenuEntry implements Serializable
{
	private static final long serialVersionUID = 1L;

	public enum SubMenuEntryType
	{
		ITEM, KEEPSAKE;

		/** The type named by the document (any case); ITEM when unknown or empty. */
		public static SubMenuEntryType fromString(String value)
		{
			for (SubMenuEntryType type : values())
			{
				// Matching ignores case, so "keepsake" gives KEEPSAKE; null or empty input falls
				// through to ITEM.
				if (type.name().equalsIgnoreCase(value))
					return type;
			}
			return ITEM;
		}
	}

	public SubMenuEntryType type;
	public String title;
	public String description;
	public String url;
	public String image_url;
	public boolean high_memory;

	public SubMenuEntry(Node node)
	{
		type = SubMenuEntryType.fromString(value(node, "Type"));
		title = value(node, "Title");
		description = value(node, "Description");
		url = value(node, "Url");
		image_url = value(node, "ImageUrl");
		// parseBoolean ignores case and treats anything but "true", including the empty default,
		// as false.
		high_memory = Boolean.parseBoolean(value(node, "HighMemory"));
	}

	private static String value(Node node, String name)
	{
		// An attribute wins over a child of the same name; the result is trimmed and never null.
		String value = node.getAttributeWithName(name);
		if (value == null)
			value = node.getTextForChild(name);
		return value == null ? "" : value.trim();
	}
}
