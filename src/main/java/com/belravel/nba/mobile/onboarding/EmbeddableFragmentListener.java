/*
 * Declares the two navigation callbacks an embedded page calls on its host.
 */
package com.belravel.nba.mobile.onboarding;

/**
 * Implemented by the host of a fragment embedded in a multi-page flow (onboarding, sign-in,
 * personalization), so the fragment can move the flow forward or back.
 */
public interface EmbeddableFragmentListener {

    void embeddedSendToNextPage();

    void embeddedReturnToPreviousPage();
}
