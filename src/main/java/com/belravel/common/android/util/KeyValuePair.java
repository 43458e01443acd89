/*
 * Immutable generic pair whose toString returns the key, so any component that shows items by
 * their text form, such as ListSelectionPopup, shows the label while the value travels with it.
 */
package com.belravel.common.android.util;

/**
 * A label with a value, e.g. a spinner entry ("Medium", 16) or a profile field ("image_url", url).
 * Its text form is the key, which is what list adapters display.
 */
public class KeyValuePair<T> {

    private final String mKey;
    private final T mValue;

    public KeyValuePair(String key, T value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public T getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Returns the key as is, so a null key gives a null text form.
        return mKey;
    }
}
