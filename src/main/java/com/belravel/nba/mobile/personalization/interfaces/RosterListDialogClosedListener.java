/*
 * One-method callback that passes the closing dialog itself to the host activity.
 */
package com.belravel.nba.mobile.personalization.interfaces;

import android.content.DialogInterface;

/**
 * Implemented by an activity that hosts the favourite-player picker, to hear when it is closed.
 */
public interface RosterListDialogClosedListener {

    void handleDialogClose(DialogInterface dialog);
}
