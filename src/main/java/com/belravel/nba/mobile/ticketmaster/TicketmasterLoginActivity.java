/*
 * Opens the sign-in landing page for a result, then finishes with RESULT_OK or RESULT_CANCELED
 * according to whether TicketmasterManager reports the account authorised. It sets no layout of
 * its own.
 */
package com.belravel.nba.mobile.ticketmaster;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;

/**
 * Where the ticket-holder screens send a user whose Ticketmaster account is not linked: the
 * sign-in landing page (its club login links the account). Closes when the landing page returns.
 */
public class TicketmasterLoginActivity extends AppCompatActivity {

    private static final int REQUEST_LOGIN = 4101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already authorised: report success at once without opening the landing page.
        if (TicketmasterManager.isAuthorized()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        startActivityForResult(BelravelAccountManager.initLandingPage(this, (String) null, null, false), REQUEST_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The landing page's own result code and the request code are ignored. Only the
        // authorisation state after it returns decides, so backing out after a successful link
        // still counts as OK.
        setResult(TicketmasterManager.isAuthorized() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
