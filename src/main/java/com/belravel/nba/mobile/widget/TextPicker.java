/*
 * Shows a modal dialog with a scroll wheel of the given strings and passes the highlighted string
 * to the listener. The constructor only stores the activity, the list and the listener. Each call
 * to showTextPicker builds a new dialog: it inflates the layout and maps wheel positions 0..size-1
 * onto the list. OK and CANCEL both read the wheel's current index back into the same list.
 */
package com.belravel.nba.mobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.util.TextPickerDialogListener;

import java.util.ArrayList;
import java.util.List;

public class TextPicker {

    private Activity activity;

    private TextPickerDialogListener listener;

    /**
     * The constructor replaces this empty list with the caller's list object, so the wheel shows
     * whatever that list holds when showTextPicker runs.
     */
    private List<String> options = new ArrayList<>();

    public TextPicker(Activity activity, List<String> options, TextPickerDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options = options;
    }

    public void showTextPicker() {

        // The dialog is built again on every call, so calling twice shows two independent dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TextPicker);

        View view = activity.getLayoutInflater().inflate(R.layout.text_picker, null);
        builder.setView(view);

        final NumberPicker numberPicker = view.findViewById(R.id.text_string_picker);
        numberPicker.setMinValue(0);
        // The wheel value is an index into options, so the list needs at least one entry; three
        // options give the range 0 to 2.
        numberPicker.setMaxValue(options.size() - 1);
        // Without wrapping, scrolling stops at the first and last option instead of cycling round.
        numberPicker.setWrapSelectorWheel(false);

        // Labels replace the numbers on the wheel; the array has size entries, matching the
        // max-min+1 values set above.
        numberPicker.setDisplayedValues(options.toArray(new String[]{}));

        builder.setPositiveButton("OK", (dialog, which) -> {
            // The index is read at click time, so it reflects where the user left the wheel.
            Log.d("TextPicker", "onClick: " + options.get(numberPicker.getValue()));
            if (listener != null)
            listener.onSelection(options.get(numberPicker.getValue()));
        });

        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            Log.d("TextPicker", "onCancellation");
            // The cancel path also passes the string under the wheel at that moment, not a fixed
            // value.
            if (listener != null)
                listener.onCancellation(options.get(numberPicker.getValue()));
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
