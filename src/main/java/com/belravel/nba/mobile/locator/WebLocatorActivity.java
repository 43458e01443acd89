/*
 * Loads one venue's amenity data and shows it three ways: a category drill-down list, a keyword
 * search list, and a web map. The venue id comes from the launching intent or a string resource,
 * and getLoadingUrl builds the address from it. loadWithNode parses the loaded node into a Venue
 * and a Categories set. populate depends on those, and on the title bar views from
 * populateTitlebar, to wire adapters, listeners and the map. Taps change activityMode and
 * searchMode, then setModeState applies the change to the views. Picking an amenity shows a hidden
 * menu fragment through the back stack, and back presses unwind the menu first, then the category
 * levels, then the map.
 */
package com.belravel.nba.mobile.locator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.locator.data.Amenity;
import com.belravel.nba.mobile.locator.data.Categories;
import com.belravel.nba.mobile.locator.data.Keywords;
import com.belravel.nba.mobile.locator.data.Location;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.locator.data.Venue;
import com.belravel.nba.mobile.locator.list.CategoryListAdapter;
import com.belravel.nba.mobile.locator.list.SearchListAdapter;
import com.belravel.nba.mobile.locator.map.LocatorMapWebView;
import com.belravel.nba.mobile.locator.map.MapWebView;
import com.belravel.nba.mobile.locator.menu.MenuFragment;

import java.util.ArrayList;

/**
 * Acts as item-click listener for both lists and click listener for title bar and section overlay
 * views, and receives amenity taps from the map web view through AmenityDetailRequestListener.
 */
public class WebLocatorActivity extends LoadingActivity implements AdapterView.OnItemClickListener, MapWebView.AmenityDetailRequestListener {

	/**
	 * static variable for default mode
	 */
    public static boolean DEFAULT_TO_MAP = false ; //default to map instead of list
    
	/**
     * Venue data
     */
    private Venue data;

    /**
     * Categories configuration pruned to the venue's keywords
     */
    private Categories categories;
    
    /**
     * ModeState determines whether the map, search based, or category view is shown
     */
    private enum ActivityMode{
    	/**
    	 * MAP shows the web map; CATEGORIES and SEARCH are list modes, and once populateViews
    	 * returns searchMode holds one of those two.
    	 */
    	MAP,
    	CATEGORIES,
    	SEARCH
    }
    
    /*
     * UI Elements
     */
    MenuFragment menuFragment;
	@BindView(R.id.locator_activity_view_map)
    View viewMap;
    
	@BindView(R.id.locator_activity_view_categories)
    View viewCategories;
    
	@BindView(R.id.locator_activity_view_search)
    View viewSearch;

	@BindView(R.id.locator_activity_map)
    LocatorMapWebView map;
    /*
     * Child Views in titlebar
     */
	@BindView(R.id.locator_activity_button_section_search)
    View buttonCategories; 
    /**
     * Found in the separately inflated title bar layout in populateTitlebar rather than bound from
     * the content view.
     */
    private View buttonSearch; 
    private View buttonMap;

    /*
     * Category UI elements
     */
	@BindView(R.id.locator_activity_list_categories)
    ListView listCategories;
	
	@BindView(R.id.locator_activity_input_categories_section)
    EditText buttonCategorySection;
	
	@BindView(R.id.locator_activity_button_section_search)
    View sectionOverlaySearch;
    
    /*
     * Search UI elements
     */
	@BindView(R.id.locator_activity_input_search_section)
    EditText buttonSearchSection;
    
    /**
     * Looked up by id in populate instead of being bound.
     */
    private ListView listSearch;
    
	@BindView(R.id.locator_activity_input_search_query)
    AutoCompleteTextView inputSearchQuery;

    /*
     * Overlay views
     */
    private View sectionOverlayCat; 
    
    /*
     * Listview adapters
     */
    private CategoryListAdapter adapterCategories; 
    /**
     * Its visibleAmenities set is what the map shows while in SEARCH mode.
     */
    private SearchListAdapter adapterSearch; 

    private InputMethodManager inputMethodManager;

    //A reference to the menu showing amenity for use when returning to menu fragment
    private Amenity menuAmenity;
    //A reference to the menu showing location for use when returning to menu fragment
    private Location menuLocation;

    //The current state of the map / list modes
    private ActivityMode activityMode;

