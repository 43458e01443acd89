/*
 * Answers whether the user's Ticketmaster account may be used, and gates the email and account id
 * on that same isAuthorized check. initialize reads the on/off switch from config. Until it runs,
 * the feature counts as enabled.
 */
package com.belravel.nba.mobile.ticketmaster;

import android.content.Context;

import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;

/**
 * The user's Ticketmaster (season-ticket) account. It is signed in through the sign-on server
 * (club login, {@link BelravelAccountManager} with TICKETMASTER), so it is authorised exactly when
 * that account is linked to the signed-in user. The team config {@code ticketmaster_manager_config}
 * may turn it off ({@code Enabled="false"}).
 */
public class TicketmasterManager {

    private static boolean sEnabled = true;

    private TicketmasterManager() {
    }

    public static void initialize(Context context) {
        Node config = ConfigLoader.retrieveConfig("ticketmaster_manager_config");
        // The feature is off only when the config exists, has an Enabled attribute and that
        // attribute reads false. A missing config or attribute leaves it on.
        sEnabled = config == null || !config.hasAttributeWithName("Enabled") || config.getBooleanAttributeWithName("Enabled");
    }

    public static boolean isAuthorized() {
        // Needs both the config switch and a linked account. With the feature disabled, both
        // getters below return null.
        return sEnabled && BelravelAccountManager.isAccountLinked(AuthenticationType.TICKETMASTER);
    }

    public static String getUserEmail() {
        return isAuthorized() ? BelravelAccountManager.getUserEmail() : null;
    }

    /** The Ticketmaster account id from the user's profile ({@code tm_account_id}), or null. */
    public static String getAccountId() {
        ProfileData profile = BelravelAccountManager.getStoredUserProfile();
        // The profile is fetched before the authorisation check, but its value is used only when
        // the user is authorised and the profile exists. A profile without tm_account_id also
        // gives null.
        ProfileValue value = isAuthorized() && profile != null ? profile.get("tm_account_id") : null;
        return value == null ? null : value.value;
    }
}
