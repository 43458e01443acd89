/*
 * Declares an enum holding one subscription status constant.
 */
package com.symetia.tm.android;

public enum TMMobileCustomSubscriptionStatus {
    TM_SUBSCRIPTION_INVENUE
}
