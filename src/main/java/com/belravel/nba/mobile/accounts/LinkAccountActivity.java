/*
 * Lists each account type from the SSO config passed in the launching intent, shows whether it is
 * linked, and lets the user link or unlink it. Tapping a linked entry asks the user to confirm,
 * then calls the account manager to unlink it. Tapping an unlinked entry starts a link workflow:
 * Facebook goes through the Facebook SDK login, and every other listed type goes through
 * YCLoginActivity started for result. Both link paths come back through onActivityResult, which
 * either links Facebook with the current access token or reads the login's result code. Shared
 * fields carry state across these asynchronous steps: linkButton marks the entry to refresh, and
 * authType and the two workflow flags record which flow is running. onLinkEventSuccess refreshes
 * the entry's icon and clears the flags.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.social.facebook.FacebookManager;

import java.util.Arrays;

/**
 * An extension to the standard {@code YinzMenuActivity} that provides an easy-to-use Single Sign-On interface
 */

public class LinkAccountActivity extends YinzMenuActivity {

	/**
	 * Key to retrieve the SSOConfigData
	 */
	public static final String EXTRA_ACCOUNTS_CONFIG = "LinkAccountActivity accounts config";

	/**
	 * Request code of the login activity started to link an account
	 */
	public static final int REQUEST_CODE_ACCOUNT_LINK = 99;
	public static final String TWITTER_LABEL_OFFSET = "          ";
	
	private LoginButton buttonFacebook;
  /**
   * Account button of the Facebook entry, kept so the profile tracker can point linkButton at it;
   * it stays null if the config has no Facebook account.
   */
  private View facebookButtonGroup;

	private View twitterButtonGroup;

	/**
	 * Type of the last tapped entry, kept from onClick until onActivityResult so a successful
	 * native login is credited to the right account.
	 */
	private AuthenticationType authType;
	private View buttonFacebookUnlink;

	private View buttonTwitterUnlink;

	/**
	 * Container that populate() clears and refills; assigned in populateViews().
	 */
	private LinearLayout accountsFrame;
	/**
	 * Set when a Facebook login returns with a current access token and cleared by
	 * onLinkEventSuccess; while true, a RESULT_OK on the link request code is only logged.
	 */
	private boolean isFacebookWorkflow;

	/**
	 * True for any tapped entry whose type is not Facebook; it selects the result-code handling in
	 * onActivityResult.
	 */
	private boolean isNativeLinkWorkflow;

	/**
	 * Entry view whose linked icon is refreshed when a link or unlink succeeds; each tap
	 * overwrites it, so only the most recently tapped entry is updated.
	 */
	private View linkButton;

	private SSOConfigData config;

	/**
	 * Receives Facebook login results forwarded from onActivityResult.
	 */
	private CallbackManager callbackManager;
	/**
	 * Watches for Facebook profile changes; created in populate() for a Facebook entry and stopped
	 * in onDestroy.
	 */
	private ProfileTracker profileTracker;

	/**
	 * Failure only hides the spinner; success does nothing.
	 */
	BelravelAccountManager.AccountRequestListener requestListener = new BelravelAccountManager.AccountRequestListener() {
		@Override
		public void onSuccess(AccountRequestType callbackType, Object object) {
		}

		@Override
		public void onFailure(AccountRequestType callbackType, int errorCode, SSOErrorResponse errorResponse) {
			postHideSpinner();
		}
	};

