/*
 * Holds an immutable pair of a name and its text value, with no equality or validation of its own.
 */
package com.belravel.common.android.util;

/** A name with a text value, e.g. an analytics key and what it reports. */
public class NamedValue {

    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
