/*
 * Callbacks a share menu invokes, one per share target; none take arguments or return a result, so
 * the implementer supplies the content itself.
 */
package com.belravel.common.android.social.twitter;

/**
 * Something that can be shared from the share menu: each entry of the menu calls one method.
 */
public interface Shareable {

    void shareOnFacebook();

    void shareInEmail();

    void shareInTextMessage();

    /** Opens the system share sheet. */
    void systemShare();
}
