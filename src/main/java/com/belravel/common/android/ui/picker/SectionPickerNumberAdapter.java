/*
 * Adds nothing to SectionPickerListAdapter; it gives the picker's right-hand list its own adapter
 * type.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;

import java.util.List;

/**
 * Rows of the section (or suite) numbers of one seating type, the chosen one checked.
 */
public class SectionPickerNumberAdapter extends SectionPickerListAdapter {

    public SectionPickerNumberAdapter(Context context, List<String> numbers) {
        super(context, numbers);
    }
}
