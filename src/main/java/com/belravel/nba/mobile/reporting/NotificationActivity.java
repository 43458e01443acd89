/*
 * Collects a problem report (an issue and sub-issue, section, row, seat, comments and
 * config-defined checkboxes) and submits it either as an SMS through the messaging app or as an
 * XML POST. onCreate reads the intent extras, starts loading the bundled issue list, shows a
 * spinner and loads the config, from a URL on a background thread or from stored config.
 * parseConfig fills fields and static flags, then posts populateTitlebar and populate to the UI
 * thread. The chosen issue lives in the static ISSUE and SUBISSUE strings, which onResume re-reads
 * into the label, and the sending flag blocks a second submit until endSend.
 */
package com.belravel.nba.mobile.reporting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends LandscapeEligibleActivity implements View.OnClickListener
{

	/**
	 * When true, sendSync adds the Wi-Fi MAC address to the report; parseConfig sets it only when
	 * the config has a SendMac child.
	 */
	private boolean sendMac = false;

	private EditText input_row;
	private EditText input_seat;
	private EditText input_section;
	private EditText input_comments;

	private Button button_section;
	private View button_issue;
	private View button_send;

	private TextView label_issue;

	/**
	 * Static so the selection outlives this instance and can be set from another screen; an empty
	 * string means nothing chosen, and onSendSuccess resets both to empty.
	 */
	public static String ISSUE = "";
	public static String SUBISSUE = "";

	/**
	 * SMS settings from config: TEXT_REPORTING picks SMS over HTTP in send(), TEXT_NUMBER is the
	 * recipient and TEXT_KEYWORD prefixes the body. Being static, they keep earlier values when a
	 * later config lacks those children.
	 */
	public static String TEXT_NUMBER;
	public static String TEXT_KEYWORD;
	public static boolean TEXT_REPORTING;

	private String config_url;
	private String title;
	private String instructions;
	/**
	 * Keys come from the config's Checkbox nodes and each value mirrors its checked state. Null
	 * when the config has no Checkboxes node, and then no rows are drawn or sent. HashMap
	 * iteration means display and send order need not follow config order.
	 */
	private HashMap<Checkbox, Boolean> checkboxes;
	private String server_url;
	private ViewGroup checkboxFrame;
	/**
	 * subissues_disabled drops the sub-issue requirement in send() and the sub-issue part of the
	 * SMS, and is passed to the picker; no_picker hides the section picker button.
	 */
	private boolean subissues_disabled, no_picker;

	/**
	 * Path appended to the venue_base_url resource when the config supplies no EmailURL.
	 */
	private static final String URL = "/Notify/Index";

	/**
	 * True from a validated send until endSend; onClick ignores Submit taps meanwhile.
	 */
	private boolean sending;

	int color_default, color_hint;

	public static final String EXTRA_CONFIG_URL = "problem reporting config url";
	public static final String EXTRA_TITLE = "problem reporting activity title";
	public static final String EXTRA_RES_MAJOR = "problem reporting activity resource major";
	public static final String EXTRA_RES_MINOR = "problem reporting activity resource minor";

	private String analyticsResMajor = "";
	private String analyticsResMinor = "";

	/**
	 * A missing EXTRA_RES_MAJOR falls back to the feedback resource string, and a missing minor
	 * stays empty. The extra title is only provisional, because parseConfig later overwrites title
	 * with the config's Title text.
	 */
	public void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();

		config_url = intent.getStringExtra(EXTRA_CONFIG_URL);

		if (intent.hasExtra(EXTRA_RES_MAJOR)) analyticsResMajor = intent.getStringExtra(EXTRA_RES_MAJOR);
		else analyticsResMajor = getResources().getString(R.string.analytics_res_major_feedback);

		if (intent.hasExtra(EXTRA_RES_MINOR)) analyticsResMinor = intent.getStringExtra(EXTRA_RES_MINOR);

		if (intent.hasExtra(EXTRA_TITLE)) title = intent.getStringExtra(EXTRA_TITLE);

		DLog.v("CONFIG URL: " + config_url);

		// Starts loading the bundled issue list in the background; an Issues node in the config
		// replaces it later.
		NotificationIssues.loadIssues(this);

		Resources res = this.getResources();
		color_default = res.getColor(R.color.text_38);
		color_hint = res.getColor(R.color.text_aa);

		sending = false;

		super.onCreate(savedInstanceState);

		// The spinner stays up until populate finishes building the screen.
		showSpinner();

		loadConfig();
	}

	/**
	 * With a URL the config is fetched off the UI thread; otherwise the stored config is parsed at
	 * once on the calling thread. Both paths end in parseConfig.
	 */
	private void loadConfig()
	{
		if (config_url != null)
		{
			Thread t = new Thread() {
				public void run() {
					loadConfigSync(config_url);
				}
			};

			t.start();
		}
		else {
			this.parseConfig(ConfigLoader.retrieveConfig("problem_reporting_config"));
		}

	}

	/**
	 * On a failed response an empty Node is parsed instead, so the screen still populates with
	 * default values rather than waiting on the spinner.
	 */
	private void loadConfigSync(String loadUrl)
	{
		Connection connection = ConnectionFactory.getConnection(loadUrl, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);

		if (connection.successfulResponse()) {

			DLog.v("Data is valid");

			Node node = NodeFactory.nodeFromBytes(connection.data);
			this.parseConfig(node);

		} else {

			DLog.v("Data INVALID");

			Node node = new Node();
			this.parseConfig(node);
		}

	}

	/**
	 * May run on the background thread, so it only sets fields and statics and then posts UI work
	 * through runOnUiThread. Title, SubissuesDisabled, NoPicker and PageDescription are read
	 * unconditionally; the remaining children overwrite values only when present.
	 */
	private void parseConfig(Node node)
	{
		title = node.getTextForChild("Title");
		subissues_disabled = node.getBooleanChildWithName("SubissuesDisabled");
		no_picker = node.getBooleanChildWithName("NoPicker");

		instructions = node.getTextForChild("PageDescription");

		if (node.hasChildWithName("Checkboxes"))
		{
			this.checkboxes = new HashMap<Checkbox, Boolean>(node.getChildWithName("Checkboxes").countChildrenWithName("Checkbox"));
			for (Node eachcb : node.getChildWithName("Checkboxes").getChildrenWithName("Checkbox"))
			{
				this.checkboxes.put(new Checkbox(eachcb), false);
			}
		}

		if (node.hasChildWithName("Type"))
		{
			// Only a Type of exactly "SMS" turns text reporting on; any other value turns it off.
			TEXT_REPORTING = node.getTextForChild("Type").equals("SMS");
		}
		if (node.hasChildWithName("SMSNumber"))
		{
			TEXT_NUMBER = node.getTextForChild("SMSNumber");
		}
		if (node.hasChildWithName("SMSPrefix"))
		{
			TEXT_KEYWORD = node.getTextForChild("SMSPrefix");
		}
		if (node.hasChildWithName("Issues"))
		{
			NotificationIssues.loadIssues(node.getChildWithName("Issues"));
		}
		if (node.hasChildWithName("SendMac"))
		{
			sendMac = node.getBooleanChildWithName("SendMac");
		}
		if (node.hasChildWithName("EmailURL"))
		{
			server_url = node.getTextForChild("EmailURL");
		}

		runOnUiThread(new Runnable() {

			public void run() {
				populateTitlebar();
				populate();
			}

		});

	}

	public void onResume() {
		super.onResume();

		// refresh the label in case the issue was changed externally
		this.setIssueButton();
	}

	public void onClick(View v) {

		// Issue taps open the picker with the sub-issue setting, Submit taps go to send(), and
		// section taps open the picker dialog.
		if ( v.equals(button_issue) )
		{
			Intent intent = new Intent(this, IssuePickActivity.class);
			intent.putExtra("Issue Pick Activity extra subissues disabled", this.subissues_disabled);
			super.startActivity(intent);
		}
		else if ( v.equals(button_send) )
		{
			if ( sending ) return;

			send();
		}
		else if ( v.equals(button_section) )
		{
			selectSection();
		}
	}

	/**
	 * Falls back to "REPORT A PROBLEM" when the title is null or empty.
	 */
	protected void populateTitlebar()
	{
		super.populateTitlebar();

		this.setTitle( (title != null && title.length() > 0) ? this.title : "REPORT A PROBLEM" );

		// Set up send button
		button_send = titlebar.setRightTextButton( "Submit", R.layout.view_button_titlebar_wide, R.id.button_titlebar_text, this, BaseConfig.RESOURCE_VERSION );
		button_send.setOnClickListener(this);
	}

	/**
	 * Must run on the UI thread after parseConfig, because it reads the parsed fields and replaces
	 * the whole content view. An empty PageDescription uses the default instruction resource.
	 */
	private void populate()
	{
		this.setContentView(R.layout.notification_activity);

		String txt = instructions.length() > 0 ? instructions : getResources().getString(R.string.notification_instruction_custom);
		((TextView) findViewById(R.id.notification_activity_custom)).setText(txt);

		input_comments = (EditText) findViewById(R.id.notification_activity_input_comments);
		input_seat = (EditText) findViewById(R.id.notification_activity_input_seat);
		input_row = (EditText) findViewById(R.id.notification_activity_input_row);
		input_section = (EditText) findViewById(R.id.notification_activity_input_section);
		label_issue = (TextView) findViewById(R.id.notification_activity_label_issue);

		button_issue = findViewById(R.id.notification_activity_button_issue);
		button_issue.setOnClickListener(this);
		button_section = (Button) findViewById(R.id.notification_activity_button_section);
		button_section.setOnClickListener(this);

		button_section.setVisibility( no_picker ? View.GONE : View.VISIBLE );

		checkboxFrame = (LinearLayout) findViewById(R.id.notification_activity_checkbox_frame);
		// Each checkbox gets its own row. The listener updates both the Checkbox object and its
		// map value, and sendSync reads the state from the object.
		if (this.checkboxes != null)
		{
			for (final Checkbox checkbox : this.checkboxes.keySet())
			{
				View view = LayoutInflater.from(this).inflate(R.layout.notification_activity_checkbox_row, checkboxFrame, false);
				TextView descriptionTextView = (TextView) view.findViewById(R.id.checkbox_description);
				descriptionTextView.setText(checkbox.getDescription());
				CheckBox checkboxView = (CheckBox) view.findViewById(R.id.checkbox);
				checkboxView.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						checkbox.setChecked(isChecked);
						checkboxes.put(checkbox, isChecked);
					}
				});
				checkboxFrame.addView(view);
			}
		}

		hideSpinner();
	}


	/**
	 * An issue is required. A sub-issue is required only when sub-issues are enabled and the
	 * chosen issue has any. The section must be at least three characters, so "12" is rejected
	 * while picker text like "Section 12" passes.
	 */
	private void send()
	{
		if(TextUtils.isEmpty(ISSUE) || (!subissues_disabled && TextUtils.isEmpty(SUBISSUE) && NotificationIssues.subissues.get(ISSUE).size() > 0))
		{
			Popup.popup(this, "Select an issue", "Please select an issue type.");
			return;
		}
		else if (input_section.getText().length() < 3)
		{
			Popup.popup(this, "Enter your section", "Please enter your three digit section or suite number.");
			return;
		}

		// Set before branching so repeated taps are ignored while either path is in flight.
		sending = true;
		postShowSpinner();

		// for testing, just canned success
		if (Config.CANNED)
		{
			// With Config.CANNED, no network or SMS step runs and success is reported straight
			// away.
			runOnUiThread(new Runnable() {
				public void run() {
					onSendSuccess();
				}
			});

			return;
		}

		String minor = getResources().getString(R.string.analytics_event_minor_feedback_submit);
		// Starts the analytics request that sendSync ends on success or marks with the error code
		// otherwise.
		analyticsKeyRequest = AnalyticsManager.startRequest( this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), minor );

	    if (TEXT_REPORTING)
		{
			String comments = input_comments.getText().toString();
			String seat = input_seat.getText().toString();
			String row = input_row.getText().toString();
			String section = input_section.getText().toString();

			DLog.v("Section: " + section);
			DLog.v("Row: " + row);
			DLog.v("Seat: " + seat);
			DLog.v("Comments: " + comments);

			// Row "B" and seat "4" give "Row B, Seat 4, "; both empty give "". The body then
			// reads, for keyword FIX, issue Spill, sub-issue Floor, section "Section 101" and
			// comment "wet": "FIX Issue: Spill: Floor; Section 101, Row B, Seat 4, wet".
			String seatstring = (row.length() > 0 || seat.length() > 0) ? "Row " + row + ", Seat " + seat + ", " : "";

			Uri uri = Uri.parse("smsto:" + TEXT_NUMBER);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", TEXT_KEYWORD + " Issue: " + ISSUE + ((!subissues_disabled) ? ": " + SUBISSUE : "") + "; " + section + ", " + seatstring + comments);
			// Hands the prefilled message to the SMS app through NavigationManager instead of
			// posting it.
			NavigationManager.replaceTopActivity(this, it);
		}
		else
	    {
			Thread sendThread = new Thread() {
				public void run() {
					sendSync();
				}
			};

			sendThread.start();
	    }
	}

	/**
	 * Runs on the background thread started by send(). It reads the field text there and builds a
	 * Report XML node with venue id, comment, seat fields, issue, sub-issue and checkbox states.
	 */
	private void sendSync()
	{
		String comments = input_comments.getText().toString();
		String seat = input_seat.getText().toString();
		String row = input_row.getText().toString();
		String section = input_section.getText().toString();

		Node node = new Node("Report");
		node.addChild( new Node("Venue", getResources().getString( R.string.app_id )) );
		node.addChild( new Node("Comment", comments) );
		node.addChild( new Node("Section", section) );
		node.addChild( new Node("Row", row) );
		node.addChild( new Node("Seat", seat) );

		node.addChild( new Node("Issue", ISSUE) );
		node.addChild( new Node("Subissue", SUBISSUE) );

		if (this.checkboxes != null)
		{
			for (Checkbox checkbox : this.checkboxes.keySet())
			{
				// Each checkbox becomes an element named by its ServerNode attribute, holding
				// "true" or "false".
				node.addChild(new Node(checkbox.getServerNode(), String.valueOf(checkbox.isChecked()) ));
			}
		}

		if (sendMac)
		{
		    WifiManager m = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wInfo = m.getConnectionInfo();
	        String macAddress = wInfo.getMacAddress();
			node.addChild( new Node("MAC", macAddress == null ? "" : macAddress) );
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("Content-Type", "text/xml");
    	// Content-Length is counted from the same serialized bytes that are posted as the body.
    	map.put("Content-Length", String.valueOf(node.toNetworkString().getBytes().length));
    	// The fallback URL is stored in server_url, so later sends reuse it without rebuilding it.
    	if (TextUtils.isEmpty(server_url)) server_url = getResources().getString(R.string.venue_base_url) + URL;
    	DLog.v(server_url);
		Connection connection = ConnectionFactory.getConnection(server_url, ConnectionFactory.RequestMethod.POST, node.toNetworkString().getBytes(), map, null, true, false, false);

		// Only a code of exactly 200 counts as success; any other code, including 201, takes the
		// failure path.
		if (connection.code == 200) {

			AnalyticsManager.endRequest( analyticsKeyRequest );
			runOnUiThread(new Runnable() {
				public void run() {
					onSendSuccess();
				}
			});

		} else {
			AnalyticsManager.errorRequest( analyticsKeyRequest, connection.code );
			final int code = connection.code;
			runOnUiThread(new Runnable() {
				public void run() {
					onSendFailure();
				}
			});
		}
	}

	/**
	 * Clears the comment and the issue selection but keeps section, row and seat, so a second
	 * report from the same seat needs only a new issue.
	 */
	private void onSendSuccess()
	{
		Popup.popup(this, "Notification sent", "Thank you for reporting this issue.");

		endSend();

		this.input_comments.setText("");
		SUBISSUE = "";
		ISSUE = "";
		setIssueButton();
	}

	private void onSendFailure()
	{
		Popup.serverError(this);
		endSend();
	}

	/**
	 * Hides the spinner and clears sending so Submit works again; used by both the success and
	 * failure paths.
	 */
	private void endSend()
	{
		postHideSpinner();
		sending = false;
	}

	/**
	 * label_issue is null until populate runs, so an onResume before the config loads returns
	 * early. With a selection the label shows "Issue / Subissue", or just the issue when no
	 * sub-issue is set.
	 */
	private void setIssueButton()
	{
		if (this.label_issue == null) return;

		if (ISSUE.length() == 0 )
		{
			label_issue.setTextColor(color_hint);
			label_issue.setText("NONE SELECTED");
		}
		else
		{
			label_issue.setTextColor(color_default);
			label_issue.setText(ISSUE + ((SUBISSUE.length() != 0) ? " / " + SUBISSUE : ""));
		}
	}

	/**
	 * On OK, a picker type of "Section" yields a section and any other type a suite. The result is
	 * written into the section field with its prefix, e.g. "Suite 12". Cancel changes nothing.
	 */
	private void selectSection()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final SectionPicker picker = new SectionPicker(this);

		builder.setView(picker);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{

				SeatingLocation loc = seatingLocationFromSection(picker.getType().equals("Section"), picker.getSection());

				updateSectionOrSuite( loc );
			}
		});

		builder.setNegativeButton("Cancel", null);

		builder.create().show();
	}

	@SuppressWarnings("unused")
	private class Checkbox
	{
		private String description;
		private String serverNode;
		private boolean isChecked;

		public Checkbox(final Node node)
		{
			this.description = node.getAttributeWithName("Description");
			this.serverNode = node.getAttributeWithName("ServerNode");
			this.isChecked = false;
		}

		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getServerNode() {
			return serverNode;
		}
		public void setServerNode(String serverNode) {
			this.serverNode = serverNode;
		}
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public Checkbox() {}
	}

	/**
	 * Wraps the picker's answer as a SeatingLocation, marking it a suite whenever it is not a
	 * section.
	 */
	private SeatingLocation seatingLocationFromSection(boolean is_section, String name)
	{
		SeatingLocation seatingLocation = new SeatingLocation();
		seatingLocation.is_suite = !is_section;
		seatingLocation.name = name;
		DLog.v("Calling seatingLocationFromSection(): isSection: " + is_section + ": section: " + name);
		return seatingLocation;
	}

	private void updateSectionOrSuite(SeatingLocation loc)
	{
		if (loc.is_suite) input_section.setText( "Suite " + loc.name );
		else input_section.setText("Section " + loc.name );
	}

	public String getAnalyticsMinorString()	{ return analyticsResMinor; }

	/**
	 * When the major analytics string equals the notify resource, the base variables are returned
	 * unchanged. Otherwise page variables are added, with a new map when the base returns null.
	 */
	protected HashMap<String,String> getAdobeExtraVars()
	{
		String minor_notify = getResources().getString(R.string.analytics_res_major_notify);
		if (analyticsResMajor.equals(minor_notify))	return super.getAdobeExtraVars();
		else
		{
			HashMap<String,String> map = super.getAdobeExtraVars();

			if (map == null) map = new HashMap<String, String>();

			map.put("page_id", analyticsResMajor);
			map.put("page_type", "dynamic");
			map.put("dynamic_type", "feedback and problem reporting");
			map.put("page_name_friendly", title);

			return map;
		}
	}

	/**
	 * Fixed major string, used to start the send analytics request.
	 */
	public String getAnalyticsMajorString() { return "NOTIF"; }

	/**
	 * Keeps the titlebar, and with it the Submit button, visible in landscape.
	 */
	@Override
	protected boolean hideTitlebarInLandscape()
	{	return false; }
}
