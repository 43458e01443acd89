/*
 * Holds one row of the draft results list, which is either a round heading or a pick. The
 * constructor that is called fixes which one it is.
 */
package com.belravel.nba.mobile.draft.results.list;

import com.belravel.nba.mobile.draft.results.data.Pick;

/** A row of the draft results list: a round heading or a pick. */
public class DraftResultsRow
{
	/**
	 * The kind of row, which tells an adapter whether to read header or pick.
	 */
	public enum Type { HEADER, PICKED }

	/**
	 * Final and set by the constructor, so a row never changes kind. Only the field that matches
	 * it is set; the other stays null.
	 */
	public final Type type;
	public Pick pick;
	public String header;

	public DraftResultsRow(String header)
	{
		type = Type.HEADER;
		this.header = header;
	}

	public DraftResultsRow(Pick pick)
	{
		type = Type.PICKED;
		this.pick = pick;
	}
}
