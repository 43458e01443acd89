/*
 * Holds the purchase states passed to a billing screen's onPurchaseStateChanged, in a class of
 * their own.
 */
package com.belravel.nba.mobile.billing;

/**
 * Constants shared by the in-app subscription code.
 */
public class Consts {

    /**
     * The states a subscription purchase can report to a {@link SubscriptionManager.BillingUserInterface}.
     */
    public enum PurchaseState {
        PURCHASED,
        CANCELED,
        REFUNDED,
        EXPIRED
    }
}
