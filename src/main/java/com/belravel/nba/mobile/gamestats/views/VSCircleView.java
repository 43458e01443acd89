/*
 * A compound view that compares two numbers. It inflates its own layout, binds the arc and three
 * labels through ButterKnife, then lets callers set the colors, the title and the two values.
 * setValues drives the arc from the left value's share of the total and shows both values rounded.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.Percent180ArcView;
import com.belravel.common.android.ui.UiUtils;

public class VSCircleView extends LinearLayout {
    @BindView(R.id.dual_percent_left_arc_view)
    Percent180ArcView arc;
    @BindView(R.id.vs_circle_stat_label)
    TextView statName;
    @BindView(R.id.vs_circle_left_value)
    TextView leftValue;
    @BindView(R.id.vs_circle_right_value)
    TextView rightValue;

    public VSCircleView(Context context) {
        super(context);
        init();
    }

    public VSCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VSCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor ends here, so the inflated children and bound fields exist before any
     * setter runs. The arc stroke is fixed at 8 dp, converted to pixels for the screen density.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.vs_circle_view, this);
        ButterKnife.bind(this);

        arc.setStrokeWidth(UiUtils.pixelsFromDips(8, getContext()));
    }

    public void setColors(int fullColor, int emptyColor) {
        arc.setFullColor(fullColor);
        arc.setEmptyColor(emptyColor);
    }

    public void setValues(float leftVal, float rightVal) {
        Log.i("VSCircle", "left: " + leftVal + " right: " + rightVal + "title: " + statName.getText());
        // The arc shows the left share of the sum: for example, 30 and 10 give 30/40 = 0.75.
        arc.setPercentage(leftVal/(leftVal+rightVal));
        // %2d pads single digits to two characters, so 7 shows as " 7".
        leftValue.setText(String.format("%2d", Math.round(leftVal)));
        rightValue.setText(String.format("%2d", Math.round(rightVal)));
    }

    public void setTitle(String title) {
        statName.setText(title);
    }
}
