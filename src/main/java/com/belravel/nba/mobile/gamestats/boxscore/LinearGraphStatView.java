/*
 * Draws one compared stat as a custom view. The away value sits at the left, the home value at the
 * right and the stat name in the middle of a text line, with a grey track underneath. On that
 * track the away bar grows leftwards and the home bar rightwards from the centre, each scaled by
 * its value over the stat's maximum. setValue stores the stat and requests a redraw; onDraw does
 * nothing until a stat is set.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat;

/**
 * One compared stat as two bars: the stat's name in the middle, the away value and bar on the
 * left, the home value and bar on the right, each bar as long as its share of the stat's maximum,
 * in the colours given by {@link #setColors}.
 */
public class LinearGraphStatView extends View {

    /** How the stat is read. */
    public enum Type {
        /** a box score stat: away left, home right */
        BOX_SCORE
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BoxScoreStat mStat;

    public LinearGraphStatView(Context context) {
        super(context);
        // Scaled density follows the user's font size, so the 13 text size grows with the system
        // font setting.
        float density = getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(13 * density);
        mLeftPaint.setColor(Color.rgb(0, 51, 153));
        mRightPaint.setColor(Color.rgb(204, 0, 0));
        mTrackPaint.setColor(Color.rgb(224, 224, 224));
        // The minimum height uses plain density and not the font scale, so the row is always at
        // least 44 density-independent pixels tall.
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
    }

    /** @param left colour of the away (left) bar; right of the home (right) bar */
    public void setColors(int left, int right) {
        mLeftPaint.setColor(left);
        mRightPaint.setColor(right);
        invalidate();
    }

    public void setValue(BoxScoreStat stat, Type type) {
        mStat = stat;
        // The content description lets accessibility services read the stat, for example
        // "Rebounds: 40, 38".
        setContentDescription(stat.name + ": " + stat.away + ", " + stat.home);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes only from the minimum height and the padding, never from the content.
        // Padding of 30 top and 30 bottom on a 44-pixel minimum gives 60.
        int height = Math.max(getSuggestedMinimumHeight(), getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStat == null) return;
        // All positions below are measured inside the padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        // The text baseline lies one text size below the top padding.
        float text = getPaddingTop() + mTextPaint.getTextSize();
        // The bars begin 0.4 text sizes below the baseline, leaving room for the text's
        // descenders.
        float barTop = text + mTextPaint.getTextSize() * 0.4f;
        // The bar ends 4 pixels above the bottom padding but is never less than 4 pixels tall,
        // even when the view is short.
        float barBottom = Math.max(barTop + 4, getHeight() - getPaddingBottom() - 4);
        float centre = left + width / 2;

        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mStat.away, left, text, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mStat.home, left + width, text, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mStat.name, centre, text, mTextPaint);

        // Each side may use half the width less 2 pixels, leaving a 4-pixel gap at the centre
        // between the two bars.
        float half = width / 2 - 2;
        // A maximum of 0 (both values 0 and none given) becomes 1 to avoid dividing by zero, so
        // both bars draw empty.
        float max = mStat.max > 0 ? mStat.max : 1;
        // The share is capped at 1, so a value above the maximum fills its half. For example, with
        // a 300-pixel width, half is 148, and a value of 25 against a max of 50 gives a bar of 74
        // pixels.
        float away = Math.min(1f, mStat.getAwayValueAsFloat() / max) * half;
        float home = Math.min(1f, mStat.getHomeValueAsFloat() / max) * half;
        // The full-width track is drawn first, so the coloured bars cover it.
        canvas.drawRect(left, barTop, left + width, barBottom, mTrackPaint);
        canvas.drawRect(centre - 2 - away, barTop, centre - 2, barBottom, mLeftPaint);
        canvas.drawRect(centre + 2, barTop, centre + 2 + home, barBottom, mRightPaint);
    }
}
