/*
 * Callback pair that reports how a text picker dialog ended and with which string.
 */
package com.belravel.nba.mobile.util;

/** Receives the string a TextPicker dialog ends on: OK gives onSelection, CANCEL onCancellation. */
public interface TextPickerDialogListener {

    void onSelection(String selected);

    void onCancellation(String current);
}
