/*
 * Shows a submenu screen whose rows are built from an XML config fetched over the network, with
 * the config URL, title and analytics names passed in through Intent extras. onCreate reads the
 * extras, then loadConfig starts a worker thread that runs loadConfigSync to download and parse
 * the items into MenuRow objects in rows. The rows are then handed to the UI thread, where
 * populate inflates one view per row into list_frame. Item and image rows are tagged with their
 * MenuRow so that onClick can resolve the entry's url.
 */
package com.belravel.nba.mobile.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.menu.side.SideNavigationMenu.MenuRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

public class SubMenuActivity extends YinzMenuActivity implements View.OnClickListener
{
	/**
	 * Intent extra keys that a caller sets to pass the title, analytics names and config URL into
	 * this screen.
	 */
	public static final String EXTRA_TITLE = "submenu activity extra title";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "submenu activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "submenu activity extra analytics minor res";
	public static final String EXTRA_CONFIG = "submenu activity extra config file";
	
	protected String page_title, analyticsMajorRes, analyticsMinorRes, config_filename;
	
	/**
	 * Filled on the worker thread in loadConfigSync and read on the UI thread in populate, which
	 * only runs after filling ends.
	 */
	protected ArrayList<MenuRow> rows;
	 
	private LinearLayout list_frame;
	
	private static final String NODE_SECTION = "Section", NODE_HEADING = "Heading", NODE_ITEM = "Item";
		
	@Override
	protected void onCreate(Bundle icicle) {
		// Extras are read before super.onCreate so that page_title is already set if the base
		// class calls populateTitlebar while it is creating the screen.
		Intent intent = this.getIntent();
		page_title = intent.getStringExtra(EXTRA_TITLE);
		analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		config_filename = intent.getStringExtra(EXTRA_CONFIG);
		
		super.onCreate(icicle);
		setTitle(page_title);
		
		// Depends on populateViews having created list_frame, because the rows that come back are
		// added to it.
		loadConfig(config_filename);
		
	}
	
