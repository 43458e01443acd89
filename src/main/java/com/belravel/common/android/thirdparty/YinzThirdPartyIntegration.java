/*
 * Keeps the signed-in user's ids for a third-party integration and defines the hooks the
 * integration manager drives. Profile updates arrive through linkedProfileAvailable, which merges
 * the keys present into protected fields that subclasses read when they talk to their service, and
 * ycSSOLogout clears them. Subclasses implement the push-token, push, tag and message hooks. They
 * may override the link and notification-click hooks, which claim nothing by default.
 */
package com.belravel.common.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.data.Message;
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener;
import com.belravel.common.android.util.DLog;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Set;

/**
 * Base of a third-party integration (Rover...). It registers itself with
 * {@link YinzThirdPartyIntegrationManager#addProfileListener}, which hands it the push token,
 * incoming pushes and sign-out. This base keeps the signed-in user's ids from the linked profile
 * (BelraVel profile fields yinzid, email, first_name, and the linked account's sdk_id and crm_id)
 * until sign-out.
 */
public abstract class YinzThirdPartyIntegration {

    public static final String TAG = "YinzThirdPartyIntegration";

    /** The user's BelraVel id; "" when no profile is linked. */
    protected String yinzID = "";
    protected String email = "";
    protected String firstName = "";
    /** The id of the user in the linked service (e.g. the Ticketmaster member id). */
    protected String sdkID = "";
    /** The SeatGeek CRM id of the user. */
    protected String sgCRMID = "";

    /** A new push token for the device. */
    public abstract void setPushToken(String pushToken);

    /** True when the push is this integration's (and it handled it). */
    public abstract boolean handleThirdPartyPush(RemoteMessage remoteMessage);

    public abstract void subscribeToThirdPartyPush(YCThirdPartyNotificationListener listener);

    public abstract void unsubscribeToThirdPartyPush(YCThirdPartyNotificationListener listener);

    /** The push tags the user turned on. */
    public abstract void setPushTags(Set<String> tags);

    /** Deletes the message when it is this integration's. */
    public abstract void deleteThirdPartyMessage(Message message);

    /** True when both messages are the same message of this integration. */
    public abstract boolean isDuplicateThirdPartyMessage(Message message1, Message message2);

    /**
     * The user's profile for a linked (or unlinked) segment was fetched. On success the user's
     * ids in the profile map are kept for the integration to send on.
     */
    public void linkedProfileAvailable(boolean success, boolean linked, String segment, HashMap<String, String> profileMap) {
        DLog.v(TAG, "Linked profile " + segment + " success=" + success + " linked=" + linked);
        // A failed fetch or a missing map leaves every stored id as it was.
        if (!success || profileMap == null) {
            return;
        }
        // Only keys present in the map overwrite a field, so a map holding just first_name changes
        // firstName and keeps the other ids.
        yinzID = valueOf(profileMap, "yinzid", yinzID);
        email = valueOf(profileMap, "email", email);
        firstName = valueOf(profileMap, "first_name", firstName);
        // The linked-service ids are taken only for a linked segment; an unlinked one leaves any
        // sdkID and sgCRMID already stored in place.
        if (linked) {
            sdkID = valueOf(profileMap, "sdk_id", sdkID);
            sgCRMID = valueOf(profileMap, "crm_id", sgCRMID);
        }
    }

    private static String valueOf(HashMap<String, String> map, String key, String current) {
        // Returns current for an absent key or a null value, so a partial map never blanks a
        // field.
        String value = map.get(key);
        return value != null ? value : current;
    }

    /** The user signed out: forgets the user's ids. */
    public void ycSSOLogout() {
        DLog.v(TAG, "SSO logout");
        // Resets the fields to the empty strings they start with, so a later sign-in starts from
        // no ids.
        yinzID = "";
        email = "";
        firstName = "";
        sdkID = "";
        sgCRMID = "";
    }

    /** The Intent to launch for a link this integration owns; null when it is not its link. */
    public Intent handleThirdPartyIntent(Context context, Intent intent) {
        // Claims no links by default, so only subclasses that own links need to override this.
        return null;
    }

    /** The Intent that opens a tapped message; null when it is not this integration's. */
    public Intent thirdPartyNotificationClick(Message message) {
        // Claims no messages by default; a subclass returns an Intent only for its own messages.
        return null;
    }
}
