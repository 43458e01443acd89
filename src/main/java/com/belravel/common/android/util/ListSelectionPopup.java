/*
 * Shows a single-choice AlertDialog of items on the UI thread and reports the chosen item, with a
 * caller-supplied cookie, to a listener. Items are shown by their text form, so a list of
 * KeyValuePair shows the keys while the listener gets back the whole object.
 */
package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

/** A dialog listing choices with the current one checked; picking one closes it. */
public class ListSelectionPopup {

    public interface ListSelectionPopupListener {
        /** The chosen item, and the cookie given to popupList (e.g. the view that opened it). */
        void onPopupListItemSelected(Object object, Object cookie);
    }

    /**
     * Shows the items by their text form, with selectedIndex checked (none when out of range).
     * The title may be null.
     */
    public static void popupList(final Activity activity, final List<?> items, final String title, final int selectedIndex,
                                 final ListSelectionPopupListener listener, final Object cookie) {
        // A null activity or list shows nothing and never calls the listener.
        if (activity == null || items == null) return;
        // Posting to the UI thread lets callers open the popup from a background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the post actually runs, so no dialog is opened for an activity that
                // is already closing.
                if (activity.isFinishing()) return;
                String[] labels = new String[items.size()];
                // Each label is the item's text form, e.g. a KeyValuePair's key.
                for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
                // An out-of-range index becomes -1, which the dialog treats as no item checked.
                int checked = selectedIndex >= 0 && selectedIndex < labels.length ? selectedIndex : -1;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (!TextUtils.isEmpty(title)) builder.setTitle(title);
                builder.setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener runs, so the listener may open
                        // another popup.
                        dialog.dismiss();
                        // The listener gets the item object at the clicked position, not its
                        // label.
                        if (listener != null) listener.onPopupListItemSelected(items.get(which), cookie);
                    }
                });
                builder.show();
            }
        });
    }
}
