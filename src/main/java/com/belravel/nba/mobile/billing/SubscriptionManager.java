/*
 * Keeps the screen registered for billing callbacks and answers subscription queries and purchase
 * requests. Both queries return false, and every purchase request is logged and refused.
 */
package com.belravel.nba.mobile.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * In-app subscription for paid features (the cheerleader calendar). The store's billing service is
 * not part of this build, so billing is reported as not supported, no subscription is ever
 * authorised and every purchase request fails.
 */
public class SubscriptionManager {

    private static final String TAG = "Billing";

    /**
     * The screen that shows the store's buy page and the purchase result popups.
     */
    public interface BillingUserInterface {
        void startBuyPageActivity(PendingIntent pendingIntent, Intent intent);

        void onPurchaseStateChanged(Consts.PurchaseState purchaseState);
    }

    // Held weakly so a registered screen is not kept alive after it is destroyed.
    private static WeakReference<BillingUserInterface> sUserInterface = new WeakReference<>(null);

    /**
     * Each call replaces the earlier screen; passing null leaves no screen registered.
     */
    public static void setUserInterfaceListener(BillingUserInterface userInterface) {
        sUserInterface = new WeakReference<>(userInterface);
    }

    /**
     * No store is connected, so no purchase can have been verified: always false.
     */
    public static boolean isSubscriptionAuthorized() {
        return false;
    }

    /**
     * Subscriptions need the store's billing service, which this build does not have.
     */
    public static boolean isSubscriptionBillingSupported() {
        return false;
    }

    /**
     * Starts a purchase of the given product. With no billing service the request cannot be sent:
     * the registered screen is not asked to open a buy page and false is returned, so the caller
     * shows its "not supported" message.
     */
    public static boolean requestPurchase(Activity activity, String productId, String itemType, String developerPayload) {
        // The request is logged at warning level under the Billing tag, with the product id and
        // item type.
        Log.w(TAG, "Billing not available: purchase of " + productId + " (" + itemType + ") not sent");
        return false;
    }
}
