/*
 * Turns a coaching-staff node into Coach objects in document order, looking under a Coaches child
 * when present; a null node leaves the list empty.
 */
package com.belravel.nba.mobile.roster.coaches;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/** The coaching staff document (LOADING_PATH_ROSTER_COACHES): its Coach children in order. */
public class CoachRosterData extends ArrayList<Coach>
{
	private static final long serialVersionUID = 1L;

	public CoachRosterData(Node node)
	{
		if (node == null) return;
		Node root = node.hasChildWithName("Coaches") ? node.getChildWithName("Coaches") : node;
		for (Node coachNode : root.getChildrenWithName("Coach")) {
			add(new Coach(coachNode));
		}
	}
}
