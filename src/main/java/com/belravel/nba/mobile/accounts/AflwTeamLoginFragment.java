/*
 * Signs a user in with email, password and a chosen club, using TICKETMASTER-type authentication
 * through BelravelAccountManager and an app id built from the club's TriCode. Each onResume
 * fetches an XML team list on an io thread and installs a TeamListAdapter, whose row 0 is a
 * "Choose Club" placeholder, so spinner position n maps to the n-th Team node. validate fills
 * emailVal, passVal and appId before login uses them. Host callbacks are set in onAttach and
 * nulled in onDetach, and results posted through handler check them first.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.interfaces.LoginPageActions;
import com.belravel.nba.mobile.interfaces.SkipOnboarding;
import com.belravel.nba.mobile.interfaces.SpinnerActions;
import com.belravel.nba.mobile.web.WebActivity;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AflwTeamLoginFragment extends YinzSupportFragment
{
	@BindView(R.id.aflw_onboarding_skip)
	View skip;
	@BindView(R.id.email)
	EditText email;
	@BindView(R.id.password)
	EditText password;
	@BindView(R.id.team_selection_spinner)
	AppCompatSpinner teams;

	private String emailVal;
	private String passVal;
	/**
	 * validate sets this to "AFL_" plus the selected TriCode, while forgotPassword stores the bare
	 * TriCode, so it holds whichever form was written last.
	 */
	private String appId;

	/**
	 * Assigned in onCreateView and read by forgotPassword to find the reset URL for the chosen
	 * club.
	 */
	private SSOConfigData.Workflow workflow;

	/**
	 * actions, spinnerActions and skipAction come from the host in onAttach and stay null if the
	 * host lacks the matching interface.
	 */
	LoginPageActions actions;
	SpinnerActions spinnerActions;
	ProgressDialog progress;
	SkipOnboarding skipAction;

	/**
	 * The flag goes into the arguments so onCreateView can read it when deciding whether skip is
	 * visible.
	 */
	public static AflwTeamLoginFragment newInstance(boolean isOnboarding)
	{
		AflwTeamLoginFragment f = new AflwTeamLoginFragment();
		Bundle args = new Bundle();
		args.putBoolean("onboarding", isOnboarding);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedAiflhceState)
	{
		View v = inflater.inflate(R.layout.aflw_team_login_fragment, container, false);
		ButterKnife.bind(this, v);
		// Missing arguments count as not onboarding, so skip is hidden unless the flag is true;
		// INVISIBLE keeps its layout space.
		if (getArguments() == null || !getArguments().getBoolean("onboarding", false)) {
			skip.setVisibility(View.INVISIBLE);
		}

		this.workflow = BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.TICKETMASTER);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadTeamList();
	}

	private void loadTeamList() {
		final String url = "http://resources.club-content.example/shared/xml/team_list.xml";
		Request request = new Request.Builder().url(url).get().build();
		// The Callable wraps the blocking execute() call, which subscribeOn(io) keeps off the main
		// thread.
		Observable.fromCallable(new Callable<Node>() {
			@Override
			public Node call() throws Exception {
				Response r = OkConnectionFactory.getCachedClient().newCall(request).execute();
				// Parsing runs on the io scheduler; only the adapter update below runs on the main
				// thread. The error handler ignores a failed fetch, so it leaves the spinner
				// unchanged.
				return NodeFactory.nodeFromBytes(r.body().bytes());
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Node>() {
			@Override
			public void call(Node node) {
				// Only child elements named Team become rows; the adapter adds the placeholder in
				// front of them.
				teams.setAdapter(new TeamListAdapter(node.getChildrenWithName("Team")));
				teams.setPrompt("Choose Club");
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	//region Button Click Callbacks

	@OnClick(R.id.yc_login_btn)
	public void login()
	{
		// validate shows a popup for each problem and fills emailVal, passVal and appId, which the
		// credentials below depend on.
		if (validate()) {
			// Hidden again in whichever callback runs, unless the fragment has detached by then.
			spinnerActions.showSpinner();
			final AccountCredentials creds = new AccountCredentials(AuthenticationType.TICKETMASTER, emailVal, passVal, appId);
			BelravelAccountManager.authenticateUser(AuthenticationType.TICKETMASTER, new BelravelAccountManager.AccountRequestListener() {
				@Override
				public void onSuccess(AccountRequestType requestType, Object extraData) {
					// UI work is posted through handler, and each callback is null-checked because
					// the fragment may have detached before the response.
					handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (spinnerActions != null) {
                                spinnerActions.hideSpinner();
                            }
                            if (actions != null) {
                                actions.loginComplete();
                            }
                        }
                    });
				}
				@Override
				public void onFailure(AccountRequestType requestType, int errorCode, final SSOErrorResponse ssoErrorResponse) {
					handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null spinnerActions ends the runnable before the popup too, so
                            // after detach no error is shown.
                            if (spinnerActions == null) {
                                return;
                            }
                            spinnerActions.hideSpinner();
                            Popup.popup(getActivity(), ssoErrorResponse.errorTitle, ssoErrorResponse.errorMessage);
                        }
                    });
				}
			}, creds, appId);
		}
	}


	/**
	 * All three checks run with no early return, so an empty email with no club shows two popups.
	 * Position 0 is the placeholder and -1 means nothing selected, hence <= 0; TriCode ABC gives
	 * appId AFL_ABC.
	 */
	private boolean validate()
	{
		emailVal = email.getText().toString();
		passVal = password.getText().toString();
		boolean isValid = true;

		if(TextUtils.isEmpty(emailVal))
		{
			Popup.popup(getActivity(), "Email address", "Please enter an email address");
			isValid = false;
		}

		if(TextUtils.isEmpty(passVal))
		{
			Popup.popup(getActivity(), "Password", "Please enter a password");
			isValid = false;
		}

		if (teams.getSelectedItemPosition() <= 0) {
			Popup.popup(getActivity(), "Club", "Please select a club.");
			isValid = false;
		} else {
			// getItem subtracts one, so spinner position n reads the n-th Team node.
			appId = "AFL_" + ((Node) teams.getAdapter().getItem(teams.getSelectedItemPosition())).getAttributeWithName("TriCode");
		}

		return isValid;
	}

	@OnClick(R.id.team_forgot_pass_btn)
	public void forgotPassword()
	{
		if (teams.getSelectedItemPosition() <= 0) {
			Popup.popup(getActivity(), "Club", "Please select a club.");
		} else {
			Node item = (Node) teams.getAdapter().getItem(teams.getSelectedItemPosition());
			appId = item.getAttributeWithName("TriCode");
			// The key uses the lowercased TriCode, e.g. ABC gives forgot_password_url_abc; the
			// entry from the step's extraData is cast to String.
			String tm_url = (String) workflow.getStepConfig("forgotPassword").extraData.get("forgot_password_url_" + appId.toLowerCase());
			Intent intent = new Intent(getActivity(), WebActivity.class);
			// The title reads "Forgot ", then the club's FullName, then " password".
			intent.putExtra("Web activity extra title", "Forgot " + item.getAttributeWithName("FullName") + " password");
			intent.putExtra("Web activity extra url", tm_url);
			getActivity().startActivity(intent);
		}
	}

	@OnClick(R.id.aflw_onboarding_skip)
	public void skip()
	{
		if (skipAction != null) {
			skipAction.skip();
		}
	}

	//endregion

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Each interface is checked separately, so a host may implement any subset of them.
		if(context instanceof LoginPageActions)
		{
			actions = (LoginPageActions) context;
		}

		if(context instanceof SkipOnboarding)
		{
			skipAction = (SkipOnboarding) context;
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
		spinnerActions = null;
	}

	/**
	 * Spinner adapter over the Team nodes plus a placeholder at row 0, so each row index is one
	 * ahead of its list index.
	 */
	private static class TeamListAdapter extends BaseAdapter {
		List<Node> items;
		public TeamListAdapter(List<Node> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list gives no rows at all, not even the placeholder; 18 teams give 19 rows.
			return items == null ? 0 : items.size() + 1;
		}

		@Override
		public Object getItem(int i) {
			// Row 0 would call get(-1) and throw, which is why callers first check for a position
			// above 0.
			return items.get(i - 1);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Rows are recycled, so logo visibility is set on both branches; a reused placeholder
			// row would otherwise keep its logo hidden.
			if (view == null)
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.team_list_item, viewGroup, false);
			if (i == 0) {
				((TextView) view.findViewById(R.id.schedule_team_row_name)).setText("Choose Club");
				view.findViewById(R.id.schedule_team_row_logo).setVisibility(View.INVISIBLE);
				return view;
			}
			Node item = items.get(i - 1);
			view.findViewById(R.id.schedule_team_row_logo).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.schedule_team_row_name)).setText(item.getAttributeWithName("FullName"));
			// The file name uses the lowercased TriCode, e.g. ABC gives team_abc_light.png.
			String logo_path = "http://resources.club-content.example/shared/logos/team_" + item.getAttributeWithName("TriCode").toLowerCase() + "_light.png" ;
			Picasso.get().load(logo_path).into((ImageView) view.findViewById(R.id.schedule_team_row_logo));
			return view;
		}
	}
}
