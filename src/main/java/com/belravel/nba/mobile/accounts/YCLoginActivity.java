/*
 * A login screen, started for a result, that always ends at once with a failure. It reads the
 * workflow and link-account extras from its intent and logs only whether a workflow arrived. It
 * then returns RESULT_CANCELED with a result-code extra naming LINK_ACCOUNT_FAILURE or
 * LOGIN_FAILURE, chosen by the link flag.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * Login screen for a sign-on workflow, started for a result (for instance to link an account).
 * The sign-on service is a stand-in that refuses: the screen returns at once with a failure
 * result code, so no account is signed in or linked by it.
 */
public class YCLoginActivity extends YinzActivity {

    /**
     * These are intent extra keys: the workflow is a serialized SSOConfigData.Workflow, and the
     * flag is a boolean that reads as false when absent.
     */
    public static final String EXTRA_WORKFLOW = "LoginActivity workflow config";
    public static final String EXTRA_IS_LINK_ACCOUNT = "Login Activity is link account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // This is null when the extra is missing; only its presence is used, and only in the log
        // line.
        SSOConfigData.Workflow workflow = (SSOConfigData.Workflow) intent.getSerializableExtra(EXTRA_WORKFLOW);
        boolean isLinkAccount = intent.getBooleanExtra(EXTRA_IS_LINK_ACCOUNT, false);
        DLog.v("SSO", "Login refused, workflow found: " + (workflow != null) + " link account: " + isLinkAccount);

        Intent data = new Intent();
        // The code travels as the enum constant's name string, not the enum. For example,
        // isLinkAccount true puts "LINK_ACCOUNT_FAILURE" under EXTRA_RESULT_CODE.
        data.putExtra(SSOLandingActivity.EXTRA_RESULT_CODE, (isLinkAccount
                ? SSOLandingActivity.SSOResultCode.LINK_ACCOUNT_FAILURE
                : SSOLandingActivity.SSOResultCode.LOGIN_FAILURE).name());
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
