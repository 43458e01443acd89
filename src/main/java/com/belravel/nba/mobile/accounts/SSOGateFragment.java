/*
 * The gate reads its links and failure rule from the arguments in onCreate, then either checks at
 * once or waits for the landing page's result in onActivityResult before checking. The check runs
 * the HTTP request on its own thread and posts the verdict back to the UI thread, where finishGate
 * opens one link and removes the fragment. mChecking is the only state kept across recreation, so
 * a check that was running is started again.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * The SSO_GATE link's gate, added over the current screen: a user who is not signed in is sent to
 * the sign-in landing page first; then the sign-on server decides ({@code GET /gate/<gateId>} with
 * the user's ticket: 200 allows, any other answer denies) and the allow or deny link is opened.
 * When the server cannot be reached, allowOnFailure decides. The gate then removes itself.
 */
public class SSOGateFragment extends Fragment {

    private static final String ARG_GATE_ID = "gateId";
    private static final String ARG_ALLOW_URL = "allowUrl";
    private static final String ARG_DENY_URL = "denyUrl";
    private static final String ARG_ALLOW_ON_FAILURE = "allowOnFailure";
    /**
     * Lets onActivityResult pick out the landing page's result and ignore every other request
     * code.
     */
    private static final int REQUEST_CODE_LOG_IN = 7331;
    private static final String STATE_CHECKING = "checking";

    private String mGateId;
    private String mAllowUrl;
    private String mDenyUrl;
    private boolean mAllowOnFailure;
    /**
     * Set when a check starts and saved with the instance state, so that a recreated gate knows to
     * run the check again.
     */
    private boolean mChecking;

    public static SSOGateFragment newInstance(String gateId, String allowUrl, String denyUrl, boolean allowOnFailure) {
        SSOGateFragment fragment = new SSOGateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GATE_ID, gateId);
        args.putString(ARG_ALLOW_URL, allowUrl);
        args.putString(ARG_DENY_URL, denyUrl);
        args.putBoolean(ARG_ALLOW_ON_FAILURE, allowOnFailure);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the gate id and both links are null and allowOnFailure is false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mGateId = args.getString(ARG_GATE_ID);
        mAllowUrl = args.getString(ARG_ALLOW_URL);
        mDenyUrl = args.getString(ARG_DENY_URL);
        mAllowOnFailure = args.getBoolean(ARG_ALLOW_ON_FAILURE, false);
        // On recreation the landing page has already been launched, so only a running check is
        // restarted; a pending login still reports back through onActivityResult.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(STATE_CHECKING, false)) checkGate();
            return;
        }
        if (BelravelAccountManager.isUserAuthenticated()) {
            checkGate();
        } else {
            startActivityForResult(BelravelAccountManager.initLandingPage(requireContext(), (String) null, null, false), REQUEST_CODE_LOG_IN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty view, because the gate shows nothing of its own while it works.
        return new View(inflater.getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CHECKING, mChecking);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_LOG_IN) return;
        // Leaving the landing page still signed out counts as a denial, so the deny link opens.
        if (BelravelAccountManager.isUserAuthenticated()) checkGate();
        else finishGate(false);
    }

    private void checkGate() {
        mChecking = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/xml");
                headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
                Connection con = ConnectionFactory.getConnection(BelravelAccountManager.YC_AUTH_BASE_URL + "/gate/" + mGateId,
                        ConnectionFactory.RequestMethod.GET, null, headers, null, true, true, true);
                // If the connection fails (exception set), allowOnFailure decides whatever the
                // code is; otherwise only 200 allows, so a 403 or a 500 opens the deny link.
                final boolean allowed = con.exception != null ? mAllowOnFailure : con.code == 200;
                // If the fragment has been detached by the time the answer arrives, the verdict is
                // dropped and no link opens.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishGate(allowed);
                        }
                    });
                }
            }
        }, "SSOGate").start();
    }

    private void finishGate(boolean allowed) {
        // With no host activity there is nothing to resolve a link against, so the gate stays in
        // place.
        if (getActivity() == null) return;
        String url = allowed ? mAllowUrl : mDenyUrl;
        // A null or empty link means the gate only removes itself.
        if (url != null && !url.isEmpty()) {
            YCUrlResolver.get().resolveUrl(url, getActivity());
        }
        // commitAllowingStateLoss lets the removal go through even when the verdict arrives after
        // the host's state has been saved.
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
