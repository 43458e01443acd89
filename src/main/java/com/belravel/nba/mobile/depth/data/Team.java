/*
 * Parses one depth chart unit row by row. Each Row's Position children become a String[] of ids,
 * so the field grid keeps empty slots as nulls. Every real position is also indexed by id in
 * positions and labels and appended to positionsList. A Headers child, when present, supplies the
 * column titles. getIds and getPositionLabel expose these structures.
 */
package com.belravel.nba.mobile.depth.data;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One unit of a depth chart (offense, defense or special teams): its Row children lay out the
 * Position icons on the field; positions and labels are keyed by position id, positionsList keeps
 * them in document order, and headers are the column titles of the depth table (Headers/Header).
 */
public class Team
{
	public Map<String, Position> positions = new HashMap<>();
	public Map<String, String> labels = new HashMap<>();
	public ArrayList<Position> positionsList = new ArrayList<>();
	public ArrayList<String> headers = new ArrayList<>();
	/**
	 * There is one String[] per Row, each as long as that row's Position count, so rows may differ
	 * in length.
	 */
	private final ArrayList<String[]> mRows = new ArrayList<>();

	public Team(Node node)
	{
		// A missing unit leaves every collection empty, so getIds then returns a zero-length
		// array.
		if (node == null) return;
		for (Node rowNode : node.getChildrenWithName("Row")) {
			ArrayList<Node> positionNodes = rowNode.getChildrenWithName("Position");
			// The array is sized to all Position nodes, including empty ones. For example, three
			// nodes where the middle one has no id give {a, null, c}.
			String[] row = new String[positionNodes.size()];
			for (int i = 0; i < row.length; i++) {
				Position position = new Position(positionNodes.get(i));
				// A position without an id is an empty slot of the row.
				if (TextUtils.isEmpty(position.id)) continue;
				row[i] = position.id;
				positionsList.add(position);
				// A repeated id overwrites the earlier map entries, but both positions stay in
				// positionsList.
				positions.put(position.id, position);
				labels.put(position.id, position.label);
			}
			mRows.add(row);
		}
		Node headersNode = node.getChildWithName("Headers");
		if (headersNode != null) {
			// A header without text becomes an empty string, so headers never holds null.
			for (Node header : headersNode.getChildrenWithName("Header")) headers.add(header.text == null ? "" : header.text);
		}
	}

	/** The field layout: rows of position ids, null for an empty slot. */
	public String[][] getIds()
	{
		// Each call returns a new outer array, but the inner rows are the arrays this unit keeps,
		// so changes made to them show up in later calls.
		return mRows.toArray(new String[mRows.size()][]);
	}

	/** The field label of a position, or null when the unit has no such position. */
	public String getPositionLabel(String id)
	{
		return labels.get(id);
	}
}
