/*
 * Immutable pair of a profile field's text and the segment name it belongs to; either may be null.
 */
package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * One profile field's value and the segment it belongs to.
 */
public class ProfileValue implements Serializable {

    public final String value;
    public final String segment;

    public ProfileValue(String value, String segment) {
        this.value = value;
        this.segment = segment;
    }
}
