/*
 * Adapts a list of strings to list rows, putting each item's text in the row label and hiding the
 * row icon.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Context;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

import java.util.ArrayList;

public class IssuePickListAdapter extends ArrayListAdapter<String> {

	public IssuePickListAdapter(Context c, ArrayList<String> o) {
		super(c, o);
	}

	@Override
	protected View getView(View v, String item, int position) {
		format.formatTextView(v, R.id.list_pick_list_item_label, item);
		// INVISIBLE hides the icon but keeps its space, so labels stay aligned.
		format.setViewVisibility(v, R.id.list_pick_item_icon, View.INVISIBLE);
		return v;
	}
}
