/*
 * Builds a two-column seat picker. loadSections reads the raw XML into parallel lists of type
 * names and their section lists, then init wires two ListViews to adapters. The number adapter
 * holds the same mShownSections list object that showType clears and refills in place, so choosing
 * a type changes what the right list shows once setSelected refreshes it. mTypeIndex and
 * mSectionIndex record the choices that getType and getSection read back. Every row of both lists
 * is drawn by bindListItem.
 */
package com.belravel.common.android.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists side by side for choosing a seat location: the seating type on the left and that
 * type's section numbers on the right. The choices come from the raw XML resource
 * {@link #RES_RAW_SECTIONS}, shaped as
 * <pre>
 * &lt;Sections&gt;
 *   &lt;Type Name="Section"&gt;&lt;Section&gt;101&lt;/Section&gt;&lt;Section&gt;102&lt;/Section&gt;&lt;/Type&gt;
 *   &lt;Type Name="Suite"&gt;&lt;Section&gt;A&lt;/Section&gt;&lt;/Type&gt;
 * &lt;/Sections&gt;
 * </pre>
 * The first type and its first section start selected.
 */
public class SectionPicker extends LinearLayout {

    /** Layout holding the two ListViews, and their ids; 0 builds two plain lists in code. */
    public static int RES_LAYOUT_PICKER_VIEW;
    public static int RES_ID_LIST_TYPE;
    public static int RES_ID_LIST_NUMBER;
    /**
     * Raw XML resource of the choices; left at 0, no types load and both lists stay empty.
     */
    public static int RES_RAW_SECTIONS;

    /**
     * Parallel to mSections: the type name at index i owns the section list at index i, and a null
     * name is read back as "" by getType.
     */
    private final List<String> mTypes = new ArrayList<>();
    private final List<List<String>> mSections = new ArrayList<>();
    /**
     * Sections of the selected type, and the very list the number adapter shows; being final, it
     * is only cleared and refilled, so the adapter never holds a stale list.
     */
    private final List<String> mShownSections = new ArrayList<>();
    /**
     * Indexes into mTypes and mShownSections; both start at 0, the first type and its first
     * section.
     */
    private int mTypeIndex;
    private int mSectionIndex;

    private SectionPickerTypeAdapter mTypeAdapter;
    private SectionPickerNumberAdapter mNumberAdapter;

    public SectionPicker(Context context) {
        super(context);
        init(context);
    }

    public SectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Sections load before the adapters are built, so the type adapter starts with every type.
        loadSections(context);

        ListView typeList = null;
        ListView numberList = null;
        // The inflated layout is attached to this picker, so both ids are looked up inside it; if
        // either is missing, the inflated views are removed below and two plain lists replace
        // them.
        if (RES_LAYOUT_PICKER_VIEW != 0) {
            View view = LayoutInflater.from(context).inflate(RES_LAYOUT_PICKER_VIEW, this, true);
            typeList = (ListView) view.findViewById(RES_ID_LIST_TYPE);
            numberList = (ListView) view.findViewById(RES_ID_LIST_NUMBER);
        }
        if (typeList == null || numberList == null) {
            removeAllViews();
            typeList = new ListView(context);
            numberList = new ListView(context);
            // Width 0 with weight 1 on both lists gives each one half of the picker's width.
            addView(typeList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            addView(numberList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        mTypeAdapter = new SectionPickerTypeAdapter(context, mTypes);
        mNumberAdapter = new SectionPickerNumberAdapter(context, mShownSections);
        typeList.setAdapter(mTypeAdapter);
        numberList.setAdapter(mNumberAdapter);
        // Must follow the adapter setup, because showType calls setSelected on both adapters; it
        // fills the right list with the first type's sections.
        showType(0);

        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showType(position);
            }
        });
        numberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the section index and its check mark change; the chosen type stays as it
                // was.
                mSectionIndex = position;
                mNumberAdapter.setSelected(position);
            }
        });
    }

    /**
     * Each Type element adds one name and one list of its trimmed Section texts, in document
     * order; a resource id of 0 or a null root leaves both lists empty.
     */
    private void loadSections(Context context) {
        if (RES_RAW_SECTIONS == 0) {
            return;
        }
        Node root = NodeFactory.nodeFromRawXmlResource(context, RES_RAW_SECTIONS);
        if (root == null) {
            return;
        }
        for (Node type : root.getChildrenWithName("Type")) {
            List<String> numbers = new ArrayList<>();
            for (Node section : type.getChildrenWithName("Section")) {
                numbers.add(section.getText().trim());
            }
            mTypes.add(type.getAttributeWithName("Name"));
            mSections.add(numbers);
        }
    }

    /** Selects the type and lists its sections, the first one selected. */
    private void showType(int position) {
        mTypeIndex = position;
        mSectionIndex = 0;
        mShownSections.clear();
        // A position past the loaded types, such as 0 when none loaded, leaves the right list
        // empty, so getSection returns "".
        if (position < mSections.size()) {
            mShownSections.addAll(mSections.get(position));
        }
        mTypeAdapter.setSelected(position);
        // Matches the reset of mSectionIndex above; with the sample XML, picking "Suite" shows A
        // checked.
        mNumberAdapter.setSelected(0);
    }

    /** The chosen seating type, such as "Section" or "Suite"; "" when there are none. */
    public String getType() {
        // The bounds check covers the empty case: with no types mTypeIndex stays 0, and 0 < 0
        // fails.
        return mTypeIndex < mTypes.size() && mTypes.get(mTypeIndex) != null ? mTypes.get(mTypeIndex) : "";
    }

    /** The chosen section number; "" when the type has none. */
    public String getSection() {
        return mSectionIndex < mShownSections.size() ? mShownSections.get(mSectionIndex) : "";
    }

    /**
     * Fills (or inflates) one row of either list: its label, and its check mark shown only on
     * the chosen row. Without a row layout a plain text row is used, the chosen one marked.
     */
    static View bindListItem(LayoutInflater inflater, View convertView, ViewGroup parent, int layout,
                             int labelId, int checkId, String label, boolean checked) {
        // A recycled row is reused as is and only refilled below, so everything that differs per
        // row is set on every call.
        View row = convertView;
        if (row == null) {
            if (layout != 0) {
                row = inflater.inflate(layout, parent, false);
            } else {
                TextView text = new TextView(inflater.getContext());
                // Converts 12dp to pixels; at density 2.0 that is 24 pixels on each side.
                int padding = Math.round(12 * inflater.getContext().getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, padding);
                row = text;
            }
        }
        View labelView = labelId != 0 ? row.findViewById(labelId) : null;
        // With no label view found, the row itself is the text, and the chosen row gets a check
        // mark character before its label; the text is rewritten on every call, so a reused row
        // never keeps an old mark.
        if (labelView == null && row instanceof TextView) {
            ((TextView) row).setText(checked ? "\u2713 " + label : label);
        } else if (labelView instanceof TextView) {
            ((TextView) labelView).setText(label);
        }
        View check = checkId != 0 ? row.findViewById(checkId) : null;
        if (check != null) {
            // INVISIBLE rather than GONE keeps the mark's space, so labels stay aligned whether or
            // not a row is chosen.
            check.setVisibility(checked ? VISIBLE : INVISIBLE);
        }
        return row;
    }
}
