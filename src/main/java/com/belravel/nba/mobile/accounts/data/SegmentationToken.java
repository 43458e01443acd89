/*
 * Parses a segmentation token and its lifetime from XML, then checks expiry against the device
 * clock.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

/**
 * The token that tells the content servers which audience segments a user is in:
 * {@code <SegmentationToken><Token/><ExpiresIn/></SegmentationToken>} (seconds; 0 = no expiry).
 * An empty node gives an empty token.
 */
public class SegmentationToken {

    private final String mToken;
    private final long mExpiresAt;

    public SegmentationToken(Node node) {
        String token = node.getTextForChild("Token");
        mToken = token == null ? "" : token;
        long expiresIn = node.getLongChildWithName("ExpiresIn", 0);
        // The lifetime runs from when this object is built: ExpiresIn 3600 read at time T gives T
        // + 3,600,000 ms, while zero or a negative value stores 0, which isExpired treats as never
        // expiring.
        mExpiresAt = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isExpired() {
        return mExpiresAt != 0 && System.currentTimeMillis() > mExpiresAt;
    }
}
