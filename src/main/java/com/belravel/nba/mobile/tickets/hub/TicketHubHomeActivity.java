/*
 * Shows a list of ticket-hub rows built from an XML config fetched from HUB_CONFIG_URL, together
 * with a game row, a welcome row and a season-plan header. On each start, when that URL is set,
 * onStart installs an adapter over ticketHubNodes and runs HubDataFetcher. The fetcher downloads
 * the config, the home data and the schedule off the main thread. Its onPostExecute filters the
 * items, fills planImageMap from the plan item's headers and swaps the filtered list into the
 * adapter. getView picks a layout for each item through Type.fromNode, and a click either resolves
 * the item's link or opens game stats for gameId.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.GameSection;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.HomeRow;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.veritix.VeritixManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketHubHomeActivity extends YinzMenuActivity implements AdapterView.OnItemClickListener
{

	private ListView listView; 
	/**
	 * Static and read in onStart; while it is null, no adapter is installed and nothing is
	 * fetched.
	 */
	public static String HUB_CONFIG_URL;
	private BaseAdapter ticketHubAdapter;
	/**
	 * Backs the adapter and is replaced wholesale in onPostExecute, so getCount and getItem read
	 * whichever list is current.
	 */
	private ArrayList<Node> ticketHubNodes;
	
	public static final String EXTRA_TITLE = "Ticket hub home activity title";
	public static final String EXTRA_SERVICE = "Ticket hub home activity extra service";
	/**
	 * True only when EXTRA_SERVICE equals VERITIX in any letter case; it picks which manager
	 * supplies the welcome email.
	 */
	private boolean isVeritix;
	private Handler handler;
	private String title;
	/**
	 * Set during the background fetch from the home data's Current or Next game, and passed to
	 * game stats on click.
	 */
	private String gameId;
	/**
	 * Stays null unless a schedule game's id matches gameId; while it is null, onPostExecute drops
	 * GAME_DETAIL rows.
	 */
	private HomeRow homeRow;

	private enum Type
	{
		WELCOME,
		WELCOME_PLAN,
		GAME_DETAIL,
		YC_URL;

		/**
		 * Matching is exact and case-sensitive, and a missing attribute or any other value falls
		 * back to YC_URL, the plain link row.
		 */
		public static Type fromNode(Node node)
		{
			if(node.hasAttributeWithName("STHType"))
			{
				String value = node.getAttributeWithName("STHType");
				if(value.equals("GAME_DETAIL"))
				{
					return GAME_DETAIL; 
				}
				else if(value.equals("WELCOME"))
				{
					return WELCOME; 
				}
				else if(value.equals("WELCOME_PLAN"))
				{
					return WELCOME_PLAN; 
				}
			}
			return YC_URL; 
		}
	}
	
	/**
	 * Keyed by each Header's Type attribute and looked up with the profile's short plan name; it
	 * is null until a WELCOME_PLAN item with headers is processed.
	 */
	private HashMap<String, PlanDetails> planImageMap;

	/**
	 * The two colors are later passed to Color.parseColor, so they must be in a form it accepts,
	 * such as #RRGGBB.
	 */
	private static class PlanDetails{
		public final String imageUrl;
		public final String nameColor;
		public final String planColor;

		private PlanDetails(Node node){
			imageUrl = node.getAttributeWithName("AndroidImageURL");
			nameColor = node.getAttributeWithName("PrimaryColor");
			planColor = node.getAttributeWithName("SecondaryColor");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Node node = ticketHubNodes.get(position);

		Type t = Type.fromNode(node);

		YCUrl url = new YCUrl(node.getTextForChild("URL"));
		// A YC link takes precedence over the row type, so a GAME_DETAIL item whose URL is a YC
		// link is resolved as a link; any other non-link row does nothing.
		if(url.isYCLink())
		{
			YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
		}
		else if(t.equals(Type.GAME_DETAIL))
		{
			Intent intent = new Intent(TicketHubHomeActivity.this, GameStatsTabActivity.class);
			intent.putExtra("Game stats tab activity extra game id", gameId);
			startActivity(intent);
		}
		
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent = getIntent(); 
		this.title = intent.getStringExtra(EXTRA_TITLE);
		// Any letter case matches, so "Veritix" becomes VERITIX; any other service, or none,
		// leaves Ticketmaster as the email source.
		if(intent.hasExtra(EXTRA_SERVICE) && intent.getStringExtra(EXTRA_SERVICE).toUpperCase().equals("VERITIX"))
		{
			isVeritix = true; 
		}
		// The extras are read first so that title and isVeritix hold their values before any
		// base-class setup runs.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart(){
		
		// Created before super.onStart and before any row asks for a thumbnail, because each
		// ThumbnailCache request is given this handler.
		handler = new Handler(); 
		
		super.onStart();

		if(HUB_CONFIG_URL!=null){

			// A fresh empty list and adapter are installed on every start, and the fetch below
			// refills them, so rows appear only after onPostExecute.
			ticketHubNodes = new ArrayList<>();
			ticketHubAdapter = new BaseAdapter() {

				@Override
				public int getCount() {
					return ticketHubNodes.size();
				}

				@Override
				public Object getItem(int position) {
					return ticketHubNodes.get(position);
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) 
				{
					View v = null;
					Node node = (Node) getItem(position);
					Type type = Type.fromNode(node);
					switch(type)
					{
					case GAME_DETAIL:
						v = getGameView(convertView, homeRow);
						break;
					case WELCOME:
						// The welcome row shows the email from the chosen ticket service and
						// cannot be clicked; see isEnabled.
						v = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_row, null);

						TextView customerNameView = (TextView) v.findViewById(R.id.sth_hub_welcome_customer_name);
						customerNameView.setText(getUserEmail());
						break;
					
					case WELCOME_PLAN:
						v = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_welcome_plan_row, null);

						// Plan details are applied twice: setPlanImage loads the live profile
						// asynchronously, while the lines below use the stored profile at once, so
						// both may set the header image.
						setPlanImage(v);

						if(!TextUtils.isEmpty(getUserPlanImage())) {
							Picasso.get()
									.load(getUserPlanImage())
									.into((ImageView) v.findViewById(R.id.sth_hub_welcome_plan_header_image));
						}

						break;
					default:
						v = LayoutInflater.from(TicketHubHomeActivity.this).inflate(R.layout.sth_hub_row, null);
						TextView title = (TextView)v.findViewById(R.id.exclusive_category_title);
						ImageView icon = (ImageView)v.findViewById(R.id.exclusive_category_icon);

						title.setText(node.getTextForChild("Title"));
						final String urlStr = node.getTextForChild("IconURL");
						// A cached bitmap is used at once; otherwise the icon view is passed along
						// with the request, and the callback formats it when the image arrives.
						if(ThumbnailCache.containsImageForUrl(urlStr)){
							format.formatImageView(icon, ThumbnailCache.cachedImageForUrl(urlStr));
						}else{
							ThumbnailCache.retreiveImage(handler, urlStr, new ImageCache.ImageCacheListener() {

								@Override
								public void onImageRetreived(String url, Bitmap thumbnail,
										Object object) {
									if(object instanceof ImageView){
										ImageView imgView = (ImageView) object;
										format.formatImageView(imgView, thumbnail);
									}

								}
							}, icon);

						}
						
						break; 
					}
					return v;
				}
				
				@Override
				public boolean areAllItemsEnabled() {
					// Returning false makes the list check isEnabled for each row.
					return false;
				}
				
				@Override
				public boolean isEnabled(int position) {					
					// Only WELCOME rows are disabled; every other type, including YC_URL rows
					// without a link, still receives clicks.
					return (!Type.fromNode(ticketHubNodes.get(position)).equals(Type.WELCOME));
				}

				@Override
				public boolean isEmpty()
				{
					return (ticketHubNodes.size()==0);
				}
				
			}; 
			
			
			listView.setAdapter(ticketHubAdapter);
			listView.setOnItemClickListener(this);
			
			HubDataFetcher hubDataFetcher = new HubDataFetcher(); 
			hubDataFetcher.execute();
		}
		
	}

	private Observable<ProfileData> getProfileDataObservable() {
		return Observable.create(new Observable.OnSubscribe<ProfileData>() {
			@Override
			public void call(Subscriber<? super ProfileData> subscriber) {
				// Runs on the io scheduler chosen in setPlanImage and emits the fetched resource
				// as its single item.
				final ProfileSegmentMethod profileSegmentMethod = new ProfileSegmentMethod("SIXTHMAN-NBA_PHX");
				subscriber.onNext((ProfileData) profileSegmentMethod.execute().getResource());
			}
		});
	}

	private void setPlanImage(final View v){

		// The subscription is added to subscriptions; the profile loads on an io thread and the
		// views are updated on the main thread, so v must still be the row being shown.
		subscriptions.add(getProfileDataObservable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ProfileData>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						DLog.v("Error loading plan info");
					}

					@Override
					public void onNext(ProfileData profileData) {


						String planName = profileData.getSthPlanName();
						String fullPlanName = profileData.getSthPlanNameLong();

						DLog.v("Name = " + profileData.getName());
						DLog.v("fullPlanName = " + profileData.getSthPlanNameLong());

						// An empty plan name, or a map not built yet, gives null and leaves the
						// row as inflated, because planImageMap is filled only after the config
						// arrives.
						PlanDetails details = TextUtils.isEmpty(planName) || planImageMap == null ? null : planImageMap.get(planName);

						if(details != null){
							ImageView imageView = (ImageView) v.findViewById(R.id.sth_hub_welcome_plan_header_image);
							if(imageView != null && !TextUtils.isEmpty(details.imageUrl)){
								Picasso.get()
										.load(details.imageUrl)
										.into(imageView);
							}

							TextView nameTextView = (TextView) v.findViewById(R.id.sth_hub_welcome_plan_user_name);
							TextView planTextView = (TextView) v.findViewById(R.id.sth_hub_welcome_plan_plan_name);

							if(nameTextView != null){
								nameTextView.setTextColor(Color.parseColor(details.nameColor));
								nameTextView.setText(profileData.getName());
							}

							if (planTextView != null) {
								planTextView.setTextColor(Color.parseColor(details.planColor));
								planTextView.setText(fullPlanName);
							}
						}
					}
				}));
	}
	
	/**
	 * Uses the service chosen by EXTRA_SERVICE in onCreate.
	 */
	private String getUserEmail() 
	{
		if(isVeritix)
		{
			return VeritixManager.getUserEmail(); 
		}
		return TicketmasterManager.getUserEmail();
	}

	private String getUserPlanImage(){
		String userImageUrl = "";
		if(planImageMap != null){
			final ProfileData data = BelravelAccountManager.getStoredUserProfile();
			// The stored profile's short plan name is the key; with no match the result stays "",
			// which the caller treats as no image.
			final PlanDetails planDetails = planImageMap.get(data.getSthPlanName());
			if(planDetails != null)
				userImageUrl = planDetails.imageUrl;
		}
		return userImageUrl;

	}
	
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		if(!TextUtils.isEmpty(title))
		{
			super.setTitle(title);
		}
		else
		{
			// An empty title is set rather than leaving whatever title was there before.
			super.setTitle("");
		}

		View v = titlebar.setRightIconButton(R.drawable.icon_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketHubHomeActivity.this, ApplicationSettingsActivity.class);
				startActivity(intent);
				// Finishes after opening settings, so going back from settings does not return to
				// this hub.
				finish();
			}

		}, Config.RESOURCE_VERSION);

		View tv = v.findViewById(R.id.view_button_titlebar_icon);
		// Gives the edit icon an accessible label.
		tv.setContentDescription(this.getString(R.string.acc_titlebar_button_edit));
	}
	
	protected boolean usesRefreshButton() {return false;}

	@Override
	protected void populateViews() {

		setContentView(R.layout.ticket_hub_home_activity);
		listView = (ListView) findViewById(R.id.ticket_home_list_view);

	}
	
	/**
	 * The row always shows the home team on the right and the away team on the left, starting from
	 * homeRow.team as the left side.
	 */
	private View getGameView(View v, HomeRow homeRow)
	{
		View row = inflate.inflate(R.layout.schedule_item_view, null);
		
		row.setTag(homeRow.game.id);

		String leftName = homeRow.team.name;
		String leftRecord = homeRow.team.record;
		String leftLogoUrl = LogoFactory.logoUrl(homeRow.team.triCode, LogoFactory.BackgroundType.LIGHT);
		String rightLogoUrl = LogoFactory.logoUrl(homeRow.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
		// Worked case: if the client team A plays at home against B, the right side gets A's name,
		// record and logo and the left side gets B's. For an away game, A stays on the left and B
		// on the right.
		String rightName = homeRow.game.home ? leftName : homeRow.game.opponent;
		String rightRecord;

		if (homeRow.game.home)
			leftName = homeRow.game.opponent;

		rightRecord = homeRow.game.home ? leftRecord : homeRow.game.opponentRecord;

		if (homeRow.game.home)
			leftRecord = homeRow.game.opponentRecord;



		if (homeRow.game.home)
		{
			String teamLogoUrl = leftLogoUrl;
			leftLogoUrl = rightLogoUrl;
			rightLogoUrl = teamLogoUrl;
		}

		if(ThumbnailCache.containsImageForUrl(rightLogoUrl))
			format.formatImageView(row, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(rightLogoUrl));
		else
		{
			ThumbnailCache.retreiveImage(handler, rightLogoUrl, new ImageCache.ImageCacheListener() {

				@Override
				public void onImageRetreived(String url, Bitmap thumbnail, Object object) 
				{
					ImageView imgView = (ImageView)object;
					format.formatImageView(imgView, thumbnail);	
				}
			}, row.findViewById(R.id.schedule_item_logo_right)); 

		}

		if(ThumbnailCache.containsImageForUrl(leftLogoUrl))
			format.formatImageView(row, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(leftLogoUrl));
		else
		{
			ThumbnailCache.retreiveImage(handler, leftLogoUrl, new ImageCache.ImageCacheListener() {

				@Override
				public void onImageRetreived(String url, Bitmap thumbnail, Object object) 
				{
					ImageView imgView = (ImageView)object;
					format.formatImageView(imgView, thumbnail);	
				}
			}, row.findViewById(R.id.schedule_item_logo_left)); 

		}

		format.formatTextView(row, R.id.schedule_item_right_team, rightName);				
		format.formatTextView(row, R.id.schedule_item_left_team, leftName);
		format.formatTextView(row, R.id.schedule_item_left_time, homeRow.game.date_formatted);
		format.formatTextView(row, R.id.schedule_item_right_time, homeRow.game.time_formatted);				
		// The right side always shows homeScore and the left side awayScore, which matches the
		// home-on-right swap above.
		format.formatTextView(row, R.id.schedule_item_right_team_score, homeRow.game.homeScore);				
		format.formatTextView(row, R.id.schedule_item_left_team_score, homeRow.game.awayScore);

		format.formatTextView(row, R.id.schedule_item_right_team_record, rightRecord);
		format.formatTextView(row, R.id.schedule_item_left_team_record, leftRecord);

			// Scheduled games show the two records and hide the scores; any other game type shows
			// the scores and hides the records.
			format.setViewVisibility(row, R.id.schedule_item_right_team_score, homeRow.game.type==ScheduleGame.Type.SCHEDULED?View.GONE:View.VISIBLE);
			format.setViewVisibility(row, R.id.schedule_item_left_team_score, homeRow.game.type==ScheduleGame.Type.SCHEDULED?View.GONE:View.VISIBLE);
			format.setViewVisibility(row, R.id.schedule_item_right_team_record, homeRow.game.type==ScheduleGame.Type.SCHEDULED?View.VISIBLE:View.GONE);
			format.setViewVisibility(row, R.id.schedule_item_left_team_record, homeRow.game.type==ScheduleGame.Type.SCHEDULED?View.VISIBLE:View.GONE);				



		return row;
		
	}
	
	private class HubDataFetcher extends AsyncTask<Void, Void, ArrayList<Node>>
	{
		
		ArrayList<Node> nodes;

		@Override 
		protected void onPreExecute()
		{
			super.onPreExecute();
			showSpinner();
		}
		
		@Override
		protected ArrayList<Node> doInBackground(Void... params) {

			// Fetches the hub config first; a failed response, or a body with no Items child,
			// leaves nodes null.
			Connection connection = ConnectionFactory.getConnection(HUB_CONFIG_URL, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

			if (connection.successfulResponse()) {
				byte[] data = connection.data;
				Node node = NodeFactory.nodeFromBytes(data);

				if (node.hasChildWithName("Items")) {
					nodes = node.getChildWithName("Items").getChildrenWithName("Item");
				}
			}

			//get game data
			connection = ConnectionFactory.getConnection(BaseConfig.getBaseUrl(getOverrideLeagueString()) + getResources().getString(R.string.LOADING_PATH_HOME), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
			if (connection.successfulResponse()) {

				Node node = NodeFactory.nodeFromBytes(connection.data);
				if (node.hasChildWithName("Games"))
				{
					boolean hasGame = false;
					Node childNode = node.getChildWithName("Games");
					// A Current game takes precedence over a Next game.
					if (childNode.hasChildWithName("Current"))
					{
						gameId = childNode.getTextForChild("Current");
						hasGame = true;
					} else if (childNode.hasChildWithName("Next")) {
						gameId = childNode.getTextForChild("Next");
						hasGame = true;
					} else {
						// When no game is listed, any homeRow left from an earlier start is
						// cleared.
						homeRow = null;
					}

					if (hasGame) {

						Connection connection2 = ConnectionFactory.getConnection(BaseConfig.getBaseUrl(getOverrideLeagueString())+getResources().getString(R.string.LOADING_PATH_GAME_HOME_LIST), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
						if (connection2.successfulResponse()) 
						{
							Node node2 = NodeFactory.nodeFromBytes(connection2.data);
							ScheduleData schedule = new ScheduleData(node2);

							// The labeled break leaves both loops at the first game whose id
							// equals gameId.
							sections:
							for (GameSection section : schedule) 
							{
								for (ScheduleGame game : section) 
								{
									if (game!=null && game.id!=null && game.id.equals(gameId)) 
									{
										homeRow = new HomeRow(game, schedule.client);
										break sections;
									}
								}
							}
						}
					}
				}
			}
			
			// An empty item list is returned as null, so onPostExecute leaves the list unchanged
			// in both cases.
			return (nodes != null && nodes.size()>0) ? nodes : null;

		}

		@Override 
		protected void onPostExecute(ArrayList<Node> nodes)
		{
			super.onPostExecute(nodes);
			hideSpinner();

			if(nodes!=null)
			{
				if(ticketHubNodes!=null && ticketHubAdapter!=null)
				{

					// Removals go to a copy so that the list being iterated is never changed.
					ArrayList<Node> filteredNodes = new ArrayList<>(nodes);

					for(Node node:nodes)
					{
						// The node is removed but not skipped, so the checks below still run;
						// removing a node that is already gone has no effect.
						if(Type.fromNode(node).equals(Type.GAME_DETAIL) && homeRow==null)
						{
							filteredNodes.remove(node);
						}

						if(node.hasAttributeWithName("Platforms"))
						{
							// Compared in English upper case, so "a" and "A" pass, while a value
							// such as "A,I" drops the row.
							String platformsString = node.getAttributeWithName("Platforms").toUpperCase(Locale.ENGLISH);
							if(!platformsString.equals("A"))
							{
								filteredNodes.remove(node); 
								continue; 
							}
						}
						
						if(node.hasAttributeWithName("FormFactors"))
						{
							String formFactorsString = node.getAttributeWithName("FormFactors");
							// Unlike Platforms, this match is case-sensitive: only "m" passes, and
							// "M" drops the row.
							if(!formFactorsString.equals("m"))
							{
								filteredNodes.remove(node); 
								continue; 
							}
						}

						// Reached only by items that passed the two checks above; each such item
						// replaces the map with one built from its own headers.
						if(Type.fromNode(node).equals(Type.WELCOME_PLAN) && node.hasChildWithName("Header"))
						{
							planImageMap = new HashMap<>(node.countChildrenWithName("Header"));
							ArrayList<Node> headers = node.getChildrenWithName("Header");
							for(int i = 0; i < headers.size(); i++){
								PlanDetails details = new PlanDetails(headers.get(i));
								planImageMap.put(headers.get(i).getAttributeWithName("Type"), details);
							}
						}

					}

					// The adapter's getCount and getItem read the field, so assigning it before
					// notifying shows the new rows.
					ticketHubNodes = filteredNodes; 
					ticketHubAdapter.notifyDataSetChanged();
					
				}

				
			}

		}


	}

}
