/*
 * Shows a screen of ticket buttons built from an XML config downloaded from the URL passed in the
 * launching Intent. onCreate reads the config URL, analytics values and title from the Intent.
 * populateViews inflates the layout, shows a spinner and starts a worker thread. That thread
 * downloads and parses the config and fills buttons, then on the UI thread it loads the background
 * image, adds one view per button and hides the spinner. A click is looked up in buttonsMap and
 * sent to the dialer, an app launch entry, a resolved in-app link or a web page; views not in the
 * map go to the superclass.
 */
package com.belravel.nba.mobile.tickets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketsActivity extends YinzMenuActivity implements View.OnClickListener
{
	public static final String EXTRA_CONFIG_URL = "Extra tickets config url";
	public static final String EXTRA_ACTIVITY_TITLE = "activity title";
	
	/**
	 * Analytics keys; an empty or missing major value makes getAnalyticsMajorString fall back to
	 * "TICKETS", while the minor value is returned as read, possibly null.
	 */
	public static final String EXTRA_RES_MAJOR = "Extra res major";
	public static final String EXTRA_RES_MINOR = "Extra res minor";
	
	private String analyticsResMajor = "";
	private String analyticsResMinor = "";
	
	private String config_url, title;
	private ImageView background;
	private LinearLayout button_frame;
	/**
	 * Filled by the worker thread in loadConfigSync before the UI Runnable is posted, then read on
	 * the UI thread when views are inflated.
	 */
	private ArrayList<TicketButton> buttons = new ArrayList<TicketButton>();
	/**
	 * Maps each inflated button view to its data, so onClick can tell ticket buttons apart from
	 * other clickable views.
	 */
	private HashMap<View, TicketButton> buttonsMap = new HashMap<View, TicketButton>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
		config_url = i.getStringExtra(EXTRA_CONFIG_URL);
		analyticsResMajor = i.getStringExtra(EXTRA_RES_MAJOR);
		analyticsResMinor = i.getStringExtra(EXTRA_RES_MINOR);
		
		title = i.getStringExtra(EXTRA_ACTIVITY_TITLE);
		// A null or empty extra is replaced by the default string, so title is non-null afterwards
		// and populateTitlebar can call title.length() safely.
		if(TextUtils.isEmpty(title))
		{
			title = getString(R.string.tickets);
		}
		setTitle(title);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		setTitle(title.length() > 0 ? title : "");
	}

	@Override
	public void populateViews() {
		setContentView(R.layout.tickets_activity);
		background = (ImageView)childView.findViewById(R.id.tickets_activity_image);
		button_frame = findViewById(R.id.tickets_activity_button_frame);
		showLoadingSpinner();
		// The config download blocks, so it runs on its own thread; loadConfigSync hands every
		// view change back through runOnUiThread.
		new Thread(){public void run(){
			loadConfigSync(config_url);
	}}.start();
	}

	private void loadConfigSync(String config_url)
	{
		// Blocking GET of the config URL, made on the worker thread.
		final Connection con = ConnectionFactory.getConnection(config_url,
											  	  	 		   ConnectionFactory.RequestMethod.GET,
                                                               null,
                                                               null,
                                                               null,
											  	  	 		   true,
											  	  	 		   true,
											  	  	 		   false);
		
		if (con.successfulResponse())
		{
			DLog.v("Data is valid");
			final Node node = NodeFactory.nodeFromBytes(con.data);
			
			// Parsing stays on the worker thread; only the view work below is posted to the UI
			// thread.
			loadButtonDataFromNode(node, buttons);
			//put the ui stuff back on the UI thread
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					String url_noresource = null;
					// "BackgroundUrliPhone" takes priority over "Background"; when neither child
					// exists, no background image is loaded.
					if (node.hasChildWithName("BackgroundUrliPhone"))
						url_noresource = node.getTextForChild("BackgroundUrliPhone");
					else if (node.hasChildWithName("Background"))
						url_noresource = node.getTextForChild("Background");
					// Only the background image depends on a background URL; buttons, title and
					// spinner hiding happen either way.
					if (url_noresource != null)
					{
						Picasso.get().load(url_noresource).into(background);
					}
					populateTitlebar();
					inflateButtons(buttons, buttonsMap, button_frame);
					hideSpinner();
				}});
		}
		else
		{
			// On a failed response only the spinner is hidden: no buttons are shown and the user
			// gets no message.
			DLog.v("Data NOT valid: response code: " + con.code);
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					hideSpinner();
				}});
		}
	}
	
	/**
	 * Each "Item" child becomes one TicketButton, in document order. "Button" children are read
	 * only when no button was added, for example 0 Item and 3 Button children give 3 buttons, but
	 * 2 Item and 3 Button children give just 2. The fallback tests the whole list, so it only
	 * works when the list is empty on entry.
	 */
	private void loadButtonDataFromNode(Node node, ArrayList<TicketButton> listToFill)
	{
		ArrayList<Node> items = node.getChildrenWithName("Item");
		for (Node n : items)
		{
			TicketButton button = new TicketButton(n);
			listToFill.add(button);
		}

		// fall back to "Button" children when there are no "Item" children
		if (listToFill.size() == 0)
		{
			items = node.getChildrenWithName("Button");
			for (Node n : items)
			{
				TicketButton button = new TicketButton(n);
				listToFill.add(button);
			}
		}
	}
	
	private void inflateButtons(ArrayList<TicketButton> buttonList, HashMap<View, TicketButton> buttonsMap, LinearLayout button_frame)
	{
		for (TicketButton button : buttonList)
		{
			// Inflated with attachToRoot false so that the addView call below attaches it exactly
			// once while the layout params still come from button_frame.
			TextView btn = (TextView)inflate.inflate(R.layout.button_page_full, button_frame, false);
			btn.setText(button.label);
			btn.setOnClickListener(this);
			buttonsMap.put(btn, button);
			button_frame.addView(btn);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only views registered in inflateButtons are handled here; titlebar and menu clicks fall
		// through to the superclass.
		if (buttonsMap.containsKey(v))
		{
			TicketButton btn = buttonsMap.get(v);
			YCUrl urlObj = new YCUrl(btn.url);
			// Checks run in a fixed order: call button, then app launch, then in-app link, then
			// web page. A call button therefore dials even if its url is an in-app link.
			if (btn.is_call_button)
			{
				try 
				{
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// ACTION_DIAL only opens the dialer with the number filled in; if no app
					// handles it, the popup shows the formatted number for the user to dial by
					// hand.
					intent.setData(Uri.parse("tel:"+btn.unformatted_phone));
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					DLog.v("Caught error invoking the phone app");
					Popup.popup(this, "Error Invoking Phone", "There was a problem initiating this phone call. Please call " + btn.formatted_phone + " to purchase tickets now.");
				}
			}
			else if (btn.isAppLaunch())
			{
				// trigger the item
				NavigationMenuEntry e = new NavigationMenuEntry(NavigationMenuEntry.EntryType.APP_DL_LAUNCH, "");
				// The button's app name and package are wrapped in a menu entry so the launch goes
				// through the same path as a navigation menu item.
				e.app_launch_app_name = btn.appLaunchName;
				e.app_launch_package_name = btn.appLaunchPackageName;
				// call navigationItemClicked()
				this.navigationItemClicked(e);
			}
			else if (urlObj.isYCLink())
			{
				// With DO_NOT_LAUNCH the resolver only builds an Intent; this code starts it, and
				// does nothing when the result is null.
				Intent it = YCUrlResolver.get().resolveUrl(urlObj, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
				if (null!=it) {try{startActivity(it);}catch(ActivityNotFoundException ex){DLog.e("Could not start activity",ex);}}
			}
			else
			{
				// Every other url opens in WebActivity; these extra keys are plain strings, so
				// they must match the keys WebActivity reads.
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("Web activity extra title", btn.alt_name);
				intent.putExtra("Web activity extra url", btn.url);
				intent.putExtra("Web Activity extra wide viewport", btn.wide_viewport);
				intent.putExtra("Web Activity extra overview mode", btn.overview_mode);
				
				intent.putExtra("Web activity extra analytics major res", btn.analyticsMajor);
				intent.putExtra("Web activity extra analytics minor res", btn.analyticsMinor);
				
				startActivity(intent);
			}
		}
		else
		{
			super.onClick(v);
		}
	}

	@Override
	public String getAnalyticsMajorString() 
	{
		return (TextUtils.isEmpty(analyticsResMajor)) ? "TICKETS" : analyticsResMajor;
	}
	
	@Override
	public String getAnalyticsMinorString() 
	{
		return analyticsResMinor;
	}
}
