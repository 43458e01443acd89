/*
 * Shows a feedback form with name, email and comments, plus an optional type picker, and posts the
 * entries as an XML Feedback document to the configured feedback URL. Intent extras set the
 * problem flag, the initial type and the title before the base class's onCreate runs. The titlebar
 * check button starts submission: input is validated on the UI thread, then submitSync builds and
 * posts the document on a new thread. Results return to the UI thread as a toast and finish on
 * success, or an error popup on failure. The submitting flag is set before the thread starts and
 * cleared at its end, so a second tap cannot start another upload.
 */
package com.belravel.nba.mobile.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;

public class FeedbackActivity extends LandscapeEligibleActivity implements View.OnClickListener
{
	
	public static final String EXTRA_PROBLEM = "feedback used as problem reporter";
	/**
	 * Takes either a one-letter code or an enum constant name, as parsed by
	 * FeedbackType.fromString.
	 */
	public static final String EXTRA_DEFAULT_TYPE = "feedback type";
	public static final String EXTRA_TITLE = "feedback activity title";
	public static final String EXTRA_RES_MAJOR = "feedback activity resource major";
	public static final String EXTRA_RES_MINOR = "feedback activity resource minor";
	
	public enum FeedbackType
	{
		GENERAL_APP, 
		LOYALTY,
		ASK_PLAYER,
		;
		
		/**
		 * Accepts the one-letter code or the constant's name, e.g. "L" and "LOYALTY" both give
		 * LOYALTY; anything else falls back to GENERAL_APP. type must not be null, since equals is
		 * called on it.
		 */
		public static FeedbackType fromString(final String type)
		{
			if (type.equals("A") || type.equals("GENERAL_APP"))
			{
				return GENERAL_APP;
			} 
			else if (type.equals("L") || type.equals("LOYALTY"))
			{
				return FeedbackType.LOYALTY;
			}
			else if (type.equals("P") || type.equals("ASK_PLAYER"))
			{
				return FeedbackType.ASK_PLAYER;
			}
			
			return FeedbackType.GENERAL_APP;
		}
		
		/**
		 * Maps back to the one-letter code sent as FeedbackType in the request, and fromString of
		 * each result returns the original constant. A null ft throws in the switch.
		 */
		public static String toTypeString(FeedbackType ft)
		{
			switch(ft)
			{
				case LOYALTY:
					return "L";
					
				case ASK_PLAYER:
					return "P";
			
				case GENERAL_APP:
				default:
					return "A";
			}
		}
	}
	
	private boolean problem_reporting;
	private FeedbackType feedbackType;
	
	private View buttonSubmit, buttonSection;
	private View app, loyalty;
	private LinearLayout typeFrame;
	private EditText inputName, inputEmail, inputComments;
	
	private String title;
	private String sectionType = null;
	/**
	 * Read and written from both the UI thread and the upload thread to keep uploads from
	 * overlapping.
	 */
	private boolean submitting = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		Intent i = super.getIntent();
	
		// Each extra is read only if present, so a missing extra leaves its field at the default:
		// false, GENERAL_APP, or a null title.
		if (i.hasExtra(FeedbackActivity.EXTRA_PROBLEM))
		{
			problem_reporting = i.getBooleanExtra(FeedbackActivity.EXTRA_PROBLEM, false);
		}
		
		if (i.hasExtra(FeedbackActivity.EXTRA_DEFAULT_TYPE))
		{
			feedbackType = FeedbackType.fromString(i.getStringExtra(FeedbackActivity.EXTRA_DEFAULT_TYPE));
		}
		else
		{
			feedbackType = FeedbackType.GENERAL_APP;
		}
		
		if (i.hasExtra(FeedbackActivity.EXTRA_TITLE))
		{
			title = i.getStringExtra(FeedbackActivity.EXTRA_TITLE);
		}
		
