/*
 * Shows a PIN entry screen in the forgot-password flow and passes the entered PIN to the hosting
 * YCForgotPasswordActivity. A LoyaltyConfigData given to newInstance supplies the description
 * text, with a fixed fallback message when it is null. Pressing the request button checks the
 * PIN's length and either reports the ENTER_RECOVERY_PIN step as completed with a
 * ForgotPasswordData holding the PIN, or shows an error popup. The host must be a
 * YCForgotPasswordActivity, which onAttach enforces.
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

public class EnterPinFragment extends Fragment {
    /**
     * Bundle key used both for the arguments and for saved state in onCreate.
     */
    public static final String ARGUMENT_CONFIG = "LoginFragment config";

    public static boolean DEBUG = false;

    private TextView description;
    private EditText pinEdit;
    private View buttonRequest;

    private LoyaltyConfigData config;

    private YCForgotPasswordActivity listener;

    public static EnterPinFragment newInstance(LoyaltyConfigData config) {
        EnterPinFragment fragment = new EnterPinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over arguments; with no saved state getArguments must be non-null, as
        // newInstance ensures, or this throws NullPointerException.
        if (savedInstanceState != null) {
            config = (LoyaltyConfigData) savedInstanceState.getSerializable(ARGUMENT_CONFIG);
        } else {
            config = (LoyaltyConfigData) getArguments().getSerializable(ARGUMENT_CONFIG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yc_enter_pin_fragment, container, false);

        description = (TextView) view.findViewById(R.id.description);

        pinEdit = (EditText) view.findViewById(R.id.input_pin);

        pinEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


        });

        pinEdit.setOnEditorActionListener(null);

        buttonRequest = view.findViewById(R.id.request_button);
        TextView buttonText = (TextView) buttonRequest.findViewById(R.id.button_text);

        buttonText.setText("REQUEST PASSWORD RESET");

        buttonRequest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validate()) {
                    requestValidateReset();
                } else {
                    // listener is the host activity, used here as the Context for the popup.
                    Popup.popup(listener, "Invalid PIN", "Enter a valid 6 digit PIN");
                }

            }
        });

        // The button starts enabled; the PIN is checked only on click, not as the user types.
        setButtonEnabled(buttonRequest, true);

        return view;
    }

    /**
     * Enables the button and its inner text view together so the text's enabled styling follows
     * the button.
     */
    private void setButtonEnabled(View button, boolean isEnabled) {
        button.setEnabled(isEnabled);
        TextView buttonText = (TextView) button.findViewById(R.id.button_text);

        buttonText.setEnabled(isEnabled);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any other host fails to attach with ClassCastException, so listener is non-null for as
        // long as the fragment is attached.
        if (activity instanceof YCForgotPasswordActivity) {
            this.listener = (YCForgotPasswordActivity) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implement forgot password");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // By this point onCreate has loaded config and onCreateView has found description, so both
        // are ready here.
        description.setText((config != null) ? config.description : "An email has been sent with your recovery PIN.  Enter the PIN here to reset your password.");

        pinEdit.requestFocus();
    }

    private void requestValidateReset() {
        String pin = pinEdit.getText().toString();

        ForgotPasswordData fpData = new ForgotPasswordData();
        fpData.setUserPinEntry(pin);

        // Only the PIN is set on fpData; the activity gets the step and the data and decides what
        // comes next.
        listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_RECOVERY_PIN, fpData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity taken in onAttach.
        listener = null;
    }


    /**
     * Checks only the length of the raw text: exactly six characters passes, so "123456" and
     * "abcdef" pass while "12345" and "1234567" fail.
     */
    public boolean validate() {
        String pin = pinEdit.getText().toString();

        boolean rval = pin.length() == 6;

        return rval;
    }
}
