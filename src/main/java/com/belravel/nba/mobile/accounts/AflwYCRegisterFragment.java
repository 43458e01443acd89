/*
 * Collects first name, last name, email and password, checks them locally, then asks
 * BelravelAccountManager whether the email is available and, if it is, registers the user. The two
 * account requests are chained: success of the availability check calls regiserUser, which builds
 * RegistrationData from the values that validate cached in fields. Results are posted through
 * handler and reach the host only through the spinner, completion and skip callbacks captured in
 * onAttach and cleared in onDetach, so the posted code null-checks them first. The privacy text
 * and link come from the "register" step of the BELRAVEL_REGISTER workflow config that
 * onCreateView reads.
 */
package com.belravel.nba.mobile.accounts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.interfaces.RegisterPageActions;
import com.belravel.nba.mobile.interfaces.SkipOnboarding;
import com.belravel.nba.mobile.interfaces.SpinnerActions;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Registration form for a BELRAVEL account; the hosting context supplies spinner, completion and
 * skip callbacks through onAttach.
 */
public class AflwYCRegisterFragment extends YinzSupportFragment {

    @BindView(R.id.aflw_onboarding_skip)
    View skip;

    @BindView(R.id.first_name)
    EditText first;

    @BindView(R.id.last_name)
    EditText last;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.register_privacy_desc)
    TextView privacyDesc;

    ProgressDialog progress;

    private String emailVal;
    private String passVal;
    private String firstName;
    private String lastName;

    private SSOConfigData.WorkflowStepConfig config;
    RegisterPageActions actions;
    SkipOnboarding skipAction;
    SpinnerActions spinnerActions;

    /**
     * Stores the flag under "onboarding"; onCreateView hides the skip control when the flag is
     * false.
     */
    public static AflwYCRegisterFragment newInstance(boolean onboarding) {
        AflwYCRegisterFragment fragment = new AflwYCRegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean("onboarding", onboarding);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aflw_yc_register_fragment, container, false);
        ButterKnife.bind(this, view);

        // Skip is hidden only when arguments exist and the flag is false, so with no arguments it
        // stays visible; INVISIBLE keeps its layout space.
        if (getArguments() != null && !getArguments().getBoolean("onboarding", false))
            skip.setVisibility(View.INVISIBLE);

        // config is also read by showPrivacy, so the privacy button depends on this having run;
        // extraData values are cast to String, so a value of another type throws
        // ClassCastException here.
        config = BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.BELRAVEL_REGISTER).getStepConfig("register");
        privacyDesc.setText((String) config.extraData.get("privacyMessage"));

        return view;
    }

    @OnClick(R.id.yc_register_btn)
    public void register() {
        // validate also caches the field texts that the availability check and regiserUser send,
        // so it must run first; when it fails nothing happens, with no spinner and no message.
        if (validate()) {
            spinnerActions.showSpinner();
            // On availability success the spinner stays up while regiserUser runs, and it is
            // hidden only by a failure callback or after registration completes.
            BelravelAccountManager.checkIdentityAvailability(AuthenticationType.BELRAVEL, new BelravelAccountManager.AccountRequestListener() {
                @Override
                public void onSuccess(AccountRequestType requestType, Object payload) {
                    regiserUser();
                }

                @Override
                public void onFailure(AccountRequestType requestType, int errorCode, final SSOErrorResponse error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // After onDetach spinnerActions is null, so this early return also
                            // skips the popup once the fragment is detached.
                            if (spinnerActions == null) return;
                            spinnerActions.hideSpinner();
                            Popup.popup(getActivity(), error.errorTitle, error.errorMessage);
                        }
                    });
                }
            }, emailVal);
        }
    }

    /**
     * Sends the values cached by the last validate call; on success it hides the spinner and tells
     * the host that registration is complete.
     */
    private void regiserUser() {
        RegistrationData data = new RegistrationData();
        data.setEmail(emailVal);
        data.setPassword(passVal);
        data.setFirst(firstName);
        data.setLast(lastName);
        BelravelAccountManager.registerUser(AuthenticationType.BELRAVEL, new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType requestType, Object payload) {
                handler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     // Checked one by one because onDetach may have cleared them
                                     // before this posted code runs.
                                     if (spinnerActions != null) spinnerActions.hideSpinner();
                                     if (actions != null) actions.registrationComplete();
                                 }
                             });
            }

            @Override
            public void onFailure(AccountRequestType requestType, int errorCode, final SSOErrorResponse error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (spinnerActions == null) return;
                        spinnerActions.hideSpinner();
                        Popup.popup(getActivity(), error.errorTitle, error.errorMessage);
                    }
                });
            }
        }, data);
    }

    private boolean validate() {
        boolean rv = true;
        emailVal = email.getText().toString();
        passVal = password.getText().toString();

        firstName = first.getText().toString();
        lastName = last.getText().toString();

        // rv starts true and && short-circuits, so once one check fails the later ones are not
        // evaluated.
        rv = rv && !TextUtils.isEmpty(emailVal) && Patterns.EMAIL_ADDRESS.matcher(emailVal).matches();
        rv = rv && !TextUtils.isEmpty(passVal);
        rv = rv && !TextUtils.isEmpty(firstName);
        rv = rv && !TextUtils.isEmpty(lastName);


        return rv;
    }

    @OnClick(R.id.yc_register_privacy_btn)
    public void showPrivacy() {
        // Reads the link from the same step config as the privacy text and hands it to
        // YCUrlResolver to open.
        String privacyUrl = (String) config.extraData.get("privacyUrl");
        YCUrlResolver.get().resolveUrl(privacyUrl, getContext());
    }


    @OnClick(R.id.aflw_onboarding_skip)
    public void skip() {
        // Does nothing when the host does not implement SkipOnboarding.
        if (skipAction != null)
            skipAction.skip();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each interface is optional; a context that implements none of them leaves all three
        // fields null.
        if (context instanceof RegisterPageActions) actions = (RegisterPageActions) context;
        if (context instanceof SkipOnboarding) skipAction = (SkipOnboarding) context;
        if (context instanceof SpinnerActions) spinnerActions = (SpinnerActions) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing these drops the references to the detached host, and the posted callbacks rely
        // on the null values to tell that the fragment is gone.
        actions = null;
        skipAction = null;
        spinnerActions = null;
    }
}
