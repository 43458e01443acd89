package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

import java.util.HashMap;
import java.util.Map;

/**
 * Extension to {@code LoadingActivity} which simply checks if access to the
 * given video is granted to the current user
 */
public class NBLSubscriptionCheckActivity extends LoadingActivity {

	/**
	 * Extra key for the url
	 */
	public static final String EXTRA_URL = "NBL Subscription Check activity extra url";
	
	private YCUrl ycurl;

	/**
	 * Obtains the desired url from the intent
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DLog.v("YCAuth", "created subscription check");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ycurl = new YCUrl(intent.getStringExtra(EXTRA_URL));
	}
	
	/**
	 * Returns the URl corresponding to the request used to determine if this
	 * user is gated
	 * 
	 * @return The subscription video token URL
	 */
	@Override
	protected String getLoadingUrl() {
		String subscriptionTokenURLSuffix;
		// Requires a GATED_VELMENIX feature in the SSO config; a missing entry throws here.
		SSOConfigData.SSOFeature subscriptionConfig = BelravelAccountManager.getSSOConfig().features.get(SSOConfigData.SSOFeatureType.toString(SSOConfigData.SSOFeatureType.GATED_VELMENIX));
		// A null or empty token path falls back to "CLEENG", giving e.g.
		// <server>/subscription/CLEENG/videotoken.
		if(subscriptionConfig.velmenixTokenPath == null || "".equals(subscriptionConfig.velmenixTokenPath)) subscriptionTokenURLSuffix = "CLEENG";
		else subscriptionTokenURLSuffix = subscriptionConfig.velmenixTokenPath;
		return getString(R.string.signon_server_url) + "/subscription/"+subscriptionTokenURLSuffix+"/videotoken";
	}

	/**
	 * Called once the request is fired and a successful response is received.  Simply
	 * finishes the activity.
	 */
	@Override
	protected void loadWithNode(Node node) {
		DLog.v("YCAuth", "subscription check calling finish with token: " + node.getTextForChild("VideoToken"));
		// A successful response only closes the activity; the token is logged, not kept.
		finish();
	}

	/**
	 * Uses the velmenix external display layout
	 */
	@Override
	protected void populateViews() {
		this.setContentView(R.layout.velmenix_external_display);
	}
	
	protected void populateTitlebar() {
		titlebar.setVisibility(View.GONE);
	}
	
	/**
	 * Requests the video token using the cached access ticket.  On a 403 the
	 * server's error is shown, or the user is logged out and sent to the landing page.
	 */

	@Override
	protected void loadSync(String url, LoadFunctionWrapper loadFunctionWrapper, boolean clearCache, boolean displayErrors, boolean allowCompression, boolean useInputStream) {
		this.showLoadingSpinner();

		// finish does not return, so a null ycurl still reaches getQueryParameter below and
		// throws.
		if (ycurl == null) {
			DLog.v("ERROR: YCUrl passed to loadsync in NBLSubscriptionCheckActivity is null");
			finish();
		}

		Map<String, String> inputVariables = new HashMap<String, String>();
		inputVariables.put("embed_code", ycurl.getQueryParameter("videoId"));

		Map<String, String> headers = new HashMap<String, String>();
		// The cached access ticket authorises the request; the log below records only whether it
		// is present.
		headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
		headers.put("Accept", "application/xml");

		DLog.v("USING ACCESS TICKET: " + (BelravelAccountManager.getCachedAccessTicket() != null ? "[present]" : "null"));

		String diagInfo = null;
		Connection con = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, diagInfo, headers, inputVariables, true, true, false);

		//Successful response
		if (con.code == 200 && con.data != null) {
			loadFunctionWrapper.loadCallback(NodeFactory.nodeFromBytes(con.data));
		}

		//Otherwise attempt to pull some useful information out of the server
		else {
			DLog.v("Loading", "Error connecting to (" + url + ") [" + con.code + "]");

			final SSOErrorResponse resp;

			if (con.data != null) {
				Node n = NodeFactory.nodeFromBytes(con.data);
				DLog.v("Error code: " + con.code + ", response: " + n.toNetworkString());
				resp = new SSOErrorResponse(n, con.code);
			}
			else resp = null;

			// A 403 with an error body shows the server's message and closes on OK; without a body
			// the user is logged out and the landing page opens for this feature and URL.
			if (con.code == 403) {

				if (resp != null) {


					Popup.actionPopup(NBLSubscriptionCheckActivity.this, resp.errorTitle, resp.errorMessage,
						new Runnable() {
							@Override
							public void run() {
								NBLSubscriptionCheckActivity.this.finish();
							}
						}, "OK");
				}

				else {

					//No error details: log out and ask the user to sign in again
					BelravelAccountManager.logoutSync(this);
					BelravelAccountManager.initLandingPage(this, SSOConfigData.SSOFeatureType.GATED_VELMENIX, ycurl, true);
					NavigationManager.popActivity(true);
				}
			}

			else if (ConnectionFactory.ENHANCED_DIAGNOSTICS) {
				serverError(con, clearCache, displayErrors);
			}

			else {
				serverError(con, clearCache, displayErrors);
			}

			// The spinner is hidden on error only when allowCompression is true.
			if (allowCompression) {
				runOnUiThread(new Runnable() {
          public void run() {
            hideSpinner();
          }
        });
			}
		}
	}
}
