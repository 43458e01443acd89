/*
 * Reads the workflow and embedded extras only for a verbose log line, then sets RESULT_CANCELED
 * and finishes inside onCreate, so the caller's result handler always receives a cancellation.
 */
package com.belravel.nba.mobile.accounts.register;

import android.content.Intent;
import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

/**
 * Account registration screen of a sign-up workflow, started for a result. The sign-on service is
 * a stand-in that refuses: the screen returns at once cancelled, so no account is registered.
 */
public class YCRegisterAccountActivity extends YinzActivity {

    public static final String EXTRA_WORKFLOW = "belravel registration workflow";
    public static final String EXTRA_CUSTOM_UI = "sso register custom ui";
    public static final String EXTRA_EMBEDDED = "sso feature embedded";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The workflow extra, if present, must be an SSOConfigData.Workflow, or this cast throws.
        SSOConfigData.Workflow workflow = (SSOConfigData.Workflow) intent.getSerializableExtra(EXTRA_WORKFLOW);
        DLog.v("SSO", "Registration refused, workflow found: " + (workflow != null)
                + " embedded: " + intent.getBooleanExtra(EXTRA_EMBEDDED, false));

        // The result is set before finish so the caller receives it.
        setResult(RESULT_CANCELED);
        finish();
    }
}
