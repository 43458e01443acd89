/*
 * Reads an opponent through Team.attr, so every missing attribute becomes "" and no field is null.
 */
package com.belravel.nba.mobile.schedule.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The other side of a schedule game, read from the attributes of its "Opponent" node.
 */
public class Opponent implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name, tricode, record, logoId, logo_url;

	public Opponent(Node node)
	{
		name = Team.attr(node, "Name");
		tricode = Team.attr(node, "TriCode");
		record = Team.attr(node, "Record");
		logo_url = Team.attr(node, "LogoUrl");
		logoId = Team.attr(node, "LogoId");
		// As in Team, an empty LogoId falls back to the tri code. With TriCode "BOS" and no
		// LogoId, logoId is "BOS".
		if (TextUtils.isEmpty(logoId))
			logoId = tricode;
	}
}
