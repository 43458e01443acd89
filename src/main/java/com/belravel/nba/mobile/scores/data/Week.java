package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

public class Week {

	public String id = "";
	public String name = "";
	/**
	 * The field initializers are overwritten at once by the attribute values.
	 */
	public Week(Node weekNode) 
	{
		id = weekNode.getAttributeWithName("Id");
		name = weekNode.getAttributeWithName("Name");
	}
}
