/*
 * Signs a user in with email and password using BELRAVEL-type authentication through
 * BelravelAccountManager, passing both in a RegistrationData. Account creation is handed to the
 * host's LandingPageActions, and password reset opens YCForgotPasswordActivity. Host callbacks are
 * captured in onAttach and cleared in onDetach, and login results are posted through handler and
 * check them before use.
 */
package com.belravel.nba.mobile.accounts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.interfaces.LandingPageActions;
import com.belravel.nba.mobile.interfaces.LoginPageActions;
import com.belravel.nba.mobile.interfaces.SkipOnboarding;
import com.belravel.nba.mobile.interfaces.SpinnerActions;

/**
 * Login screen for BelraVel accounts that use an email and password, with links to account creation
 * and password reset.
 */
public class AflwYCLoginFragment extends YinzSupportFragment
{
	@BindView(R.id.aflw_onboarding_skip)
	View skip;
	@BindView(R.id.email)
	EditText email;
	@BindView(R.id.password)
	EditText password;

	/**
	 * Filled by validate from the text fields just before login builds the request.
	 */
	private String emailVal;
	private String passVal;

	LoginPageActions actions;
	LandingPageActions landingActions;
	SpinnerActions spinnerActions;
	ProgressDialog progress;
	SkipOnboarding skipAction;

	public static AflwYCLoginFragment newInstance(boolean isOnboarding)
	{
		AflwYCLoginFragment f = new AflwYCLoginFragment();
		Bundle args = new Bundle();
		args.putBoolean("onboarding", isOnboarding);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedAiflhceState)
	{
		View v = inflater.inflate(R.layout.aflw_yc_login_fragment, container, false);
		ButterKnife.bind(this, v);
		// Unlike the team login screen, missing arguments leave skip visible; only an explicit
		// false hides it.
		if (getArguments() != null && !getArguments().getBoolean("onboarding", false)) {
			skip.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	//region Button Click Callbacks

	@OnClick(R.id.yc_create_btn)
	public void register()
	{
		// Called without a null check, so this relies on the host implementing LandingPageActions.
		landingActions.createYCAccount();
	}

	@OnClick(R.id.yc_login_btn)
	public void login()
	{
		if(validate())
		{
			// Shown before the request and hidden in whichever callback runs, if the fragment is
			// still attached.
			spinnerActions.showSpinner();
			RegistrationData rd = new RegistrationData();
			rd.setEmail(emailVal);
			rd.setPassword(passVal);
			BelravelAccountManager.authenticateUser(AuthenticationType.BELRAVEL, new BelravelAccountManager.AccountRequestListener() {
				@Override
				public void onSuccess(AccountRequestType requestType, Object extraData) {
					// Success hides the spinner and reports loginComplete to the host, each only
					// if still set.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (spinnerActions != null) spinnerActions.hideSpinner();
							if (actions != null) actions.loginComplete();
						}
					});
				}
				@Override
				public void onFailure(AccountRequestType requestType, int errorCode, final SSOErrorResponse ssoErrorResponse) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Returning early when detached also skips the error popup.
							if (spinnerActions == null) return;
							spinnerActions.hideSpinner();
							Popup.popup(getActivity(), ssoErrorResponse.errorTitle, ssoErrorResponse.errorMessage);
						}
					});
				}
			}, rd);
		}
	}

	/**
	 * No popup is shown here, so an empty email or password makes login return with no visible
	 * feedback. Both fields are always read, even when the first is empty.
	 */
	private boolean validate()
	{
		emailVal = email.getText().toString();
		passVal = password.getText().toString();

		boolean isValid = true;

		if(TextUtils.isEmpty(emailVal))
		{
			isValid = false;
		}

		if(TextUtils.isEmpty(passVal))
		{
			isValid = false;
		}

		return isValid;
	}

	@OnClick(R.id.yc_login_forgot_btn)
	public void forgotPassword()
	{
		// Started from the fragment's own context, with no extras.
		Intent intent = new Intent(getContext(), YCForgotPasswordActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.aflw_onboarding_skip)
	public void skip()
	{
		// A host without SkipOnboarding makes this a no-op.
		if (skipAction != null) {
			skipAction.skip();
		}
	}

	//endregion

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Each interface is checked separately; any the host lacks stays null.
		if(context instanceof LoginPageActions)
		{
			actions = (LoginPageActions) context;
		}

		if(context instanceof SkipOnboarding)
		{
			skipAction = (SkipOnboarding) context;
		}

		if(context instanceof LandingPageActions)
		{
			landingActions = (LandingPageActions)context;
		}

		if(context instanceof SpinnerActions)
		{
			this.spinnerActions = (SpinnerActions) context;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		actions = null;
		skipAction = null;
		landingActions = null;
		// All host callbacks are cleared on detach; a response that arrives later skips them.
		spinnerActions = null;
	}
}
