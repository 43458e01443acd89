/*
 * Shows the email form that starts password recovery inside YCForgotPasswordActivity. Both buttons
 * first check the typed address with validate(). The request button reports ENTER_EMAIL to the
 * activity, which then sends the reset request, while the enter button reports EMAIL_SENT, which
 * skips straight to PIN entry. Each report carries a fresh ForgotPasswordData holding only the
 * email. The host activity is captured in onAttach and cleared in onDetach, and the optional
 * config supplies the description text.
 */
package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.rewards.LoyaltyConfigData;

/**
 * FORGOT PASSWORD FIELDS
 */

public class YCForgotPasswordFragment extends Fragment {

    private EditText emailEdit;
    private TextView description;
    private View buttonRequest;
    private View buttonEnter;

    public static boolean DEBUG;

    /**
     * The host activity, also used as the popup context; it is non-null only between onAttach and
     * onDetach.
     */
    private YCForgotPasswordActivity listener;

    public static final String ARGUMENT_CONFIG = "LoginFragment config";

    private LoyaltyConfigData config;

    /**
     * config may be null. It is stored in the arguments and read back in onCreate, and the
     * description then falls back to a default text.
     */
    public static YCForgotPasswordFragment newInstance(LoyaltyConfigData config) {
        YCForgotPasswordFragment fragment = new YCForgotPasswordFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments when present. The arguments exist only
        // when the fragment was built through newInstance.
        if (savedInstanceState != null) {
            config = (LoyaltyConfigData) savedInstanceState.getSerializable(ARGUMENT_CONFIG);
        } else {
            config = (LoyaltyConfigData) getArguments().getSerializable(ARGUMENT_CONFIG);
        }
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.yc_forgot_pw_fragment, container, false);

        description = v.findViewById(R.id.description);


        emailEdit = v.findViewById(R.id.input_email);
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        emailEdit.setOnEditorActionListener(null);

        buttonRequest = v.findViewById(R.id.request_button);
        // Both buttons contain a view with the same button_text id, so each label is looked up
        // inside its own button rather than from the fragment root.
        TextView buttonText = (TextView) buttonRequest.findViewById(R.id.button_text);
        buttonText.setText("REQUEST PASSWORD");
        buttonRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid address shows a popup and reports nothing to the activity.
                if (validate()) {
                    requestEmail();

                } else {
                    Popup.popup(listener, "Invalid Email Address", "Please enter a valid email address.");
                }
            }
        });
        setButtonEnabled(buttonRequest, true);

        buttonEnter = v.findViewById(R.id.enter_button);
        buttonText = (TextView) buttonEnter.findViewById(R.id.button_text);
        buttonText.setText("ENTER RECOVERY PASSWORD");
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    requestPINEntryForm();
                } else {
                    Popup.popup(listener, "Invalid Email Address", "Please enter a valid email address.");
                }
            }
        });
        setButtonEnabled(buttonEnter, true);

        return v;
    }

    /**
     * Enables the container and its inner label together, so the label's look follows the button
     * state.
     */
    private void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        TextView buttonText = (TextView) button.findViewById(R.id.button_text);
        buttonText.setEnabled(enabled);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The fragment calls onStepCompleted on this activity directly, so any other host is
        // rejected at attach time.
        if (!(activity instanceof YCForgotPasswordActivity)) {
            throw new ClassCastException(activity.toString() + " must implement forgot password");
        }
        listener = (YCForgotPasswordActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        description.setText(config != null ? config.description : "Enter your email below to receive your recovery password.");


        emailEdit.requestFocus();
    }

    private void requestEmail() {
        String email = emailEdit.getText().toString();

        ForgotPasswordData resetData = new ForgotPasswordData();
        resetData.setEmail(email);

        // ENTER_EMAIL makes the activity store the email and send the begin-reset request
        // immediately.
        listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_EMAIL, resetData);
    }

    public void requestPINEntryForm() {
        String email = emailEdit.getText().toString();

        ForgotPasswordData data = new ForgotPasswordData();
        data.setEmail(email);

        // EMAIL_SENT makes the activity store the email and move to PIN entry without a new
        // request.
        listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.EMAIL_SENT, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.listener = null;
    }


    public boolean validate() {
        String email = emailEdit.getText().toString();

        if (!email.matches("([A-Za-z\\.0-9-_\\+]+@+[a-z\\.]+(com|aol.in|co.in|co.uk|org|net|gov|biz|info|name|aero|biz|info|jobs))")) {
            return false;
        }
        return true;
    }

}