	/**
	 * Initializes the content.  The {@code EXTRA_ACCOUNTS_CONFIG} data is extracted
	 * and loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DLog.v("Calling onCreate() in RegisterAccountActivity");

		// Read before super.onCreate. A missing extra leaves config null, and populate() then
		// shows no entries.
		config = (SSOConfigData) getIntent().getSerializableExtra(EXTRA_ACCOUNTS_CONFIG);
		DLog.v("SSO", "found config: " + (config != null));

		super.onCreate(savedInstanceState);

    callbackManager = CallbackManager.Factory.create();

		// populate() needs accountsFrame, which only populateViews() assigns, so the views must
		// exist by this point or removeAllViews throws.
		populate();
	}
	
	protected void onDestroy() {

	  // Null when the config has no Facebook entry, since only populate() creates the tracker.
	  if (profileTracker != null) {

	    // A ProfileTracker starts tracking when it is constructed, so it is stopped here to end
	    // callbacks into this activity.
	    profileTracker.stopTracking();
    }

    super.onDestroy();
  }

	/**
	 * Adds an entry for each configured account.
	 */
	private void populate() {
		if (config == null) return;
		
		//Set aside space to inject accounts into
		accountsFrame.removeAllViews();

		// Entries are added in config order. Each button gets its AuthAccount as its tag, which is
		// how onClick recognises an entry tap.
		for (final SSOConfigData.AuthAccount account : config.accounts) {

		  View view;

			if (account.type == AuthenticationType.FACEBOOK) {

        //Inflate from the appropriate base layout
        view = inflate.inflate(R.layout.sso_linked_account_entry, null);

       View button = view.findViewById(R.id.account_button);
        // Kept so the profile tracker can mark this entry as the one to refresh.
        facebookButtonGroup = button;
        button.setOnClickListener(this);
        button.setTag(account);
        // Shows the linked icon only if the account manager already reports this type as linked.
        setAccountLinked(account.type, button);

        TextView buttonLabel = (TextView) view.findViewById(R.id.button_text);
        buttonLabel.setText(account.buttonLabel);

        TextView accountDescription = (TextView) view.findViewById(R.id.account_description);
        accountDescription.setText(account.description);

        // A cleared access token means the Facebook session ended, so the server-side link is
        // removed as well. A token without a server link only selects this entry; the actual link
        // happens in onActivityResult.
        profileTracker = new ProfileTracker() {
          @Override
          protected void onCurrentProfileChanged(
              Profile oldProfile,
              Profile currentProfile) {
            AccessToken token = AccessToken.getCurrentAccessToken();

            if (token == null) {

              DLog.v("Facebook|SSO", "Unlinking FB account");
              linkButton = facebookButtonGroup;
              unlinkAccount(AuthenticationType.FACEBOOK);
            }
            else if (!BelravelAccountManager.isAccountLinked(AuthenticationType.FACEBOOK)) {

              DLog.v("Facebook|SSO", "Linking FB account");
              linkButton = facebookButtonGroup;
            }
          }
        };
      }
			else {
        view = inflate.inflate(R.layout.sso_linked_account_entry, null);

        View button = view.findViewById(R.id.account_button);
        button.setOnClickListener(this);
        button.setTag(account);
        setAccountLinked(account.type, button);

        //Set the various texts
        TextView buttonLabel = (TextView) view.findViewById(R.id.button_text);
        buttonLabel.setText(account.buttonLabel);

        TextView accountDescription = (TextView) view.findViewById(R.id.account_description);
        accountDescription.setText(account.description);
      }
			accountsFrame.addView(view);
		}
	}

	/**
	 * Refreshes one entry's linked icon from the account manager's current state. A null view, or
	 * a view without linked_icon, is left alone. Otherwise the icon is VISIBLE when the type is
	 * linked and GONE when it is not, so an unlinked entry takes no space for it.
	 */
	private void setAccountLinked(AuthenticationType accountType, View account) {
	  View buttonGroup = account;
    DLog.v("SSO", "Setting account linked for: " + accountType + " : " + BelravelAccountManager.isAccountLinked(accountType));

    boolean isLinked = BelravelAccountManager.isAccountLinked(accountType);

    if (buttonGroup != null) {

      View linkedIcon = buttonGroup.findViewById(R.id.linked_icon);


      if (linkedIcon != null) {

        linkedIcon.setVisibility(isLinked ? View.VISIBLE : View.GONE);
      }
    }
  }

