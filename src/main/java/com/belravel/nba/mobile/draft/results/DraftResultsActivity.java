/*
 * Shows a filterable list of draft picks loaded through the LoadingActivity base: loadWithNode
 * parses the node into DraftResultsData, then populate builds sorted filter choices from its team,
 * position and college sets, applies any default team and round on the first pass, and gives the
 * adapter the filtered rows with round headers. The four filter buttons stay disabled until
 * populate has run, because their popups read the lists it builds. Picking a popup entry stores
 * the selection and re-runs populate on the UI thread. Tapping a pick row opens
 * PickAnalysisActivity with that pick's id, and logos that arrive later are matched to rows by the
 * pick id tag.
 */
package com.belravel.nba.mobile.draft.results;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ListSelectionPopup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.draft.analysis.PickAnalysisActivity;
import com.belravel.nba.mobile.draft.results.data.DraftResultsData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.draft.results.list.DraftResultsAdapter;
import com.belravel.nba.mobile.draft.results.list.DraftResultsRow;
import com.belravel.nba.mobile.util.config.Config;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

public class DraftResultsActivity extends LoadingActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ListSelectionPopup.ListSelectionPopupListener, ImageCache.ImageCacheListener
{

	// Adapter for the Base-Activity list
	private DraftResultsAdapter listAdapter;

	// Constant for submission URL
	private static final String URL_SUBMIT = "/Draft/Rate";

	/**
	 * True until the first populate finishes, so the server's default team and round are applied
	 * once and later re-populates keep the user's own choices.
	 */
	private boolean first_time;

	private DraftResultsData data;

	/**
	 * Index-aligned with roundsSelLabels so getSelectedLabel can turn a value into button text,
	 * e.g. "3" at index 3 gives "RND 3"; "ALL" turns the round filter off.
	 */
	private final ArrayList<String> rounds = new ArrayList<String>(Arrays.asList("ALL", "1", "2", "3", "4", "5", "6", "7"));
	private final ArrayList<String> roundsSelLabels = new ArrayList<String>(Arrays.asList("ROUND", "RND 1", "RND 2", "RND 3", "RND 4", "RND 5", "RND 6", "RND 7"));
	
	/**
	 * Built in populate as the sorted set contents with "ALL" in front, while the matching label
	 * list gets "TEAM" in front, so both stay index-aligned; null until populate runs.
	 */
	private ArrayList<String> teams;
	private ArrayList<String> teamsSelLabels;

	private ArrayList<String> positions;
	private ArrayList<String> positionsSelLabels;

	private ArrayList<String> colleges;
	private ArrayList<String> collegesSelLabels;

	private TextView roundButton;
	private TextView teamButton;
	private TextView posButton;
	private TextView collegeButton;

	/**
	 * "ALL" means no filtering on that field; any other value must equal the pick's field exactly.
	 */
	private String selectedRound;
	private String selectedTeam;
	private String selectedPos;
	private String selectedCollege;
	
	//sponsor banner 
	private boolean sponsor;
	private String sponsor_image;
	private ImageView sponsorView;
	
	private ListView list;

