/*
 * Holds the id and display name of one week, read from a Week node's attributes; the constructor
 * replaces the empty-string defaults.
 */
package com.belravel.nba.mobile.scores.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Week implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public Week(Node weekNode) 
	{
		id = weekNode.getAttributeWithName("Id");
		name = weekNode.getAttributeWithName("Name");
	}
}
