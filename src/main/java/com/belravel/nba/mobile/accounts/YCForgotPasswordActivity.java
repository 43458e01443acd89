/*
 * Runs the password recovery flow as a state machine over RecoveryState. Screen states (email
 * entry, PIN entry, new password) show a fragment, and request states send a call through
 * BelravelAccountManager with the shared forgotData, which gathers the email, PIN and new password
 * step by step. Fragments report a finished step through onStepCompleted, which picks the next
 * state and hands it to setState. The request listener feeds success back the same way; on failure
 * it shows a popup and returns to an earlier screen state. The loading flag, set while a request
 * is out, blocks the Back key.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;
import com.belravel.nba.mobile.accounts.register.CreatePasswordFragment;
import com.belravel.nba.mobile.rewards.LoyaltyConfigData;

public class YCForgotPasswordActivity extends YinzMenuActivity implements PasswordRecoveryWorkflowListener {

    public static final String EXTRA_CONFIG = "ForgotPasswordActivity config";

    /**
     * Screen and request states interleave: ENTER_EMAIL leads to REQUEST_BEGIN_RESET, then
     * ENTER_RECOVERY_PIN, REQUEST_VALIDATE_RESET, ENTER_NEW_PASSWORD and REQUEST_FINISH_RESET.
     * EMAIL_SENT is a side entry that records the email and goes straight to PIN entry without a
     * begin request.
     */
    public enum RecoveryState {ENTER_EMAIL, REQUEST_BEGIN_RESET, EMAIL_SENT, ENTER_RECOVERY_PIN, REQUEST_VALIDATE_RESET, ENTER_NEW_PASSWORD, REQUEST_FINISH_RESET}

    private RecoveryState currState = RecoveryState.ENTER_EMAIL;

    private YCForgotPasswordFragment forgotFragment;
    private LoyaltyConfigData config;
    /**
     * Single accumulator for the whole flow. onStepCompleted copies each field in from the
     * fragment's own data object, and every request sends this same instance, so later requests
     * carry the email and PIN set earlier.
     */
    private ForgotPasswordData forgotData;

    /**
     * True from the moment a request starts until its listener reports success or failure.
     */
    private boolean loading;

    private BelravelAccountManager.AccountRequestListener passwordResetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DLog.v("Calling onCreate() in RegisterAccountActivity");

        Intent intent = getIntent();
        // config is read before super.onCreate, so it is already set if the base class fills in
        // the title bar during that call. It may be null, and the title and fragment text then
        // fall back to fixed strings.
        config = (LoyaltyConfigData) intent.getSerializableExtra(EXTRA_CONFIG);

        super.onCreate(savedInstanceState);

        forgotData = new ForgotPasswordData();

        // One listener serves all three requests and branches on the request type it is handed.
        passwordResetListener = new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object responseObj) {
                // Both callbacks clear loading and hide the spinner before branching, so Back and
                // the screen unlock whatever the request type.
                loading = false;
                postHideSpinner();

                switch (type) {
                    case PW_RESET_BEGIN:
                        // Success does not pick the next state itself. It reports the finished
                        // request step to onStepCompleted, posted through mainHandler, which turns
                        // REQUEST_BEGIN_RESET into ENTER_RECOVERY_PIN.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStepCompleted(RecoveryState.REQUEST_BEGIN_RESET, null);
                            }
                        });
                        break;

                    case PW_RESET_VALIDATE:

                        // Same pattern: REQUEST_VALIDATE_RESET maps to ENTER_NEW_PASSWORD.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStepCompleted(RecoveryState.REQUEST_VALIDATE_RESET, null);
                            }
                        });
                        break;

                    // The final request ends the flow, and the activity closes only when the user
                    // taps OK in the popup.
                    case PW_RESET_END:
                        // Your password has been successfully changed!
                        Popup.actionPopup(YCForgotPasswordActivity.this, "Password Reset", "Your password has been successfully reset.", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, "OK");
                        break;
                }
            }

            @Override
            public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse errorMessage) {
                loading = false;
                postHideSpinner();

                switch (type) {
                    // The server's error title and text are shown, then the flow restarts at email
                    // entry.
                    case PW_RESET_BEGIN:
                        Popup.actionPopup(YCForgotPasswordActivity.this, errorMessage.errorTitle, errorMessage.errorMessage, new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_EMAIL);
                            }
                        }, "OK");
                        break;

                    // A rejected PIN sends the user back to PIN entry, and the email stored in
                    // forgotData is kept.
                    case PW_RESET_VALIDATE:
                        Popup.actionPopup(YCForgotPasswordActivity.this, errorMessage.errorTitle, errorMessage.errorMessage, new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_RECOVERY_PIN);
                            }
                        }, "OK");
                        break;

                    // A failed last step uses a fixed message and restarts from email entry, not
                    // from the new password screen.
                    case PW_RESET_END:
                        // Something went wrong resetting your password. Please try again.
                        Popup.actionPopup(YCForgotPasswordActivity.this, "Error", "There was a problem resetting your password.  Please try again.", new Runnable() {
                            @Override
                            public void run() {
                                setState(RecoveryState.ENTER_EMAIL);
                            }
                        }, "OK");
                        break;

                }
            }
        };
    }


    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();


        setTitle(config != null ? config.title : "Recover Password");
    }


    @Override
    protected void populateViews() {
        setContentView(R.layout.yc_forgot_pw_activity);
        // Applies the current state, which on a fresh start is ENTER_EMAIL, so the email fragment
        // is added.
        setState(currState);
    }

    /**
     * Each request method marks loading and shows the spinner before the call, so the listener's
     * clean-up has something to undo. The reply comes back through passwordResetListener.
     */
    public void requestBeginReset(ForgotPasswordData passwordData) {
        loading = true;
        postShowSpinner();
        BelravelAccountManager.beginPasswordReset(passwordResetListener, passwordData);
    }

    public void requestValidateReset(ForgotPasswordData passwordData) {
        loading = true;
        postShowSpinner();
        BelravelAccountManager.validatePasswordReset(passwordResetListener, passwordData);
    }

    public void requestFinishReset(ForgotPasswordData passwordData) {
        loading = true;
        postShowSpinner();
        BelravelAccountManager.finishPasswordReset(passwordResetListener, passwordData);
    }

    /**
     * Records the state and performs its side effect. Screen states put a fragment into
     * content_frame with a back stack entry, request states start the matching network call, and
     * EMAIL_SENT only records the state.
     */
    private void setState(RecoveryState state) {
        switch (state) {
            case ENTER_EMAIL:
                currState = RecoveryState.ENTER_EMAIL;
                forgotFragment = YCForgotPasswordFragment.newInstance(config);
                // Uses add rather than replace, so a new email fragment is placed in content_frame
                // each time this state is entered.
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.content_frame, forgotFragment, "Forgot")
                        .commit();
                break;

            case REQUEST_BEGIN_RESET:
                currState = RecoveryState.REQUEST_BEGIN_RESET;
                requestBeginReset(forgotData);
                break;

            case EMAIL_SENT:
                currState = RecoveryState.EMAIL_SENT;
                break;

            case ENTER_RECOVERY_PIN:
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                // The PIN fragment gets null arguments because the email already lives in
                // forgotData.
                EnterPinFragment epf = EnterPinFragment.newInstance(null);

                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.content_frame, epf, "Pin")
                        .commit();
                break;

            case REQUEST_VALIDATE_RESET:
                currState = RecoveryState.REQUEST_VALIDATE_RESET;
                requestValidateReset(forgotData);
                break;

            case ENTER_NEW_PASSWORD:
                currState = RecoveryState.ENTER_NEW_PASSWORD;
                CreatePasswordFragment apf = CreatePasswordFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.content_frame, apf, "Reset")
                        .commit();
                break;

            case REQUEST_FINISH_RESET:
                currState = RecoveryState.REQUEST_VALIDATE_RESET;
                requestFinishReset(forgotData);
                break;
        }
    }

    /**
     * @param state    cannot be null
     * @param userData can be null
     */
    @Override
    public void onStepCompleted(RecoveryState state, Object userData) {
        // Maps the step just finished to the next state, then runs that state via setState. For
        // ENTER_EMAIL, ENTER_RECOVERY_PIN and ENTER_NEW_PASSWORD, userData must be a non-null
        // ForgotPasswordData, because its field is read without a check; the request steps pass
        // null. Example: the email fragment passes ENTER_EMAIL with the typed address, which is
        // stored and leads to REQUEST_BEGIN_RESET, so the begin request fires at once.
        switch (state) {
            case ENTER_EMAIL:
                ForgotPasswordData data = (ForgotPasswordData) userData;
                forgotData.setEmail(data.getEmail());
                currState = RecoveryState.REQUEST_BEGIN_RESET;
                break;

            case REQUEST_BEGIN_RESET:
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                break;

            case EMAIL_SENT:
                // EMAIL_SENT keeps the email if one is given and moves to PIN entry without
                // sending a begin request.
                if (userData != null) {
                    ForgotPasswordData passwordData = (ForgotPasswordData) userData;
                    DLog.v("YCAuth", "Adding email to forgot data: " + passwordData.getEmail());
                    forgotData.setEmail(passwordData.getEmail());
                }
                currState = RecoveryState.ENTER_RECOVERY_PIN;
                break;

            case ENTER_RECOVERY_PIN:
                ForgotPasswordData passwordData = (ForgotPasswordData) userData;
                forgotData.setUserPinEntry(passwordData.getUserPinEntry());
                currState = RecoveryState.REQUEST_VALIDATE_RESET;
                break;

            case REQUEST_VALIDATE_RESET:
                currState = RecoveryState.ENTER_NEW_PASSWORD;
                break;

            case ENTER_NEW_PASSWORD:
                ForgotPasswordData resetPasswordData = (ForgotPasswordData) userData;
                forgotData.setNewPassword(resetPasswordData.getNewPassword());
                currState = RecoveryState.REQUEST_FINISH_RESET;
                break;

        }
        setState(currState);
    }

    @Override
    public void onBackPressed() {
        if (loading) {
            return; // while we're loading don't do anything when the back button is pressed
        }

        // Back from email entry or EMAIL_SENT closes the activity. From new password it re-enters
        // PIN entry. From PIN entry it only records EMAIL_SENT without changing the fragment, so a
        // second Back closes the activity. In the request states Back is ignored.
        if (currState == RecoveryState.ENTER_EMAIL || currState == RecoveryState.EMAIL_SENT) {
            finish();

        } else if (currState == RecoveryState.ENTER_NEW_PASSWORD) {
            setState(RecoveryState.ENTER_RECOVERY_PIN);

        } else if (currState == RecoveryState.ENTER_RECOVERY_PIN) {
            setState(RecoveryState.EMAIL_SENT);
        }
    }

    @Override
    public String getAnalyticsMajorString() {
        // Fixed analytics key shared by every screen of this flow.
        return "FORGOT_PW";
    }
}
