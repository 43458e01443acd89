/*
 * Builds roster sections from Section children, numbering them from 0 in document order; a null
 * node gives none.
 */
package com.belravel.nba.mobile.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * A team roster document (LOADING_PATH_SORT_ROSTER + team id): its Section children (directly or
 * under a Roster node). Players outside any section form one section without a heading.
 */
public class SortRosterData
{
	public ArrayList<SortRosterSection> sections = new ArrayList<>();

	public SortRosterData(Node node)
	{
		if (node == null) return;
		Node root = node.hasChildWithName("Roster") ? node.getChildWithName("Roster") : node;
		int order = 0;
		for (Node sectionNode : root.getChildrenWithName("Section")) {
			sections.add(new SortRosterSection(sectionNode, order++));
		}
		// Players sitting directly under the root become one more section, built from the root
		// itself. Its order follows the last Section: after two Sections (0 and 1) it gets 2.
		if (root.hasChildWithName("Player")) {
			sections.add(new SortRosterSection(root, order));
		}
	}
}
