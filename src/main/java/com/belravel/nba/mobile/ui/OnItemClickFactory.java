/*
 * Lets a list screen get its row-tap listener from a factory given a Context, so what a tap opens
 * can be swapped.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.widget.AdapterView;

/**
 * Makes the row-click listener of a list screen, so a build can replace what a tap on a row opens
 * (e.g. TeamListLoadingActivity.setOnItemClickFactory).
 */
public interface OnItemClickFactory {
    AdapterView.OnItemClickListener createOnClickListener(Context context);
}
