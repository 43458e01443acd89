/*
 * Shows one page of player search. It loads league statistics for its own team id and query
 * parameter, turns the first section's players into LeaderPlayer rows for a RecyclerView adapter,
 * and filters those rows as the user types a name or picks a team. A second list supplies the team
 * choice; the filter button opens it, and it is built from a team config with a leading All Teams
 * entry. The current search term and team are kept in fields, so each filter call combines both.
 * On tablets, row clicks go to the host activity through OnPlayerClickedInterface.
 */
package com.belravel.nba.mobile.application.playersearch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.application.signup.SignupTemasAdapter;
import com.belravel.nba.mobile.application.signup.TeamSelectListener;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class PlayerSearchFragment extends RxLoadingFragment<LeagueStatsData>
{


    /**
     * Implemented by the host activity to receive the id of a tapped player.
     */
    public static interface OnPlayerClickedInterface{
        void onPlayerClicked(String playerId);
    }
    private PlayerSearchRecyclerViewAdapter adapter;

    LeagueStatsData data;
    private SignupTemasAdapter mAdapter;
    public ArrayList<Node> teams;
    /**
     * Starts on the same id as the All Teams entry built in onCreateView.
     */
    public String teamselected = "CD_0000";
    public String searchTerm ="";
    private OnPlayerClickedInterface onPlayerClickedInterface;



	public static final String ARG_QUERY_PARAMETER = "PlayersearchsFragment Query Parameter";
	public static final String ARG_ID = "PlayerSearch Fragment Query ID";
	public static String TEAM_FILE = "PlayerSearchFragment_TEAM_FILE";
	public static String selectedTeam = "";

	private String mQueryParameter;
	private String mQueryId;
	private static final String ARG_TEAM_ID = "PlayerSearch Fragment Team ID";
	private String mTeamId;
	private RecyclerView mRecyclerView;
	RecyclerView teamsRecyclerView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null.
        if(context instanceof OnPlayerClickedInterface){
            this.onPlayerClickedInterface = ((OnPlayerClickedInterface)context);
        }
    }


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Expects the arguments written by createFragment; the loading observables below return
		// these fields.
		final Bundle args = getArguments();
		mQueryParameter = args.getString(ARG_QUERY_PARAMETER);
		mQueryId= args.getString(ARG_ID);
		mTeamId = args.getString(ARG_TEAM_ID);
		super.onCreate(savedInstanceState);

	}

    public EditText editText;
    ImageButton filterButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The team list is the config's Team nodes with a built-in All Teams node first, whose id
        // "CD_0000" matches the default teamselected.
        Node teamNode = ConfigLoader.retrieveConfig(TEAM_FILE);
        ArrayList<Node> tempNode = teamNode.getChildrenWithName("Team");
        teams = new ArrayList<Node>();
        Node node = new Node();
        node.setAttribute("FullName","All Teams");
        node.setAttribute("TeamId","CD_0000");
        teams.add(node);
        for (Node team : tempNode)
        {
            teams.add(team);
        }

        View view = inflater.inflate(R.layout.recyclerview_fragment, container, false);

        editText = (EditText) view.findViewById(R.id.search_text_view);
        filterButton = (ImageButton) view.findViewById(R.id.filter_button);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.leaders_recycler_view);
        teamsRecyclerView = (RecyclerView) view.findViewById(R.id.teams_recyclerView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // On phones the row adapter gets no click listener from this fragment.
        if(Config.isTABLET){
            adapter = new PlayerSearchRecyclerViewAdapter(getContext(), onPlayerClickedInterface);
        }else{
            adapter = new PlayerSearchRecyclerViewAdapter(getContext());
        }
        mAdapter = new SignupTemasAdapter(teams);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());

        teamsRecyclerView.setLayoutManager(mLayoutManager);
        teamsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        teamsRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * Creates a PlayerSearchFragment for the given query parameter and team.
     */
    public static Fragment createFragment(String queryParam, String queryId,String teamId)
    {
        Log.d("abcd",queryParam+" ....."+queryId+"....."+teamId);
        // Arguments are stored on the fragment, which the framework keeps across recreation, and
        // are read back in onCreate.
        Bundle newArgs = new Bundle();
        newArgs.putString(PlayerSearchFragment.ARG_QUERY_PARAMETER, queryParam);
        newArgs.putString(PlayerSearchFragment.ARG_ID,"name");
        // Each instance loads with the team id stored in its own arguments.
        newArgs.putString(ARG_TEAM_ID, teamId);
        Fragment newFragment = new PlayerSearchFragment();
        newFragment.setArguments(newArgs);
        return newFragment;
    }




	@Override
	protected void onDataAvailable(LeagueStatsData result)
	{
		data = result;
		String average = "";
		String total = "";
		String topSelections= "";

		// The header needs the first section's first row to hold at least two stats. The first
		// value becomes total, the second value becomes average, and the second stat's plural
		// description becomes the label; otherwise all three stay empty.
		if (data.statsSections.size()>0
				&& data.statsSections.get(0).size()>0
				&& data.statsSections.get(0).get(0).size()>1){
			total = data.statsSections.get(0).get(0).get(0).value + " ";
			topSelections = data.statsSections.get(0).get(0).get(1).pluralDesc.trim();
			average = data.statsSections.get(0).get(0).get(1).value + " ";

		}

		// With no sections the list stays empty.
		ArrayList<LeaderPlayer> players = new ArrayList<>();
		if (data.statsSections.size()>0) {
			for(StatisticsPlayer stats : data.statsSections.get(0).players){
				players.add(new LeaderPlayer(stats,total, average, topSelections));
			}
		}
		adapter.setPlayersData(players);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected Class<LeagueStatsData> getClazz() {
		return LeagueStatsData.class;
	}

	@Override
	protected Observable<String> getLoadingPathObservable() {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				return getString(R.string.LOADING_PATH_LEAGUE_LEADERS);
			}
		});
	}

	@Override
	protected Observable<String> getLoadingIdObservable() {
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() throws Exception {
				// The load id comes from this fragment's own arguments, not from the host.
				return mTeamId;
			}
		});
	}

	@Override
	protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
		return Observable.fromCallable(new Callable<Map<String, String>>() {
			@Override
			public Map<String, String> call() throws Exception {
				// Sends a single parameter pairing this page's query parameter with its stored
				// query id.
				HashMap<String,String> map = new HashMap<String, String>(1);
				map.put(mQueryParameter,mQueryId);
				return map;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit stores the full text and refilters with the current team, so the
				// search and team filters apply together.
				searchTerm = s.toString();

				adapter.filter(searchTerm,teamselected);
			}
		});

		filterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows the team list; choosing a team hides it again.
				teamsRecyclerView.setVisibility(View.VISIBLE);
			}
		});

		mAdapter.setOnTeamListener(new TeamSelectListener() {
			@Override
			public void onTeamSelected(String teamName,String urlName,String teamId)
			{
				// A name of "All Teams", in any letter case, maps to "CD_0000" whatever id the
				// adapter reported. The list is then hidden and the stored team updated before the
				// rows are refiltered with the current search term.
				teamId = (teamName.equalsIgnoreCase("All Teams"))?"CD_0000":teamId;
				teamsRecyclerView.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();

				teamselected = teamId;
				adapter.filter(searchTerm,teamId);
			}
		});
	}

}
