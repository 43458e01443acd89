/*
 * Declares the calls by which an InlineAdConsumer starts and stops receiving a screen's inline
 * ads.
 */
package com.belravel.nba.mobile.home.fragment;

/**
 * Loads the inline ads of a screen once and hands them to every registered consumer; a consumer
 * that registers after the ads arrived gets them at once.
 */
public interface InlineAdsProvider {
    void registerInlineAdsConsumer(InlineAdConsumer adConsumer);

    void unregisterInlineAdsConsumer(InlineAdConsumer adConsumer);
}
