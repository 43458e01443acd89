/*
 * Builds its views in code: a bold title kept hidden until setTitle gives text, above a horizontal
 * strip of boxes that grows on demand. Each box is a vertical pair, value on top and label below,
 * and all boxes share the width equally.
 */
package com.belravel.nba.mobile.gamestats.drive.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled row of labelled stat boxes (value over label). {@link #setTitle} sets the title (null
 * or empty hides it); {@link #setStat} fills the box at an index, adding boxes as needed.
 */
public class StatBox extends LinearLayout {

    private final TextView mTitle;
    private final LinearLayout mBoxes;

    public StatBox(Context context) {
        this(context, null);
    }

    public StatBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setVisibility(GONE);
        addView(mTitle);
        mBoxes = new LinearLayout(context);
        mBoxes.setOrientation(HORIZONTAL);
        addView(mBoxes);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setStat(int index, String label, String value) {
        // Grows the strip until index exists: setStat(2, ..) on an empty strip adds boxes 0, 1 and
        // 2, leaving 0 and 1 blank. Boxes are never removed, so a smaller later index keeps the
        // extra boxes. The index must not be negative, since then nothing is added and getChildAt
        // returns null.
        while (mBoxes.getChildCount() <= index) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER);
            TextView valueView = new TextView(getContext());
            valueView.setTypeface(Typeface.DEFAULT_BOLD);
            valueView.setGravity(Gravity.CENTER);
            TextView labelView = new TextView(getContext());
            labelView.setGravity(Gravity.CENTER);
            // Child order matters: setStat reads the value view at 0 and the label view at 1.
            box.addView(valueView);
            box.addView(labelView);
            // Width 0 with weight 1 splits the strip evenly, e.g. four boxes take a quarter each.
            mBoxes.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout box = (LinearLayout) mBoxes.getChildAt(index);
        ((TextView) box.getChildAt(0)).setText(value);
        ((TextView) box.getChildAt(1)).setText(label);
    }
}
