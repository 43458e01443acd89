/*
 * Holds a team's fields, each read as an attribute. Opponent uses the same attr helper and the
 * same tri-code fallback for the logo.
 */
package com.belravel.nba.mobile.schedule.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A team as the schedule and team-list documents describe it, read from a node's attributes.
 */
public class Team implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id, name, full_name, tricode, record, logoId, logo_url;

	public Team(Node node)
	{
		// Every field goes through attr, so none is ever null.
		id = attr(node, "Id");
		name = attr(node, "Name");
		full_name = attr(node, "FullName");
		tricode = attr(node, "TriCode");
		record = attr(node, "Record");
		logo_url = attr(node, "LogoUrl");
		logoId = attr(node, "LogoId");
		// Logo lookups fall back to the tri code when no LogoId is given.
		if (TextUtils.isEmpty(logoId))
			logoId = tricode;
	}

	/** The attribute's value, or "" when the node (or the attribute) is missing. */
	static String attr(Node node, String name)
	{
		// A null node yields "" for every field instead of throwing. That is why callers may pass
		// a node that may be missing.
		String value = node == null ? null : node.getAttributeWithName(name);
		return value == null ? "" : value;
	}
}
