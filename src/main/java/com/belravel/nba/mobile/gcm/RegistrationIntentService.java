/*
 * Registers or unregisters the device for push messages in the background. The action is chosen
 * from boolean extras on each incoming intent, and the outcome is reported to BetterC2DMManager's
 * static callbacks. Registering fetches a token for the project id held in string resources, then
 * stores it in private preferences and in BetterC2DMManager.REGISTRATION_KEY before reporting
 * success. Unregistering deletes the instance ID. An I/O failure in either path is reported as a
 * registration error.
 */
package com.belravel.nba.mobile.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.afl.aflw.android.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;

import java.io.IOException;

/**
 * An {@link IntentService} subclass that registers or unregisters this device
 * for GCM push messages on a separate handler thread.
 */
@Deprecated
public class RegistrationIntentService extends IntentService {
    /**
     * Both extras are read as booleans. The unregister extra is checked first, so an intent
     * carrying both keys only takes the unregister branch.
     */
    public static final String EXTRA_REGISTER = "RegIntentService Register";
    public static final String EXTRA_UNREGISTER = "RegIntentService Unregister";

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
        DLog.v("PUSH", "RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        DLog.v("PUSH", "RegistrationIntentService onHandleIntent");
        if(intent.hasExtra(EXTRA_UNREGISTER)) {
            // An extra that is present but set to false makes the intent do nothing.
            if(intent.getBooleanExtra(EXTRA_UNREGISTER, false)) {
                DLog.v("PUSH", "RegistrationIntentService UNREGISTER");
                GoogleCloudMessaging.getInstance(getBaseContext());
                try {
                    InstanceID instanceID = InstanceID.getInstance(this);
                    instanceID.deleteInstanceID();

                    boolean success = false;
                    BetterC2DMManager.onRegistrationComplete(success);
                } catch (IOException e) {
                    DLog.v("PUSH", "UNregistration error");
                    e.printStackTrace();
                    BetterC2DMManager.onRegistrationError();
                }

            }
        } else if(intent.hasExtra(EXTRA_REGISTER)) {
            if(intent.getBooleanExtra(EXTRA_REGISTER, false)) {
                try {
                    InstanceID instanceID = InstanceID.getInstance(this);
                    String token = instanceID.getToken(getString(R.string.google_api_project_id),
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    DLog.v("PUSH", "GCM Registration Token received");

                    // commit writes synchronously, which is acceptable here because onHandleIntent
                    // already runs off the main thread.
                    SharedPreferences preferences = getSharedPreferences("C2DM Preferences File Name", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("Pref Registration Key", token);
                    editor.commit();

                    // The static key is set before onRegistrationComplete, so the new token is
                    // already in place when that callback runs.
                    BetterC2DMManager.REGISTRATION_KEY = token;

                    boolean success = true;
                    BetterC2DMManager.onRegistrationComplete(success);
                } catch (IOException e) {
                    DLog.v("PUSH", e.toString());
                    BetterC2DMManager.onRegistrationError();
                }
            }
        }
    }
}
