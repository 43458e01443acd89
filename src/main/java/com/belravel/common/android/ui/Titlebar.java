/*
 * Builds a title bar as a RelativeLayout with two children: a frame pinned to the left edge and a
 * single-line white title centred in the whole bar. Because the title is centred in the parent
 * rather than placed beside the frame, setLeftView caps its width from the static
 * LABEL_WIDTH_ONE_BUTTON. That cap keeps the title from running under the left view. The static
 * widths are shared by every bar and must be set before setLeftView is called for the cap to
 * apply.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A bar with a view slot on the left and a single-line title in the centre.
 */
public class Titlebar extends RelativeLayout {

    /** Segments of a segmented titlebar control. */
    public enum Position {
        LEFT, CENTER, RIGHT
    }

    /**
     * Widest the centre title may be with one button, two buttons or one wide (text) button
     * beside it, in pixels; set by the app's config from the display width. 0 leaves the title
     * unlimited.
     */
    public static int LABEL_WIDTH_ONE_BUTTON;
    public static int LABEL_WIDTH_TWO_BUTTONS;
    public static int LABEL_WIDTH_WIDE_BUTTON;

    private final FrameLayout mLeftFrame;
    private final TextView mCenterTitle;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLeftFrame = new FrameLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        // The frame stays in place even when empty, so setLeftView only swaps its child.
        addView(mLeftFrame, leftParams);

        mCenterTitle = new TextView(context);
        mCenterTitle.setSingleLine(true);
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTitle.setGravity(Gravity.CENTER);
        mCenterTitle.setTextColor(Color.WHITE);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Its position ignores the left frame, which is why its width has to be capped.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTitle, centerParams);
    }

    /**
     * Puts the view in the left slot, replacing any earlier one; null empties the slot. The
     * title is then kept narrow enough to leave room for it.
     */
    public void setLeftView(View view) {
        mLeftFrame.removeAllViews();
        if (view != null) {
            // Wrapped so that any caller's view is sized to its content and centred vertically in
            // the bar.
            mLeftFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
        int maxWidth = view != null ? LABEL_WIDTH_ONE_BUTTON : 0;
        // Integer.MAX_VALUE lifts the cap. With no left view, or with LABEL_WIDTH_ONE_BUTTON still
        // 0, the title may use the full width. With a 200px cap, a longer title is cut with an
        // ellipsis at its end.
        mCenterTitle.setMaxWidth(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
    }

    public void setCenterTitle(String title) {
        // A null title is shown as empty text.
        mCenterTitle.setText(title == null ? "" : title);
    }
}