		// Called after the extras are read, so the fields are already set when the base class's
		// creation runs.
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		// onClick compares against this returned view to start submission; its inner icon view
		// gets an accessibility label.
		buttonSubmit = titlebar.setRightIconButton(R.drawable.icon_check, this, BaseConfig.RESOURCE_VERSION);
		View view = buttonSubmit.findViewById(R.id.view_button_titlebar_icon);
		view.setContentDescription(getString(R.string.acc_titlebar_button_submit));
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.feedback_activity);

		inputEmail = (EditText) findViewById(R.id.feedback_input_email);
		inputName = (EditText) findViewById(R.id.feedback_input_name);
		inputComments = (EditText) findViewById(R.id.feedback_input_comments);
		typeFrame = (LinearLayout) findViewById(R.id.feedback_type_frame);
		// The type picker stays hidden unless the loyalty program is enabled. In that case it
		// shows a general row followed by a loyalty row, and the icon and selection go to
		// whichever matches feedbackType, so a default of ASK_PLAYER leaves both unmarked.
		typeFrame.setVisibility(View.GONE);

		if (LoyaltyManager.YC_LOYALTY_ENABLED)
		{
			loyalty = (View) inflate.inflate(R.layout.feedback_type_list_item, null);
			format.formatTextView(loyalty, R.id.item_label, "Loyalty Program");
			format.setViewVisibility(loyalty, R.id.item_icon, feedbackType == FeedbackType.LOYALTY ? View.VISIBLE : View.INVISIBLE);
			loyalty.setSelected(feedbackType == FeedbackType.LOYALTY);
			// The tag carries the row's type so onClick can recognise the row and read the choice
			// back.
			loyalty.setTag(FeedbackType.LOYALTY);
			loyalty.setOnClickListener(this);
	
			app = (View) inflate.inflate(R.layout.feedback_type_list_item, null);
			format.formatTextView(app, R.id.item_label, "General App Support");
			format.setViewVisibility(app, R.id.item_icon, feedbackType == FeedbackType.GENERAL_APP ? View.VISIBLE : View.INVISIBLE);
			app.setSelected(feedbackType == FeedbackType.GENERAL_APP);
			app.setTag(FeedbackType.GENERAL_APP);
			app.setOnClickListener(this);
	
			typeFrame.addView(app);
			typeFrame.addView(loyalty);
			
			typeFrame.setVisibility(View.VISIBLE);
		}
		
		inputName.requestFocus();
	}

	@Override
	protected boolean hideTitlebarInLandscape()
	{
		return false;
	}

	@Override
	public void onClick(final View v)
	{
		if (v.equals(buttonSection))
		{
			selectSection();
		}
		else if (v.equals(buttonSubmit))
		{
			// In canned mode nothing is sent; success is posted to the UI thread, which shows the
			// toast and closes the screen.
			if (Config.CANNED)
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						submitSuccess();
					}
				});
				submitting = false;
			}
			else
			{
				submit();
			}
		}
		else if (v.getTag() != null && v.getTag() instanceof FeedbackType)
		{
			feedbackType = (FeedbackType) v.getTag();
			
			format.setViewVisibility(app, R.id.item_icon, feedbackType == FeedbackType.GENERAL_APP ? View.VISIBLE : View.INVISIBLE);
			format.setViewVisibility(loyalty, R.id.item_icon, feedbackType == FeedbackType.LOYALTY ? View.VISIBLE : View.INVISIBLE);
			app.setSelected(feedbackType == FeedbackType.GENERAL_APP);
			loyalty.setSelected(feedbackType == FeedbackType.LOYALTY);
		}

		// Every click, whether handled above or not, is also passed to the base class.
		super.onClick(v);
	}

	private void selectSection() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final SectionPicker picker = new SectionPicker(this);
		builder.setView(picker);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// The picked type is stored only on OK; Cancel leaves sectionType as it was.
				sectionType = picker.getType();
			}
		});
		builder.setNegativeButton("Cancel", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void submit()
	{
		// A tap while an upload is running does nothing, and the flag is set before the thread
		// starts, so a quick second tap is ignored too.
		if (!submitting)
		{
			if (checkInput())
			{
				String analytics_minor_string = getResources().getString(R.string.analytics_event_minor_feedback_submit);
				// The request key is kept in a field so submitSync can end it on status 200 or
				// report the error code otherwise.
				analyticsKeyRequest = AnalyticsManager.startRequest(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), analytics_minor_string);
 				
				submitting = true;
				super.showSpinner();
				new Thread()
				{
					public void run()
					{
						submitSync();
					}
				}.start();
			}
		}
	}
	
	private void submitSync()
	{
		// Runs on the upload thread. Only the comment goes through replaceSpecialChars; name and
		// email are used as typed.
		String name = inputName.getText().toString();
		String email = inputEmail.getText().toString();
		String comments = replaceSpecialChars(inputComments.getText().toString());
		
		// Each device field falls back to an empty string if reading it throws.
		String manufacturer = "";
		try
		{
			manufacturer = android.os.Build.MANUFACTURER;
		}
		catch (Exception e)
		{
		}
		
		String model = "";
		try
		{
			model = android.os.Build.MODEL;
		}
		catch (Exception e)
		{
		}
		
		String os = "";
		try
		{
			os = android.os.Build.VERSION.RELEASE;
		}
		catch (Exception e)
		{
		}
		
		final Node node = new Node("Feedback");
		node.addChild(new Node("Name", name));
		node.addChild(new Node("Email", email));
		// Section, Row and Seat are always sent as empty elements.
		node.addChild(new Node("Section", ""));
		node.addChild(new Node("Row", ""));
		node.addChild(new Node("Seat", ""));
		node.addChild(new Node("Manufacturer", manufacturer));
		node.addChild(new Node("Model", model));
		node.addChild(new Node("OsVersion", os));
		node.addChild(new Node("Comment", comments));
		node.addChild(new Node("FeedbackType", FeedbackType.toTypeString(feedbackType)));
		node.addChild(new Node("InstallId", AnalyticsManager.getUserId(this)));
		// If the package lookup fails, the error is logged and AppVersion is sent empty, so the
		// element is always present.
		try
		{
			final String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			node.addChild(new Node("AppVersion", appVersion));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DLog.e("Error getting package version", e);
			final String appVersion = "";
			node.addChild(new Node("AppVersion", appVersion));
		}
		
		final HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("Content-Type", "text/xml");
		// Content-Length is the byte count of the same serialised string sent as the body, and
		// both use the platform default charset.
		fields.put("Content-Length", String.valueOf(node.toNetworkString().getBytes().length));
		
		final Connection con = ConnectionFactory.getConnection(Config.urlWithPath(this, R.string.LOADING_PATH_FEEDBACK_SUBMIT),
				ConnectionFactory.RequestMethod.POST, node.toNetworkString().getBytes(), fields, null, true, false, true);

		// Only status 200 counts as success; any other code ends the analytics request as an error
		// and shows a popup built from the connection.
		if (con.code == 200)
		{
			AnalyticsManager.endRequest(analyticsKeyRequest);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					submitSuccess();
				}
			});
		}
		else
		{
			AnalyticsManager.errorRequest(analyticsKeyRequest, con.code);
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					submitFailure(con);
				}
			});
		}
		
		// Cleared on either outcome after the UI result has been posted, so another submit is
		// possible if the screen stays open after a failure.
		submitting = false;
		super.postHideSpinner();
	}
	
	private void submitSuccess()
	{
		Toast.makeText(this, "Comments successfully sent. Thank you for your feedback.", Toast.LENGTH_LONG).show();
		inputComments.setText("");		
		// The comment box is cleared before the activity finishes.
		finish();
	}
	
	private void submitFailure(Connection con)
	{
		Popup.popup(this, "Error sending comments", Connection.errorPopupMessage(con));
	}
	
	/**
	 * Checks run in order and stop at the first failure, showing one popup: empty email, then an
	 * email not matching Android's address pattern, then an empty comment. A comment of only
	 * spaces is not empty and passes.
	 */
	private boolean checkInput()
	{
		String email = inputEmail.getText().toString();
		String comments = inputComments.getText().toString();
		if (email == null || email.isEmpty())
		{
			Popup.popup(this, "Email required", "Please enter your email address.");
			return false;
		}
		else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
		{
			Popup.popup(this, "Invalid email", "Please enter a valid email address.");
			return false;
		}
		else if (comments == null || comments.isEmpty())
		{
			Popup.popup(this, "Comment required", "Please input a comment.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Applied only to the comment text before it is placed in the Feedback document.
	 */
	private String replaceSpecialChars(final String comment)
	{
		String result = comment;

		// "&" must be replaced before "<", or the "&" in "&lt;" would be escaped again. For
		// example, "a<b&c" becomes "a&lt;b&amp;c". ">" and quotes are left as they are.
		if (result.contains("&"))
		{
			result = result.replace("&", "&amp;");
		}

		if (result.contains("<"))
		{
			result = result.replace("<", "&lt;");
		}
		
		return result;
	}

	/**
	 * Major analytics key, paired with the submit event minor string when an upload starts.
	 */
	@Override
	public String getAnalyticsMajorString() { return "FDBK"; }

}
