/*
 * Reads a named stat's six strings through read, which prefers the attribute of that name and
 * falls back to the child's text. For example, both <Stat Value="12"/> and
 * <Stat><Value>12</Value></Stat> give value "12".
 */
package com.belravel.nba.mobile.statistics.team;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * One named team stat (a Stat or NamedValue node): Value, Name, ShortName, Detail and the
 * singular/plural names used for spoken descriptions. Attributes are read first, then children.
 */
public class NamedValueStat implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String value;
	public String name;
	public String shortName;
	public String detail;
	public String nameSingular;
	public String namePlural;

	public NamedValueStat(Node node)
	{
		value = read(node, "Value");
		name = read(node, "Name");
		shortName = read(node, "ShortName");
		detail = read(node, "Detail");
		nameSingular = read(node, "NameSingular");
		namePlural = read(node, "NamePlural");
	}

	/**
	 * An attribute that is present but empty still wins over the child, because only a null
	 * attribute triggers the fallback.
	 */
	private static String read(Node node, String key)
	{
		String value = node.getAttributeWithName(key);
		return value != null ? value : node.getTextForChild(key);
	}
}