	@Override 
	public void onCreate(Bundle b)
	{
		// Sponsor settings are read before super.onCreate so the fields are already set if the
		// base onCreate builds the views.
		Node config = ConfigLoader.retrieveConfig("draft_config");
		
		sponsor = config.getBooleanChildWithName("Sponsor");
		sponsor_image = config.getTextForChild("SponsorImage");
		
		super.onCreate(b);
		first_time = true;
	}

	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		// Set Title
		setTitle(getString(R.string.draft_title_text).toUpperCase(Locale.US));
	}

	@Override 
	protected void populateViews()
	{

		setContentView(R.layout.draft_results_activity);

		roundButton = (TextView) findViewById(R.id.draft_results_filter_round);
		teamButton = (TextView) findViewById(R.id.draft_results_filter_team);
		posButton = (TextView) findViewById(R.id.draft_results_filter_position);
		collegeButton = (TextView) findViewById(R.id.draft_results_filter_college);

		// Kept disabled until populate fills teams, positions and colleges; otherwise onClick
		// would call indexOf on a null list.
		roundButton.setEnabled(false);
		teamButton.setEnabled(false);
		posButton.setEnabled(false);
		collegeButton.setEnabled(false);
		
		sponsorView = (ImageView) findViewById(R.id.draft_sponsor_image);

		roundButton.setOnClickListener(this);
		teamButton.setOnClickListener(this);
		posButton.setOnClickListener(this);
		collegeButton.setOnClickListener(this);

		// With the filter bar hidden, the selections stay "ALL" unless populate applies a default
		// team or round.
		if(Config.isNHLApp()) {
			format.setViewVisibility(this, R.id.draft_results_filter_bar, View.GONE);
		}

		listAdapter = new DraftResultsAdapter(this, mainHandler, new ArrayList<DraftResultsRow>(), this);

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);

		selectedTeam = "ALL";
		selectedPos = "ALL";
		selectedRound = "ALL";
		selectedCollege = "ALL";

		// Only the plain labels are shown here, because the filter values are not known until the
		// data loads.
		initFilterButtons();
		
		
		//set the sponsor banner view
		setDraftSponsor();

	}
	
	/**
	 * Decodes the sponsor image URI and scales it to the display width while keeping its aspect
	 * ratio. Only FileNotFoundException is caught, and the banner is left as the layout set it
	 * when the image is missing or can't be decoded.
	 */
	private void setDraftSponsor()
	{
		if(sponsor)
		{
			try
			{
				InputStream is = getContentResolver().openInputStream(Uri.parse(sponsor_image));
				Bitmap bmp = BitmapFactory.decodeStream(is);
				if(bmp != null)
				{
					// Multiplying before dividing keeps integer precision, e.g. a 600x150 image on
					// a 1080-wide display gives 1080*150/600 = 270 high.
					bmp = Bitmap.createScaledBitmap(bmp, BaseConfig.DISPLAY_WIDTH, BaseConfig.DISPLAY_WIDTH * bmp.getHeight() / bmp.getWidth(), true);
					if(bmp!=null)
					{
						sponsorView.setImageBitmap(bmp);
						sponsorView.setVisibility(View.VISIBLE);
					}
				}
				
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void populate()
	{
		// Rebuilt from data on every call, so a refresh that brings new teams, positions or
		// colleges updates the popup choices.
		teams = arrayListFromSet(data.teamSet);
		teams.add(0, "ALL");

		positions = arrayListFromSet(data.posSet);
		positions.add(0, "ALL");

		colleges = arrayListFromSet(data.collegeSet);
		colleges.add(0, "ALL");

		teamsSelLabels = arrayListFromSet(data.teamSet);
		teamsSelLabels.add(0, "TEAM");

		positionsSelLabels = arrayListFromSet(data.posSet);
		positionsSelLabels.add(0, "POSITION");

		collegesSelLabels = arrayListFromSet(data.collegeSet);
		collegesSelLabels.add(0, "COLLEGE");
		
		// A default team is not checked against teams; if it is absent, getSelectedLabel returns
		// "" and the button shows no text, though filtering on it still works.
		if (data.defaultTeam.length() > 0 && first_time)
		{
			selectedTeam = data.defaultTeam;
			setFilterButtons();
		}
		
		// The default round is applied only when it is one of the rounds values, so the button
		// always gets a label.
		if (data.defaultRound.length() > 0 && first_time && rounds.contains(data.defaultRound))
		{
			selectedRound = data.defaultRound;
			setFilterButtons();
		}
		
		first_time = false;

		ArrayList<DraftResultsRow> rows = new ArrayList<DraftResultsRow>();

		for (Pick p : data)
		{
			rows.add(new DraftResultsRow(p));
		}

		// Filtering runs on the full pick list each time, so changing one filter never depends on
		// the rows that were shown before.
		rows = filterPicks(rows);
		
		DLog.v("selected team: " + selectedTeam);
		this.listAdapter.setItems(rows);
		list.invalidateViews();
		roundButton.setEnabled(true);
		teamButton.setEnabled(true);
		posButton.setEnabled(true);
		collegeButton.setEnabled(true);

	}

	/**
	 * Sorted because HashSet iteration order is unspecified; sorting both the value and the label
	 * copies keeps them index-aligned.
	 */
	private ArrayList<String> arrayListFromSet(HashSet <String> set)
	{
		ArrayList <String> arr = new ArrayList<String>();

		for (String s : set)
		{
			arr.add(s);
		}

		Collections.sort(arr);

		return arr;
	}

	/**
	 * Works in two passes: first it keeps the picks that match every active filter, then it
	 * inserts a header row before each run of picks from the same round.
	 */
	private ArrayList<DraftResultsRow> filterPicks(ArrayList<DraftResultsRow> ds)
	{
		ArrayList<DraftResultsRow> dsTmp = new ArrayList<DraftResultsRow>();
		ArrayList<DraftResultsRow> dsFinal = new ArrayList<DraftResultsRow>();

		for (DraftResultsRow d : ds)
		{
			if(!selectedRound.equals("ALL") && !d.pick.round.equals(selectedRound)) continue;
			if(!selectedTeam.equals("ALL") && !d.pick.tricode.equals(selectedTeam)) continue;
			if(!selectedPos.equals("ALL") && !d.pick.position.equals(selectedPos)) continue;
			if(!selectedCollege.equals("ALL") && !d.pick.college.equals(selectedCollege)) continue;
			dsTmp.add(d);
		}
		// Starting at "0" makes the first pick with a non-empty round get a header; picks with an
		// empty round get none. A header appears only on a change, so rounds 1,1,2 give ROUND 1,
		// pick, pick, ROUND 2, pick, and a round that shows up again later gets a second header.
		String lastRound = "0";
		for (DraftResultsRow e : dsTmp)
		{
			// insert a round header whenever the round changes
			if(e.pick.round.length() > 0 && !e.pick.round.equals(lastRound))
			{
				lastRound = e.pick.round;
				DraftResultsRow f = new DraftResultsRow("ROUND " + e.pick.round);
				dsFinal.add(f);
			}
			dsFinal.add(new DraftResultsRow(e.pick));
		}

		return dsFinal;
	}

	private void initFilterButtons()
	{
		roundButton.setText("ROUND");
		teamButton.setText("TEAM");
		posButton.setText("POSITION");
		collegeButton.setText("COLLEGE");		
	}
	
	private void setFilterButtons()
	{
		roundButton.setText(getSelectedLabel(selectedRound, rounds, roundsSelLabels));
		teamButton.setText(getSelectedLabel(selectedTeam, teams, teamsSelLabels));
		posButton.setText(getSelectedLabel(selectedPos, positions, positionsSelLabels));
		collegeButton.setText(getSelectedLabel(selectedCollege, colleges, collegesSelLabels));
	}
	
	/**
	 * Maps a value to its label by position, e.g. selectedTeam "ALL" at index 0 gives "TEAM". It
	 * returns "" when the value is not found or the label list is shorter.
	 */
	private String getSelectedLabel(String selected, ArrayList<String> labels, ArrayList<String> slabels)
	{
		int i = labels.indexOf(selected);
		if(i != -1 && i <= slabels.size()-1)
			return slabels.get(i);
		return "";
	}
	
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id)
	{

		// Round header rows fall through to default, so only pick rows react to taps.
		DraftResultsRow row = listAdapter.itemAtIndex(position);

		switch (row.type)
		{
		
		case PICKED:
			Intent intent = new Intent(DraftResultsActivity.this, PickAnalysisActivity.class);
			intent.putExtra("pick analysis article extra pick id", row.pick.id);
			startActivity(intent);
			break;
			
		default:
			// return nothing for other types of rows
		}
	}

	@Override
	public void onClick(View view)
	{
		if (view.equals(roundButton))
		{
			// The button is passed as the cookie, and onPopupListItemSelected gets it back to tell
			// which filter the choice belongs to.
			ListSelectionPopup.popupList(this, rounds, null, rounds.indexOf(selectedRound), this, roundButton);
		}
		else if (view.equals(teamButton))
		{
			ListSelectionPopup.popupList(this, teams, null, teams.indexOf(selectedTeam), this, teamButton);
		}
		else if (view.equals(posButton))
		{
			ListSelectionPopup.popupList(this, positions, null, positions.indexOf(selectedPos), this, posButton);
		}
		else if (view.equals(collegeButton))
		{
			ListSelectionPopup.popupList(this, colleges, null, colleges.indexOf(selectedCollege), this, collegeButton);
		}
		// Every click is also passed on to the base class.
		super.onClick(view);
	}

	@Override
	protected void loadWithNode(Node node)
	{		
		// Only parses here; populate reads data afterwards to build the list.
		data = new DraftResultsData(node);
	}

	@Override
	public void onPopupListItemSelected(Object object, Object cookie) 
	{
		// The cookie is the filter button that was given to popupList in onClick.
		TextView tv = (TextView) cookie;
		DLog.v("which filter has returned: " + tv);
		String s = (String) object;
		if (tv.equals(roundButton))
		{
			selectedRound = s;
		}
		else if (tv.equals(teamButton))
		{
			selectedTeam = s;
		}
		else if (tv.equals(posButton))
		{
			selectedPos = s;
		}
		else if (tv.equals(collegeButton))
		{
			selectedCollege = s;
		}

		// The button labels and the list are changed on the UI thread; populate reapplies all four
		// filters to the full data.
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				setFilterButtons();
				populate();
			}
		});


	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object cookie)
	{
		// The cookie is the Pick the image was requested for. A row that is not currently bound
		// with that id tag gives a null view, and the image is then dropped.
		Pick p = (Pick) cookie;
		View view = list.findViewWithTag(p.id);
		if(view != null && image!= null)
		{
			ImageView v = format.formatImageView(view, R.id.draft_pick_list_item_logo, image);
			v.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_draft_list;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_DRAFT_RESULTS;
	}

	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

	@Override
	public boolean shouldAutoupdate() {
		return true;
	}
}
