/*
 * Adds nothing to SectionPickerListAdapter; it gives the picker's left-hand list its own adapter
 * type.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;

import java.util.List;

/**
 * Rows of seating types (such as "Section" and "Suite"), the chosen one checked.
 */
public class SectionPickerTypeAdapter extends SectionPickerListAdapter {

    public SectionPickerTypeAdapter(Context context, List<String> types) {
        super(context, types);
    }
}
