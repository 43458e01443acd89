/*
 * Builds a title bar on top of the AppCompat Toolbar from three child slots it owns: a left
 * FrameLayout, a horizontal right LinearLayout of buttons, and a centred FrameLayout holding a
 * single-line title TextView. Every title setter, including the Toolbar overrides, ends in
 * setCenterTitle, so these methods never fill the base class's own title slot. Right-side buttons
 * are inflated from the static layout and view ids, which the app assigns before use. A layout id
 * of 0 makes iconButton fall back to a bare ImageView. Views passed in are first taken from any
 * earlier parent, so one view can be moved between slots.
 */
package com.belravel.common.android.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.ui.UiUtils;

/**
 * The screens' title bar: a Toolbar with a left slot, a centred title (or a custom centre view)
 * and a right frame holding the screen's buttons. Buttons are inflated from the configured
 * layouts; icon buttons are tinted with the title bar tint unless untinted.
 */
public class YinzToolbar extends Toolbar {

    /**
     * These static ids are 0 until the app assigns them; iconButton treats 0 as not configured for
     * the tint id and for the button layout.
     */
    public static int RESOURCE_ID_BUTTON_ICON;
    public static int RESOURCE_ID_TITLEBAR_ICON_TINT;
    public static int RESOURCE_ID_VIEW_CENTER;
    public static int RESOURCE_ID_VIEW_LEFT;
    /** Layout of one slot of the right frame. */
    public static int RESOURCE_ID_VIEW_RIGHT;
    public static int RESOURCE_LAYOUT_BUTTON_TEXT;
    public static int RESOURCE_LAYOUT_BUTTON_ICON;
    public static int RESOURCE_LAYOUT_UNTINTED_BUTTON_ICON;
    public static int RESOURCE_ID_BUTTON_UNTINTED_ICON;

    public final FrameLayout leftFrame;
    public final FrameLayout centerFrame;
    public final LinearLayout rightFrame;
    /**
     * Assigned only in the constructor body, so it is still null while the Toolbar constructor
     * runs; setCenterTitle relies on that to spot calls made from inside super().
     */
    private final TextView mCenterTitle;
    /** A title set while the base class is constructing; deliberately has no initializer. */
    private String mPendingTitle;
    private int mTitleTextColor = Color.WHITE;

    public YinzToolbar(Context context) {
        this(context, null);
    }

    public YinzToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public YinzToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        // While this runs, any setTitle call lands in mPendingTitle, because mCenterTitle does not
        // exist yet.
        super(context, attrs, defStyleAttr);
        // Zero insets let the left slot sit at the start edge and the right frame at the end edge,
        // instead of after the default content inset.
        setContentInsetsRelative(0, 0);