    /** The last selected mode (SEARCH or CATEGORIES) */
    private ActivityMode searchMode;

    /**
     * Also the key under which onSaveInstanceState stores the venue.
     */
    public static final String EXTRA_DATA_VENUE = "extra data venue";
    public static final String EXTRA_VENUE_ID = "extra venue id";

    /**
     * Static, so the id outlives an instance and is overwritten by every onCreate; getLoadingUrl
     * and populate both read it.
     */
    private static String venueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Extras are read before super.onCreate so data and venueId are already assigned when the
    	// base class starts.
    	Intent intent = super.getIntent();
    	if (intent.hasExtra(EXTRA_DATA_VENUE)) {
    		// Venue data passed in with the intent
    		data = (Venue) intent.getSerializableExtra(EXTRA_DATA_VENUE);
    	}
    	if (intent.hasExtra(EXTRA_VENUE_ID)) {
    		// The venue ID passed in with the intent
    		venueId = intent.getStringExtra(EXTRA_VENUE_ID);
    	} else {
    		// Otherwise fall back to the home venue
    		venueId = getString(R.string.venue_id);
    	}
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if (data != null) {
    		// Skipped while no venue is held, so no null entry is written.
    		outState.putSerializable(EXTRA_DATA_VENUE, data);
    	}
    }

	/**
	 * Returns the URL that should be used to load the current activity
	 */
	@Override
	protected String getLoadingUrl() {
		Resources res = getResources();
		//return data url
		if (venueId == null) {
			// Base URL, venue path and id are joined with no separator added here, e.g. "B/" +
			// "venue/" + "7" gives "B/venue/7".
			return res.getString(R.string.venue_base_url) + res.getString(R.string.LOADING_PATH_VENUE) + res.getString(R.string.venue_id);
		} else {
			return res.getString(R.string.venue_base_url) + res.getString(R.string.LOADING_PATH_VENUE) + venueId;
		}		
	}

	@Override
	public void loadWithNode(Node node) {
		// Replaces any venue passed in the intent with the one parsed from the loaded node.
		data = new Venue(node);
		// Must follow the Venue parse because the category config is filtered against
		// data.keywords.
		categories = new Categories(ConfigLoader.retrieveConfig("categories"), data.keywords);
		
		DLog.v("Parsing tiling data");
    }
	
	@Override
	protected void populateTitlebar(){
        super.populateTitlebar();

        // Inflated without attaching so setCenterView can place it in the title bar.
        View root = inflate.inflate(R.layout.fanzone_locator_activity_titlebar_segmented, titlebar, false);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        titlebar.setCenterView(root);
        buttonCategories = root.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_categories);
        buttonSearch = root.findViewById(R.id.fanzone_locator_activity_titlebar_segmented_search);
        // setRightIconButton returns the button view; the description is set on its inner icon
        // view for accessibility.
        buttonMap = titlebar.setRightIconButton(R.drawable.icon_map, this, BaseConfig.RESOURCE_VERSION);
        buttonMap.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_show_map));

        // Kept disabled so the map toggle cannot run setModeState before populate has created the
        // adapters it reads.
        buttonMap.setEnabled(false);
    }
	
	@Override
	protected void populateViews() {
		
		// Reset on each view build so a back press in MAP does not reopen a menu from an earlier
		// state.
		viewingMapFromMenu = false;
		
		// Must come before the fragment lookup and ButterKnife.bind, since both find views in this
		// layout.
		this.setContentView(R.layout.fanzone_locator_web_activity);
		
		FragmentManager mgr = getSupportFragmentManager();
		menuFragment = (MenuFragment) mgr.findFragmentById(R.id.menu_fragment);
		ButterKnife.bind(this);
		// Hidden without a back stack entry, so a back press does not undo this hide.
		hideMenuFragment();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		// Set default modes		
		if (DEFAULT_TO_MAP){
			// activityMode starts as MAP, and searchMode is then set to SEARCH so the first map
			// toggle lands on the search list.
			activityMode = searchMode = ActivityMode.MAP;
			searchMode = ActivityMode.SEARCH;
		}
		else {
			// Chained assignment puts both fields in SEARCH.
			activityMode = searchMode = ActivityMode.SEARCH;
		}
		//launch call to populate fields
		super.populateViews();
	}
	
	private void hideMenuFragment(){
		FragmentManager mgr = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mgr.beginTransaction();
		// commit schedules the change rather than running it at once.
		fragmentTransaction.hide(menuFragment);
		fragmentTransaction.commit();
	}
	
	private void showMenuFragment(){
		FragmentManager mgr = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = mgr.beginTransaction();
		fragmentTransaction.show(menuFragment);
		// The back stack entry lets popBackStackImmediate in onBackButtonPressed and
		// viewMapFromMenu reverse the show and hide the menu again.
		fragmentTransaction.addToBackStack("Menu");
		fragmentTransaction.commit();		
	}

	@Override
    protected void populate() {
		
		// Keep the map hidden until a mode is set
		viewMap.setVisibility(View.GONE);

		// Prune empty categories	
		setUtilizedCategories(categories, data.keywords);
		
        // Built from the pruned categories plus every amenity of the venue.
        adapterCategories = new CategoryListAdapter(this, categories, data.amenities.getAllAmenities());

        //populate list view
        listCategories.setAdapter(adapterCategories);
        listCategories.setOnItemClickListener(this);

        sectionOverlayCat = (View)findViewById(R.id.locator_activity_button_section_categories);
        // onClick routes this overlay to selectSection(false).
        sectionOverlayCat.setOnClickListener(this);

        listSearch = (ListView) findViewById(R.id.locator_activity_list_search);

        // Starts with every amenity; updateSearchQuery later replaces the set as the query
        // changes.
        adapterSearch = new SearchListAdapter(this, data.amenities.getAllAmenities());
        adapterSearch.setAmenities(data.amenities.getAllAmenities());

        listSearch.setAdapter(adapterSearch);
        listSearch.setOnItemClickListener(this);
        // Touching the search list hides the keyboard; returning false leaves the touch to the
        // list so it still scrolls and clicks.
        listSearch.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Without a window token the field is not attached and there is no keyboard window
				// to hide.
				if(inputSearchQuery == null || inputSearchQuery.getWindowToken() == null) return false;
				inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);	
				return false;
			}
        });

        // Every edit re-filters through updateSearchQuery; the other two callbacks do nothing.
        inputSearchQuery.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				updateSearchQuery();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {					
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {				
			}
        	
        });
        

        // Dropdown suggestions are the venue's keywords, so a picked suggestion matches a keyword
        // lookup in updateSearchQuery.
        ArrayAdapter<String> keywordAdapter = 
        		new ArrayAdapter<String>(this,
        				android.R.layout.simple_dropdown_item_1line, data.keywords.getAllKeywords());
		keywordAdapter.setNotifyOnChange(true);
        inputSearchQuery.setAdapter(keywordAdapter);

        // onClick routes this overlay to selectSection(true).
        sectionOverlaySearch.setOnClickListener(this);

        map.setAmenities(data.amenities.getAllAmenities());

        DLog.v("venueId = " + venueId);
        // Falls back to the home venue resource when no id was given.
        map.initMap(venueId == null ? getResources().getString(R.string.venue_id) : venueId);
        map.setParentActivity(this);
        
        map.setLevelData(data.levels);
        
        // Applies the default mode from populateViews; the adapters above must exist first because
        // the list cases read their visibleAmenities.
        setModeState();
        
        // Listeners are attached only now, after the adapters and map are ready.
        buttonCategories.setOnClickListener(this);
        buttonSearch.setOnClickListener(this);
        buttonMap.setOnClickListener(this);

        //Enabled only once the listeners and venue data are in place
        buttonMap.setEnabled(true);
    }
	
	//Handle the clicking (selecting) of amenities or categories/subcategories
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//Hide the keyboard when selecting query amenities
		if(inputSearchQuery != null && inputSearchQuery.getWindowToken() != null) inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);	
		
		//Determine the adapter for the clicked view and act accordingly
		if(parent.equals(listCategories)){
			
			// The adapter's current level decides the action: an amenity opens the menu, a
			// category drills into its subcategories, a subcategory lists amenities for that
			// keyword.
			switch (adapterCategories.getMode()){
			case AMENITIES:								//Selected amenity
				
				menuAmenity = (Amenity) adapterCategories.getItem(position);
				// The amenity's first location is the one remembered for the menu.
				menuLocation = (Location) menuAmenity.get(0);
				
                //Hack for the case where the user has not selected a user location
				boolean viewAll = adapterCategories.getUserLocation().int_name == 0;
				
				// Not a detail view; viewAll lists every section of the amenity when no user
				// location is chosen.
				showMenu(menuAmenity, menuLocation, false, viewAll);
				break;
			case CATEGORY:								//Selected category
				String category = (String) adapterCategories.getItem(position);
				
				adapterCategories.setSubcategoryMode(category);			
				// Redraws the rows so they show the new level.
				listCategories.invalidateViews();
				break;
				
			case SUBCATEGORY:							//Selected subcategory
				// Lowercased to match the lowercased keys used by updateSearchQuery for the same
				// lookup.
				String keyword = ((String) adapterCategories.getItem(position)).toLowerCase();	
				// Copied into a new list, so the adapter does not hold the keyword table's own
				// list.
				ArrayList<Amenity> list = new ArrayList<Amenity>(data.keywords.getList(keyword));
				
				adapterCategories.setAmenitiesMode(list);		
				// Keeps the map showing the same subset as the list.
				map.setAmenities(adapterCategories.visibleAmenities());
				listCategories.invalidateViews();
				break;				
			}		
		}
		else if(parent.equals(listSearch)){
			menuAmenity = (Amenity) adapterSearch.getItem(position);
			menuLocation = (Location) menuAmenity.get(0);
			
            //Hack for the case where the user has not selected a user location
			boolean viewAll = adapterSearch.getUserLocation().int_name == 0;
			
			showMenu(menuAmenity, menuLocation, false, viewAll);
		}
	}
	
	//Handle the clicking (selecting) of amenities, categories/subcategories
	@Override
	public void onClick(View view) {
		//Hide the keyboard when selecting a new mode
		
		if(inputSearchQuery != null && inputSearchQuery.getWindowToken() != null) inputMethodManager.hideSoftInputFromWindow(inputSearchQuery.getWindowToken(), 0);	
				
        if(view.equals(buttonCategories)){
        	// Both fields are set so later map toggles and back presses return to this list.
        	activityMode = searchMode = ActivityMode.CATEGORIES;
        	setModeState();
        }
        else if(view.equals(buttonSearch)){
        	activityMode = searchMode = ActivityMode.SEARCH;
        	setModeState();
        }
        else if(view.equals(buttonMap)){
        	// Map button toggles: from MAP back to the last list mode, from a list mode into MAP.
        	if (activityMode == ActivityMode.MAP)
        		activityMode = searchMode; 
        	else 
        		activityMode = ActivityMode.MAP;
        	setModeState();
        }
        else if(view.equals(sectionOverlaySearch)){
        	selectSection(true);
        }
        else if(view.equals(sectionOverlayCat)){
        	selectSection(false);
        }
        else{
        	// Views not matched here fall through to the base class handler.
        	super.onClick(view);
        }
    }
	
	/**
	 * Updates the views for the current ModeState
	 */
	public void setModeState(){
		
		// List cases set all three containers, the button states and the map's amenities; MAP
		// leaves the list buttons and map amenities as they were, so the map keeps the last list
		// mode's set.
		switch(activityMode){
			case CATEGORIES:
				viewCategories.setVisibility(View.VISIBLE);
				viewMap.setVisibility(View.GONE);
				// Both the map container and the map view itself are toggled.
				map.setVisibility(View.GONE);
				// INVISIBLE keeps the view's layout space while GONE removes it.
				viewSearch.setVisibility(View.INVISIBLE);
				buttonCategories.setSelected(true);
				buttonSearch.setSelected(false);
				buttonMap.setSelected(false);
				// Map amenities are resynced to this list each time the mode is shown.
				map.setAmenities(adapterCategories.visibleAmenities());
				break;
			case SEARCH:
				viewCategories.setVisibility(View.INVISIBLE);
				viewMap.setVisibility(View.GONE);  
				map.setVisibility(View.GONE);
				viewSearch.setVisibility(View.VISIBLE);
				buttonCategories.setSelected(false);
				buttonSearch.setSelected(true);
				buttonMap.setSelected(false);
				map.setAmenities(adapterSearch.visibleAmenities());
				break;
			case MAP:
				viewCategories.setVisibility(View.INVISIBLE);
				viewMap.setVisibility(View.VISIBLE);
				map.setVisibility(View.VISIBLE);
				viewSearch.setVisibility(View.INVISIBLE);
				buttonMap.setSelected(true);
				break;
		}	
	}
	
	/**
	 * Shows a SectionPicker dialog; forSearch picks which list receives the chosen seat, and
	 * Cancel only dismisses.
	 */
	private void selectSection(boolean forSearch){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final SectionPicker picker = new SectionPicker(this);
		builder.setView(picker);
		
		if (forSearch)
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A picker type of "Section" looks in sections_map; any other type looks in
					// suites_map.
					SeatingLocation seating = seatingLocationFromSection(
							"Section".equals(picker.getType()), picker.getSection());
					updateSearchSectionOrSuite(seating);
				}
			});
		else
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SeatingLocation seating = seatingLocationFromSection(
							"Section".equals(picker.getType()), picker.getSection());
					updateCategorySectionOrSuite(seating);
				}
			});
		builder.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	/**
	 * A name missing from the chosen map yields a fresh SeatingLocation, so callers never receive
	 * null.
	 */
	private SeatingLocation seatingLocationFromSection(boolean isSection, String sectionLevelString){
		
		SeatingLocation seatingLocation;
		if (isSection)
			seatingLocation =  data.seating.sections_map.get(sectionLevelString);
		else
			seatingLocation = data.seating.suites_map.get(sectionLevelString);
		
		if(seatingLocation == null) {
			//fall back to an empty SeatingLocation
			seatingLocation = new SeatingLocation(); 
		}
		DLog.v("Found location: " + seatingLocation.name + " is suite: " + seatingLocation.is_suite);
		return seatingLocation;
	}
	
	private void updateSearchSectionOrSuite(SeatingLocation seatingLocation) {
		if (seatingLocation.is_suite) {
			// Label built from a string resource with the location name as its argument.
			buttonSearchSection.setText(getString(R.string.map_suite, seatingLocation.name));
		} else {
			buttonSearchSection.setText(getString(R.string.map_section, seatingLocation.name));
		}
        // Adapter learns the user location, the rows are redrawn, then the map is pointed at the
        // seat.
        adapterSearch.setUserLocation(seatingLocation);
        listSearch.invalidateViews();
        setSection(seatingLocation);
    }
	
	private void updateCategorySectionOrSuite(SeatingLocation seatingLocation) {
		if (seatingLocation.is_suite) {
			buttonCategorySection.setText(getString(R.string.map_suite, 
					seatingLocation.name));
		} else {
			buttonCategorySection.setText(getString(R.string.map_section, 
					seatingLocation.name));
		}
        adapterCategories.setUserLocation(seatingLocation);
        listCategories.invalidateViews();
        setSection(seatingLocation);
    }

    /**
     * Looks the name up again in the map chosen by is_suite; a name in neither map leaves the
     * map's seating location unchanged.
     */
    private void setSection(SeatingLocation seatingLocation){
		String sectionFormatted = seatingLocation.name;
		// get map location of suite
		if (seatingLocation.is_suite){
			if (data.seating.suites_map.containsKey(sectionFormatted))	{
				map.setSeatingLocation(data.seating.suites_map.get(sectionFormatted));
			}
		}
		else {
			if (data.seating.sections_map.containsKey(sectionFormatted)){
				map.setSeatingLocation(data.seating.sections_map.get(sectionFormatted));
			}
		}
	}
  
    /**
     * An empty query shows every amenity; otherwise only amenities under exactly that lowercased
     * keyword, e.g. "Pizza" looks up "pizza".
     */
    private void updateSearchQuery(){
    	String query = inputSearchQuery.getText().toString().toLowerCase();
    	ArrayList<Amenity> keywordAmenities = new ArrayList<Amenity>();
    	if (query.length() == 0) 
    		keywordAmenities.addAll(data.amenities.getAllAmenities());
    	else
    		keywordAmenities.addAll(data.keywords.getList(query));
    	// Adapter is updated first because the map reads the adapter's visible set on the next
    	// line.
    	adapterSearch.setAmenities(keywordAmenities);
    	map.setAmenities(adapterSearch.visibleAmenities());
    	listSearch.invalidateViews();
    }
    
    /**
     * Removes any categories which do not have listed amenities
     */
    private void setUtilizedCategories(Categories categories, Keywords keywords){
    	//For each category, remove it if it is empty
    	for(String category : categories.getCategories()){
    		// Drops each category whose entry holds nothing.
    		if(categories.get(category).isEmpty())
    			categories.removeCategory(category);
    	}
    }
    
    /**
     * Pops the menu off the back stack, flags that the map came from the menu so back reopens it,
     * and snaps the map to the remembered amenity and location.
     */
    public void viewMapFromMenu(){
		getSupportFragmentManager().popBackStackImmediate();
		viewingMapFromMenu = true;
		map.snapTo(menuAmenity, menuLocation);
		this.activityMode = ActivityMode.MAP;
		this.setModeState();
	}
    
    /**
     * Returns to the last list mode chosen.
     */
    public void setListMode(){
    	this.activityMode = this.searchMode;
    	this.setModeState();
    }
    
    /**
     * True from viewMapFromMenu until the next back press in MAP mode or the next populateViews.
     */
    private boolean viewingMapFromMenu;
    
    /**
     * Stores the amenity and location for a later return to the menu, switches to the last list
     * mode, titles the bar with the amenity name, then shows the menu.
     */
    private void showMenu(Amenity amenity, Location location, boolean asDetail, boolean isAllSections){
    	menuAmenity = amenity;
    	menuLocation = location;
		
		setListMode();
		
		titlebar.setCenterTitle(amenity.name);
		
		// Either all of the amenity's sections or only the section of the given location.
		String sections = isAllSections ? amenity.getAllSections() : String.valueOf(location.section);
		
		this.menuFragment.setData(amenity, sections, asDetail);
    	this.showMenuFragment();
    }
    
	@Override
	public void onBackPressed(){
		// A true result means the press was handled here.
		if (!onBackButtonPressed())
			super.onBackPressed();
	}
	
	public boolean onBackButtonPressed(){
		FragmentManager mgr = getSupportFragmentManager();
		
		// if the menu is up, return to the list or map view
		if (mgr.popBackStackImmediate()) return true;
		
		// if data has not been loaded, pass the back button to the base class
		if(data == null) return false;
		
		// Unwinds one level per press: category levels step back, MAP returns to its origin,
		// SEARCH and the category root let the activity close.
		switch (activityMode){
		case CATEGORIES:
			switch (adapterCategories.getMode()){
				case CATEGORY:
					// Categories is the root level, so false lets the base class handle back.
					return false;	//Back out of activity, as categories is the root
				case SUBCATEGORY:	//Switch to category mode
					adapterCategories.setCategoryMode();
					listCategories.invalidateViews();
					return true;
				case AMENITIES:		//Switch to subcategory mode
					// Stepping back from amenities also widens the map back to the subcategory's
					// visible set.
					adapterCategories.setSubcategoryMode();				
					map.setAmenities(adapterCategories.visibleAmenities());
					listCategories.invalidateViews();
					return true;
			}
			break;
		case MAP:
			if (viewingMapFromMenu){
				// restart menu without map view
				viewingMapFromMenu = false;
				// Reopened listing all sections rather than one.
				showMenu(menuAmenity, menuLocation, false, true);
			}
			else {
				// return to the last list mode
				activityMode = searchMode;
				setModeState();
			}
			return true;
		case SEARCH:
			// Search has no inner levels to step back through.
			return false;
		}		
		// Reached only if the category adapter reports none of its three modes.
		return false;
	}

	public interface MapWebViewLoadedListener{
		void onMapWebViewLoaded();
	}
	
	/**
	 * Called by the map web view; showMenu touches views, so it is posted with runOnUiThread,
	 * which runs at once if already on the UI thread.
	 */
	@Override
	public void onAmenityDetailRequested(final Location loc) {
		DLog.v("Amenity listener informed for location id: " + loc.id + " name: " + loc.name);
		if (data == null) {
			// No venue data to look the amenity up in
			return;
		}
		// Looked up by the location's id; only amenities of type EAT open a menu, others are
		// ignored.
		final Amenity a = data.amenities.get(loc.id);
		if (a == null || a.type != Amenity.Type.EAT) {
			DLog.v("Could not find amenity for location");
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opened as a detail view showing only this location's section.
				showMenu(a, loc, true, false);
			}
		});
	}

    //metrics convenience functions

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_locator;
    }

    @Override
    protected int getCannedLoadingId() {
        // Raw resource the base class can load in place of fetched data.
        return R.raw.amenity_index;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_VENUE;
    }
    
    @Override
    protected boolean shouldRefreshOnResume() {
    	// Never refreshes on resume, so the loaded venue and current mode stay as they are.
    	return false;
	}
}