	/**
	 * The titlebar should simply say "ACCOUNTS"
	 */
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// Runs after super so this title replaces any title the base class set.
		setTitle("ACCOUNTS");
	}

	/**
	 * Layout holds an entry for each configured account
	 */
	@Override
	protected void populateViews() {
		// Must run before populate(), which fills accounts_frame.
		setContentView(R.layout.sso_link_account_activity);

		accountsFrame = (LinearLayout) findViewById(R.id.accounts_frame);

	}

	/**
	 * For the given view, process each of the possible onClick results
	 * 
	 * @param view
	 * 		The view that was clicked
	 */
	@Override
	public void onClick(View view) {

		if (view.equals(buttonFacebookUnlink)) {
			final SSOConfigData.AuthAccount account = BelravelAccountManager.getAuthAccountConfig(AuthenticationType.FACEBOOK);

			Popup.actionPopup(this, account.unlinkDialogTitle, account.unlinkDialogMessage,
				new Runnable() {
					@Override
					public void run() {
					  postShowSpinner();
						linkButton = facebookButtonGroup;
						unlinkAccount(account.type);
					}
				}, "OK",
				new Runnable() {
					@Override
					public void run() {
            //Do nothing and remove the popup
					}
				}, "Cancel");
		}

		else if (view.getTag() instanceof SSOConfigData.AuthAccount) {
			final SSOConfigData.AuthAccount account = (SSOConfigData.AuthAccount) view.getTag();
			// Remembered so this entry's icon is refreshed when the request finishes.
			linkButton = view;

			authType = account.type;
			// Every type except Facebook returns through YCLoginActivity with a result-code extra.
			isNativeLinkWorkflow = (authType != AuthenticationType.FACEBOOK);

			// A linked entry is unlinked after the user confirms; an unlinked entry starts its
			// login workflow.
			if (BelravelAccountManager.isAccountLinked(account.type)) {

				Popup.actionPopup(this, account.unlinkDialogTitle, account.unlinkDialogMessage,
					new Runnable() {
						@Override
						public void run() {
						  postShowSpinner();
              unlinkAccount(account.type);

							 if (account.type == AuthenticationType.FACEBOOK) {

			            // Also ends the Facebook SDK session, so no Facebook access token remains
			            // after the unlink.
			            LoginManager.getInstance().logOut();
              }
						}
					}, "OK",
					new Runnable() {
						@Override
						public void run() {
              //Do nothing, the popup will remove itself
						}
					}, "Cancel");
			}

			else {
				startLinkAccountWorkflow(account);
			}
		}

		// Passed on for every click, including the entry taps handled above.
		super.onClick(view);
	}

  /**
   * Requires a current Facebook access token; the only caller, onActivityResult, checks for one
   * first.
   */
  private void linkFacebookAccount() {

    linkAccount(new AccountCredentials(AuthenticationType.FACEBOOK, AccessToken.getCurrentAccessToken().getToken()));
  }

  /**
   * Sends the credentials to the account manager. Success goes to onLinkEventSuccess; failure
   * hides the spinner and shows the server's error title and message.
   */
  private void linkAccount(final AccountCredentials creds) {

    BelravelAccountManager.AccountRequestListener linkAccountListener = new BelravelAccountManager.AccountRequestListener() {
      @Override
      public void onSuccess(AccountRequestType callbackType, Object object) {
        DLog.v("Facebook|Ticketmaster|SSO", "Successfully linked account, retrieving user data.");
        onLinkEventSuccess(creds.accountType);
      }

      @Override
      public void onFailure(AccountRequestType callbackType, int errorCode, SSOErrorResponse errorResponse) {
        DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Failure linking account.  Response code: " + errorCode +
                " title: " + errorResponse.errorTitle + " message: " + errorResponse.errorMessage);
        DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Moving on to load user data.");

        postHideSpinner();

        Popup.actionPopup(LinkAccountActivity.this, mainHandler, errorResponse.errorTitle, errorResponse.errorMessage,
                new Runnable() {
                  @Override
                  public void run() {
                    //Do nothing, the popup will remove itself
                  }
                }, "OK");
      }
    };

    BelravelAccountManager.linkAccount(linkAccountListener, creds);
  }

  /**
   * Removes the link for the given type on the server. On success, a Facebook unlink also clears
   * the local Facebook session before onLinkEventSuccess refreshes the entry. On failure the
   * spinner is hidden and the server's error is shown.
   */
  private void unlinkAccount(final AuthenticationType authType) {

		BelravelAccountManager.AccountRequestListener handler = new BelravelAccountManager.AccountRequestListener() {

			@Override
			public void onSuccess(AccountRequestType callbackType, Object object) {
				DLog.v("SSO", "Successfully unlinked account for type: " + authType);

				// unlinking Facebook also clears the local Facebook session
				switch (authType) {
					case FACEBOOK:
						FacebookManager.logoutLocal(LinkAccountActivity.this);
						break;

					default:
						break;
				}

				onLinkEventSuccess(authType);
			}

			@Override
			public void onFailure(AccountRequestType callbackType, int errorCode, SSOErrorResponse errorResponse) {
				DLog.v("SSO", "Failure unlinking account. Response code: " + errorCode +
					" title: " + errorResponse.errorTitle + " message: " + errorResponse.errorMessage);
				DLog.v("SSO", "Moving on to laod user data.");

        postHideSpinner();

				Popup.actionPopup(LinkAccountActivity.this, mainHandler, errorResponse.errorTitle, errorResponse.errorMessage,
					new Runnable() {
						@Override
						public void run() {
              //Do nothing, the popup will remove itself
						}
					}, "OK");
			}
		};

		BelravelAccountManager.unlinkAccount(handler, authType);
	}

	/**
	 * Based on the type of the given account, launch the necessary workflow to provision the account
	 * 
	 * @param account
	 * 		The {@code AuthAccount} whose type selects the workflow
	 */
	private void startLinkAccountWorkflow(SSOConfigData.AuthAccount account) {
		SSOConfigData.WorkflowType workflowType;
		SSOConfigData.Workflow workflow;
		
		// Facebook logs in through the Facebook SDK, and its result returns with a request code
		// other than REQUEST_CODE_ACCOUNT_LINK. The other listed types look up their workflow in
		// config.workflows by the WorkflowType's string form and open YCLoginActivity. Any other
		// type starts nothing.
		switch (account.type) {
			case FACEBOOK:
				workflowType = SSOConfigData.WorkflowType.FACEBOOK;
				// Uses the configured read permissions, or just "email" when that list is empty.
				if(account.permissions.size() > 0){
					LoginManager.getInstance().logInWithReadPermissions(LinkAccountActivity.this, account.permissions);
				}
				else {
					LoginManager.getInstance().logInWithReadPermissions(LinkAccountActivity.this, Arrays.asList("email"));
				}
				break;

			case TICKETMASTER:
				workflowType = SSOConfigData.WorkflowType.TICKETMASTER;
				// The lookup yields null if the config has no entry for this key, and startLogin
				// still passes that value on.
				workflow = config.workflows.get(SSOConfigData.WorkflowType.toString(workflowType));
				DLog.v("SSO", "Found workflow: " + ((workflow != null) + "" + "" + "" + ""+ "" + "" + "" + "" + "" + "" + "") + " for type: " + AuthenticationType.toString(account.type));
				startLogin(workflow);
				break;

			case BELRAVEL:
				workflowType = SSOConfigData.WorkflowType.BELRAVEL_LOGIN;
				workflow = config.workflows.get(SSOConfigData.WorkflowType.toString(workflowType));
				DLog.v("SSO", "Found workflow: " + ((workflow != null) + "") + " for type: " + AuthenticationType.toString(account.type));
				startLogin(workflow);
				break;

			case FIVE_HUNDRED_FRIENDS:
				workflowType = SSOConfigData.WorkflowType.FF_LOGIN;
				workflow = config.workflows.get(SSOConfigData.WorkflowType.toString(workflowType));
				DLog.v("SSO", "Found workflow: " + ((workflow != null) + "" + "" + "" + ""+ "" + "" + "" + "" + "" + "" + "") + " for type: " + AuthenticationType.toString(account.type));
				startLogin(workflow);
				break;

			case VERITIX:
				workflowType = SSOConfigData.WorkflowType.VERITIX;
				workflow = config.workflows.get(SSOConfigData.WorkflowType.toString(workflowType));
				DLog.v("SSO", "Found workflow: " + ((workflow != null) + "") + " for type: " + AuthenticationType.toString(account.type));
				startLogin(workflow);
				break;

			default:
				workflowType = SSOConfigData.WorkflowType.UNKNOWN;
				break;
		}
	}

	/**
	 * Launches the {@code YCLoginActivity} activity
	 * 
	 * @param workflow
	 * 		The workflow specifying how to display the activity
	 */
	private void startLogin(SSOConfigData.Workflow workflow) {
		// The link-account flag and request code 99 mark the result as an account link for
		// onActivityResult.
		Intent loginIntent = new Intent(LinkAccountActivity.this, YCLoginActivity.class);
		loginIntent.putExtra("LoginActivity workflow config", workflow);
		loginIntent.putExtra("Login Activity is link account", true);
		LinkAccountActivity.this.startActivityForResult(loginIntent, REQUEST_CODE_ACCOUNT_LINK);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String code = null;
	  String tag = "";

		super.onActivityResult(requestCode, resultCode, data);

		DLog.v("SSO", "onActivityResult request code: " + requestCode + " result code: " + resultCode + " isFacebook workflow: " + isFacebookWorkflow + " isNativeLinkWorkflow: " + isNativeLinkWorkflow);

		SSOLandingActivity.SSOResultCode resultEnum;

		if (data != null) {
			code = data.getStringExtra("YC SSO auth result code");
			DLog.v("SSO", "Found SSO result code: " + code);
		}

		// The extra must be the name of an SSOResultCode constant, since Enum.valueOf throws
		// IllegalArgumentException for any other string. No extra gives a null result.
		resultEnum = (code != null) ? SSOLandingActivity.SSOResultCode.valueOf(code) : null;

    // Facebook login result
		if (requestCode != REQUEST_CODE_ACCOUNT_LINK) {
      tag += "|Facebook";
      DLog.v("SSO" + tag, "onActivityResult() for Facebook or Twitter");

      callbackManager.onActivityResult(requestCode, resultCode, data);

      if (AccessToken.getCurrentAccessToken() != null) {

        DLog.v("SSO" + tag, "onActivityResult() for FACEBOOK");

        isFacebookWorkflow = true;

        linkFacebookAccount();
      }
      else {
        DLog.v("SSO" + tag, "Facebook session null");
      }
		}

		else if (resultCode == RESULT_OK) {

			if (isFacebookWorkflow) {
				DLog.v("SSO", "Successful FB auth and found existing account, so launching sso feature");
			}

			else if (isNativeLinkWorkflow) {

				if (resultEnum != null) {

					// For example, after a tap on a Ticketmaster entry, authType is TICKETMASTER
					// and isNativeLinkWorkflow is true. A returned LINK_ACCOUNT_SUCCESS then
					// refreshes that entry's icon through onLinkEventSuccess.
					switch (resultEnum) {
						case LINK_ACCOUNT_SUCCESS:
							DLog.v("SSO", "Successful TM auth, linking account");

							onLinkEventSuccess(authType);
							break;

						default:
							Popup.actionPopup(LinkAccountActivity.this, mainHandler, "Problem Linking Account", "There was a problen linking this account.  Please try again later.", new Runnable() {
								@Override
								public void run() {
									//Do nothing, the popup will remove itself
								}
							}, "OK");
							break;
					}
				}
				else {
					DLog.v("SSO", "Bar");
					Popup.actionPopup(LinkAccountActivity.this, mainHandler, "Problem Linking Account", "There was a problen linking this account.  Please try again later.", new Runnable() {
						@Override
						public void run() {
							//Do nothing, the popup will remove itself
						}
					}, "OK");
				}
			}
      else {
        DLog.v("SSO", "Foo");
      }
		}
		else {
			// Any non-OK result on request code 99, such as a cancelled login, shows the generic
			// error.
			Popup.actionPopup(LinkAccountActivity.this, mainHandler, "Problem Linking Account", "There was a problen linking this account.  Please try again later.", new Runnable() {
				@Override
				public void run() {
					//Do nothing, the popup will remove itself
				}
			}, "OK");
		}
	}

  /**
   * Called once a link or unlink has succeeded.  Hides the spinner, refreshes the
   * linked state of the clicked entry and resets the workflow flags.
   *
   * @param authType
   */
  private void onLinkEventSuccess(final AuthenticationType authType) {
    // Called from the link and unlink listeners and from onActivityResult.
    postHideSpinner();

    // Posted to the UI thread because it changes view visibility and the caller may be a request
    // listener callback.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setAccountLinked(authType, linkButton);
      }
    });

    // Cleared so that a later RESULT_OK on request code 99 is only logged until a new tap sets a
    // flag again.
    isFacebookWorkflow = false;
    isNativeLinkWorkflow = false;
  }

	@Override
	public String getAnalyticsMajorString() {
		// Constant key under which this screen is reported to analytics.
		return "SSO_ACCOUNTS";
	}
}