	/**
	 * Sets the title again after the base title bar is filled, so the base class cannot replace
	 * it.
	 */
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle(page_title);
	}
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.table_list);
		
		list_frame = (LinearLayout) this.findViewById(R.id.table_list_frame);
		// Stays hidden until populate adds at least one row view.
		list_frame.setVisibility(View.INVISIBLE);
	}
    
    /**
     * A null or empty uri returns before the spinner is shown, so the list stays empty and
     * invisible.
     */
    private void loadConfig(String uri) {
    	if (uri == null || uri.length() == 0)
    		return;
    	
    	this.showSpinner();
    	
    	final String config_uri = uri;
    	
    	new Thread() {
    	  public void run() { 
    		  loadConfigSync(config_uri);
    	  }
    	  }.start();
    }
    
    /**
     * Runs off the UI thread, so it only builds rows and posts view work through runOnUiThread. On
     * a failed response nothing is populated, but the spinner is hidden either way.
     */
    private void loadConfigSync(String uri) {
		Connection table_connection = ConnectionFactory.getConnection(uri, ConnectionFactory.RequestMethod.GET, null, null, null, true);
		if (table_connection.successfulResponse() == true) {
			DLog.v("Data is valid");
			// An "Items" wrapper is optional, so both `<root><Items><Item/>…` and `<root><Item/>…`
			// give the same item list.
			com.belravel.common.android.xml.Node data_node = NodeFactory.nodeFromBytes(table_connection.data);
			ArrayList<com.belravel.common.android.xml.Node> nodes = null;
			
			// if there is an "Items" tag, select sub-nodes from that
			if (data_node.hasChildWithName("Items"))
				nodes = data_node.getChildWithName("Items").getChildrenWithName(NODE_ITEM);
			else
				nodes = data_node.getChildrenWithName(NODE_ITEM);
			
			rows = new ArrayList<MenuRow>(nodes.size());
			
			int ctr=0;
			for(com.belravel.common.android.xml.Node node : nodes)
			{
				// ctr becomes the entry's string id and only advances for entries that pass the
				// device and platform filters.
				NavigationMenuEntry entry = new NavigationMenuEntry(node, String.valueOf(ctr));
				// A filtered top-level entry is skipped together with all of its children, because
				// continue leaves before the child loop.
				if(BaseConfig.isTABLET && !entry.isTabletEntry())
						continue;
	            if(!BaseConfig.isTABLET && !entry.isMobileEntry())
					continue;

				if(!entry.isAndroidEntry())
					continue;
				
				// Keepsake entries only get a row on memory-rich devices, sections and dividers
				// become headers only when their title is not empty, and all other types become
				// plain items.
				if(entry.type == NavigationMenuEntry.EntryType.KEEPSAKE)
				{	if(BaseConfig.memoryRichDevice())
							rows.add(new MenuRow(entry, MenuRow.RowType.ITEM));
				}
				else if(entry.type == NavigationMenuEntry.EntryType.SECTION || entry.type == NavigationMenuEntry.EntryType.DIVIDER) {
					if(!"".equals(entry.title))
						rows.add(new MenuRow(entry, MenuRow.RowType.HEADER));
				} else if (entry.type == NavigationMenuEntry.EntryType.BACKGROUNDIMAGE) {
					rows.add(new MenuRow(entry, MenuRow.RowType.IMAGE));
				} else {
					rows.add(new MenuRow(entry, MenuRow.RowType.ITEM));
				}
				// The counter advances even when a keepsake or an untitled section added no row.
				// For example, a skipped keepsake at ctr 0 still gives the next entry id "1".
				ctr++;
				
				ArrayList<com.belravel.common.android.xml.Node> child_nodes = new ArrayList<com.belravel.common.android.xml.Node>();
				
				if (node.hasChildWithName("Items"))
					child_nodes = node.getChildWithName("Items").getChildrenWithName(NODE_ITEM);
				else if (node.hasChildWithName(NODE_ITEM))
					child_nodes = node.getChildrenWithName(NODE_ITEM);
				
				// Child items go straight after their parent and are always ITEM rows unless they
				// are keepsakes, so nesting is flattened to one level.
				if (!child_nodes.isEmpty()) {
					
					for(com.belravel.common.android.xml.Node childnode : child_nodes)
					{
						NavigationMenuEntry child_entry = new NavigationMenuEntry(childnode, String.valueOf(ctr));
						if(BaseConfig.isTABLET && !child_entry.isTabletEntry())
								continue;
			            if(!BaseConfig.isTABLET && !child_entry.isMobileEntry())
							continue;

						if(!child_entry.isAndroidEntry())
							continue;
						
						if(child_entry.type == NavigationMenuEntry.EntryType.KEEPSAKE)
						{
							if(BaseConfig.memoryRichDevice())
								rows.add(new MenuRow(child_entry, MenuRow.RowType.ITEM));
						}
						else
							rows.add(new MenuRow(child_entry, MenuRow.RowType.ITEM));
						ctr++;
					}
				}
			}
			
			// View changes must happen on the UI thread, so populate is posted there.
			runOnUiThread(
    			new Runnable() { public void run() { populate(); } }
    		);
		}
		else
			DLog.v("Data NOT valid: response code: " + table_connection.code);
		
		this.postHideSpinner();
    }
    
    /**
     * Each row type uses its own layout. Header rows get no click listener.
     */
    private void populate() {
		View row_view = null;
		for (MenuRow row : rows) {
			if (row.row_type == MenuRow.RowType.HEADER) {
				row_view = inflate.inflate(R.layout.table_header_row, null);
				row_view = getHeaderView(row_view, row);
				list_frame.addView(row_view);
			} else if (row.row_type == MenuRow.RowType.IMAGE) {

				row_view = inflate.inflate(R.layout.submenu_image_item_view, null);
				row_view = getImageItemView(row_view, row);
				list_frame.addView(row_view);

			} else {
				row_view = inflate.inflate(R.layout.table_item_row, null);
				row_view = getItemView(row_view, row);
				list_frame.addView(row_view);
			}
		}
		if (list_frame.getChildCount() > 0)
			list_frame.setVisibility(View.VISIBLE);
    }
    
    private View getItemView(View child, MenuRow row) {
    	
    	format.formatTextView(child, R.id.table_item_title, row.entry.title);
    	View desc_view = format.formatTextView(child, R.id.table_item_description, row.entry.description);
    	
    	// Hides the description view when it is empty so it takes up no space.
    	if (row.entry.description.length() == 0)
    		desc_view.setVisibility(View.GONE);
    		
    	
		ImageView icon_view = (ImageView) child.findViewById(com.belravel.nbamoji.R.id.table_item_icon);
		
		// A cached thumbnail is set at once. Otherwise ImageCacheSetter fills icon_view when the
		// download completes. With no icon URI the icon is hidden.
		if (row.entry.icon_uri.length() > 0) {
			if (ThumbnailCache.containsImageForUrl(row.entry.icon_uri)) {
				Bitmap b = ThumbnailCache.cachedImageForUrl(row.entry.icon_uri);
				format.formatImageView(icon_view, b, true);
			}
			else {
				ThumbnailCache.retreiveImage(null, row.entry.icon_uri, new ImageCacheSetter(icon_view), row.entry);
			}
		}
		else {
			icon_view.setVisibility(View.GONE);
		}
    	
		// The tag is what onClick reads to find which entry was tapped.
		child.setTag(row);
		child.setOnClickListener(this);
    	
    	return child;
    }

	private View getImageItemView(View child, MenuRow row) {

		format.formatTextView(child, R.id.submenu_item_title, row.entry.title);
		format.formatTextView(child, R.id.submenu_item_description, row.entry.description, true);

		ImageView image = (ImageView) child.findViewById(R.id.submenu_item_image);

		// Picasso loads the background image asynchronously. A null or empty URL hides the image
		// instead.
		if (!TextUtils.isEmpty(row.entry.background_img_url)) {
			Picasso.get().load(row.entry.background_img_url).into(image);
		} else {
			image.setVisibility(View.GONE);
		}

		child.setTag(row);
		child.setOnClickListener(this);

		return child;
	}
    
    private View getHeaderView(View child, MenuRow row) {
    	format.formatTextView(child, R.id.table_header_row_text, row.entry.title);
    	return child;
    }
    
	/**
	 * Views with no MenuRow tag are ignored. Otherwise the entry's url is wrapped in a YCUrl and
	 * resolved by YCUrlResolver with the PUSH_TOP launch type.
	 */
	@Override
	public void onClick(View child) {
		
		super.onClick(child);

		MenuRow row = (MenuRow) child.getTag();
		
		if(row == null)
	    	return;

		DLog.v("YCUrl", "On click");

		final YCUrl ycUrl = new YCUrl(row.entry.url);

		Intent intent = YCUrlResolver.get().resolveUrl(ycUrl, this, URLResolver.LaunchType.PUSH_TOP);

		DLog.v("YCUrl", "INtent is null: " + (intent == null));
	}

	/**
	 * Falls back to "SUBMENU" when no major analytics extra was given or it was empty.
	 */
	@Override
	public String getAnalyticsMajorString(){
		return TextUtils.isEmpty(this.analyticsMajorRes)?"SUBMENU" : this.analyticsMajorRes;
	}
	@Override
	public String getAnalyticsMinorString(){
		return this.analyticsMinorRes;
	}
    
}
