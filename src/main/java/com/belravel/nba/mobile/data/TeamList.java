/*
 * Collects the team list's sections. When the root has a Teams child, the sections are read from
 * it; otherwise they are read from the root itself. A null node leaves the list empty.
 */
package com.belravel.nba.mobile.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The team list document (LOADING_PATH_TEAM_LIST): its Section children, found directly or under a
 * Teams node. Built by RxLoadingActivity through the Node constructor.
 */
public class TeamList
{
	public ArrayList<Section> sections = new ArrayList<>();

	public TeamList(Node node)
	{
		if (node == null) return;
		Node root = node.hasChildWithName("Teams") ? node.getChildWithName("Teams") : node;
		for (Node sectionNode : root.getChildrenWithName("Section")) {
			sections.add(new Section(sectionNode));
		}
	}
}
