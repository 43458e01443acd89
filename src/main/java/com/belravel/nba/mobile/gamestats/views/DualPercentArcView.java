/*
 * Two percentage arcs side by side, each with a label inside its circle, plus a shared stat title
 * and an optional description under each arc. Construction inflates the layout, binds the child
 * views and then gives both arcs an 8dp stroke converted to pixels. The setters take whole-number
 * percentages and pass them to the arcs as fractions. They pass colours and labels straight
 * through, and hide a description whenever its text is empty.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.PercentArcView;
import com.belravel.common.android.ui.UiUtils;

public class DualPercentArcView extends LinearLayout {

    @BindView(R.id.dual_percent_left_arc_label)
    TextView leftArcLabel;
    @BindView(R.id.dual_percent_right_arc_label)
    TextView rightArcLabel;
    @BindView(R.id.dual_percent_left_arc_view)
    PercentArcView leftArc;
    @BindView(R.id.dual_percent_right_arc_view)
    PercentArcView rightArc;
    @BindView(R.id.dual_percent_arc_stat_label)
    TextView statName;
    @BindView(R.id.dual_percent_left_description)
    TextView leftDescription;
    @BindView(R.id.dual_percent_right_description)
    TextView rightDescription;

    public DualPercentArcView(Context context) {
        super(context);
        init();
    }

    public DualPercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DualPercentArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dual_percent_arc_view, this);
        ButterKnife.bind(this);
        // Has to come after bind, because leftArc and rightArc are null until the binding fills
        // them.
        leftArc.setStrokeWidth(UiUtils.pixelsFromDips(8, getContext()));
        rightArc.setStrokeWidth(UiUtils.pixelsFromDips(8, getContext()));
    }

    /**
     * The full colours go to the filled parts of the arcs and the empty colours to their
     * backgrounds, with the left and right arcs set independently.
     */
    public void setColors(int leftArcColor, int rightArcColor, int leftBackgroundArcColor, int rightBackgroundArcColor) {
        leftArc.setFullColor(leftArcColor);
        rightArc.setFullColor(rightArcColor);
        leftArc.setEmptyColor(leftBackgroundArcColor);
        rightArc.setEmptyColor(rightBackgroundArcColor);
    }

    /**
     * Expects 0 to 100: 75 reaches the arc as 0.75. No clamping happens here, so 150 is passed on
     * as 1.5.
     */
    public void setPercentages(float leftPercentage, float rightPercentage) {
        leftArc.setPercentage(leftPercentage / 100.0f);
        rightArc.setPercentage(rightPercentage / 100.0f);
    }

    public void setInCircleLabels(String leftArcText, String rightArcText) {
        leftArcLabel.setText(leftArcText);
        rightArcLabel.setText(rightArcText);
    }

    public void setTitle(String title) {
        statName.setText(title);
    }

    public void setRightDescription(String description) {
        setDescription(rightDescription, description);
    }

    /**
     * Null or empty text sets the view to GONE, so it takes no space in the layout. Any other text
     * is set and the view is made VISIBLE again, so a description hidden earlier comes back once
     * it gets real text.
     */
    public void setDescription(TextView view, String description) {
        if (TextUtils.isEmpty(description)) {
            view.setVisibility(GONE);
        } else {
            view.setText(description);
            view.setVisibility(VISIBLE);
        }
    }

    public void setLeftDescription(String description) {
        setDescription(leftDescription, description);
    }
}
