/*
 * One labelled bar with a title, a value text and a bar whose width setBar computes once, without
 * animation. That width is a fraction of the parent's measured width plus a fixed 15dp minimum.
 * Calling setBar again with another percent measures the parent afresh and replaces the width.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.UiUtils;

public class SingleBarStatView extends LinearLayout {

    public static final String TAG = "SingleBarStatView";
    private static final int MIN_WIDTH_DP = 15;

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.bar)
    View bar;
    @BindView(R.id.bar_parent)
    RelativeLayout barParent;
    @BindView(R.id.bar_value)
    TextView barValue;

    public SingleBarStatView(Context context) {
        super(context);
        init();
    }

    public SingleBarStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleBarStatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.single_stat_bar_view, this);
        ButterKnife.bind(this);
    }

    public void setBar(float percent, String value) {
        barValue.setText(value);
        // Measures with no constraint, so the parent reports the width it wants regardless of the
        // current layout. Setting the value text first lets that text take part in the
        // measurement.
        barParent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final int minWidthInPixels = UiUtils.pixelsFromDips(MIN_WIDTH_DP, getContext());
        // The measured width is already in pixels, so it is used as is.
        final int maxWidthInPixels = barParent.getMeasuredWidth();

        // With a parent measuring 300px, percent 0.4 and a minimum of 45px (15dp at density 3),
        // the bar becomes round(120 + 45) = 165px. A percent of 0 gives just the minimum.
        int finalWidth = Math.round(maxWidthInPixels * percent + minWidthInPixels);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.width = finalWidth;
        bar.setLayoutParams(params);
        invalidate();
    }

    public void setTitle(String title) {
        barTitle.setText(title);
    }
}