        leftFrame = new FrameLayout(context);
        // Toolbar LayoutParams carry a gravity, and that gravity places each slot: start here, end
        // for the buttons, centre for the title.
        addView(leftFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightFrame = new LinearLayout(context);
        rightFrame.setOrientation(LinearLayout.HORIZONTAL);
        rightFrame.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        centerFrame = new FrameLayout(context);
        mCenterTitle = new TextView(context);
        mCenterTitle.setSingleLine(true);
        mCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
        mCenterTitle.setGravity(Gravity.CENTER);
        // The 18 is in scaled pixels, the unit setTextSize(float) uses.
        mCenterTitle.setTextSize(18);
        mCenterTitle.setTextColor(mTitleTextColor);
        // Applies a title that arrived during super(); without this copy it would be lost, because
        // the TextView did not exist then.
        if (mPendingTitle != null) mCenterTitle.setText(mPendingTitle);
        centerFrame.addView(mCenterTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(centerFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The colour of the centre title. */
    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    @Override
    public void setTitleTextColor(int color) {
        // The base call keeps the Toolbar's own title colour in step, but the centre TextView is
        // what is shown, so it is coloured too.
        super.setTitleTextColor(color);
        mTitleTextColor = color;
        mCenterTitle.setTextColor(color);
    }

    /** The title is always shown centred, never in the Toolbar's own title slot. */
    @Override
    public void setTitle(CharSequence title) {
        // A null title stays null here and becomes an empty string in setCenterTitle, so the
        // centre text is cleared rather than showing the word null.
        setCenterTitle(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int resId) {
        setCenterTitle(resId);
    }

    public void setCenterTitle(int resId) {
        // getString throws Resources.NotFoundException for an id that does not exist.
        setCenterTitle(getContext().getString(resId));
    }

    /** A centre view that a screen set stays in front of the title (the window title comes after it). */
    public void setCenterTitle(String title) {
        // True only while the Toolbar constructor is running, since the field is assigned after
        // super() returns; the title is kept for the constructor to apply.
        if (mCenterTitle == null) {
            mPendingTitle = title;
            return;
        }
        mCenterTitle.setText(title == null ? "" : title);
    }

    public String getCenterTitle() {
        // Returns an empty string, not null, after a null title.
        return mCenterTitle.getText().toString();
    }

    /** Shows the view in the centre instead of the title; null brings the title back. */
    public void setCenterView(View view) {
        // Walks backwards so that removing a child does not shift the indices still to visit; the
        // title TextView is kept and only hidden, so null can show it again.
        for (int i = centerFrame.getChildCount() - 1; i >= 0; i--) {
            if (centerFrame.getChildAt(i) != mCenterTitle) centerFrame.removeViewAt(i);
        }
        mCenterTitle.setVisibility(view == null ? View.VISIBLE : View.GONE);
        if (view != null) {
            // A view that already has a parent would make addView throw, so it is removed from
            // there first.
            detach(view);
            centerFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** Puts the view in the left slot, replacing any earlier one; null empties it. */
    public void setLeftView(View view) {
        leftFrame.removeAllViews();
        if (view != null) {
            detach(view);
            leftFrame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        }
    }

    /** Replaces every right-side view with this one (null empties the right side). */
    public void setRightView(View view) {
        rightFrame.removeAllViews();
        if (view != null) addRight(view, false);
    }

    /** Replaces the right side with an icon button (default icon layout); returns the button. */
    public View setRightIconButton(int iconRes, View.OnClickListener listener, int resourceVersion) {
        return setRightIconButton(iconRes, RESOURCE_LAYOUT_BUTTON_ICON, RESOURCE_ID_BUTTON_ICON, listener, resourceVersion);
    }

    /**
     * Replaces the right side with an icon button inflated from layoutRes, whose image view
     * iconViewId shows iconRes; returns the button. resourceVersion 2 and up tints the icon.
     */
    public View setRightIconButton(int iconRes, int layoutRes, int iconViewId, View.OnClickListener listener, int resourceVersion) {
        // Example: a resourceVersion of 1 gives an untinted icon, while 2 or 3 gives a tinted one.
        View button = iconButton(iconRes, layoutRes, iconViewId, listener, resourceVersion >= 2);
        setRightView(button);
        return button;
    }

    /** Replaces the right side with a text button inflated from layoutRes; returns the button. */
    public View setRightTextButton(String text, int layoutRes, int textViewId, View.OnClickListener listener, int resourceVersion) {
        // Inflated against rightFrame without attaching, so the layout's root attributes are read
        // as LinearLayout params; setRightView then attaches it with fresh params.
        View button = LayoutInflater.from(getContext()).inflate(layoutRes, rightFrame, false);
        TextView textView = (TextView) button.findViewById(textViewId);
        // A layout without textViewId still gets the listener and the content description.
        if (textView != null) textView.setText(text);
        button.setContentDescription(text);
        button.setOnClickListener(listener);
        setRightView(button);
        return button;
    }

    /**
     * Adds an icon button to the right side, keeping the buttons already there, with marginDp
     * between it and its neighbour; untinted keeps the icon's own colours. Returns the button.
     */
    public View setAdditionalRightIconButton(Activity activity, int iconRes, View.OnClickListener listener, int marginDp, boolean untinted) {
        // Both layouts come from the statics; if the chosen layout id is 0, iconButton returns a
        // bare ImageView instead.
        View button = untinted
                ? iconButton(iconRes, RESOURCE_LAYOUT_UNTINTED_BUTTON_ICON, RESOURCE_ID_BUTTON_UNTINTED_ICON, listener, false)
                : iconButton(iconRes, RESOURCE_LAYOUT_BUTTON_ICON, RESOURCE_ID_BUTTON_ICON, listener, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(UiUtils.pixelsFromDips(marginDp, activity));
        // Index 0 puts the new button leftmost, so earlier buttons stay at the end edge and the
        // margin-end gap falls between this button and the one to its right.
        rightFrame.addView(button, 0, params);
        return button;
    }

    /** Adds a view to the right side, keeping the views already there; atEnd puts it rightmost. */
    public void setAdditionalRightView(Activity activity, View view, boolean atEnd) {
        // atEnd is inverted because addRight takes "at start": true appends the view rightmost,
        // false inserts it at index 0.
        addRight(view, !atEnd);
    }

    /**
     * Every call makes fresh params, so any params the view already had are replaced by
     * wrap-width, full-height, vertically centred ones.
     */
    private void addRight(View view, boolean atStart) {
        detach(view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        if (atStart) rightFrame.addView(view, 0, params);
        else rightFrame.addView(view, params);
    }

    /**
     * Returns the inflated root, or the ImageView itself when layoutRes is 0, so the click
     * listener covers the whole button; the icon is looked up inside it.
     */
    private View iconButton(int iconRes, int layoutRes, int iconViewId, View.OnClickListener listener, boolean tint) {
        View button;
        ImageView icon;
        if (layoutRes != 0) {
            button = LayoutInflater.from(getContext()).inflate(layoutRes, rightFrame, false);
            icon = (ImageView) button.findViewById(iconViewId);
        } else {
            icon = new ImageView(getContext());
            button = icon;
        }
        // A layout lacking iconViewId gives a button with no image that is still clickable.
        if (icon != null) {
            icon.setImageResource(iconRes);
            if (tint && RESOURCE_ID_TITLEBAR_ICON_TINT != 0) {
                ColorStateList colors = ContextCompat.getColorStateList(getContext(), RESOURCE_ID_TITLEBAR_ICON_TINT);
                // Only the state list's default colour is applied, as one plain colour filter, so
                // pressed or disabled colours in the list never change the icon.
                if (colors != null) icon.setColorFilter(colors.getDefaultColor());
            }
        }
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * A view may have only one parent and ViewGroup.addView throws IllegalStateException
     * otherwise, so every path that adds a passed-in view calls this first.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
