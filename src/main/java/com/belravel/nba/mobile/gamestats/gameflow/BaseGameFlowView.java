/*
 * Draws a margin-over-time graph from GameFlowData. setData and setTeamColors store state and
 * invalidate, and onDraw recomputes everything from the view size each time. The plottable width
 * (view width minus horizontal padding) is the shared scale: onDraw multiplies each point's x by
 * it. The attached CursorView receives the same width whenever the cursor is set or the size
 * changes, so both views scale x by the same width. Subclasses only choose whether the bottom
 * labels are drawn.
 */
package com.belravel.nba.mobile.gamestats.gameflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.nba.mobile.gamestats.gameflow.data.Point;
import com.belravel.nba.mobile.gamestats.gameflow.data.Section;

/**
 * The game flow graph: the margin of the app's team over the game, left to right. Above the middle
 * line (the team leads) the area takes the team's colour, below it the opponent's. The periods are
 * marked by vertical lines, with their labels along the bottom when
 * {@link #mShowBottomSectionMarkers} is set. A {@link CursorView} laid over the graph marks the
 * point being read.
 */
public abstract class BaseGameFlowView extends View {

    protected GameFlowData mData;
    protected CursorView mCursor;
    /**
     * Read by onDraw to reserve space below the graph; subclasses can change it.
     */
    protected boolean mShowBottomSectionMarkers = true;

    /**
     * Default colours, used until setTeamColors is called.
     */
    private int mClientColor = Color.rgb(0, 51, 153);
    private int mOpponentColor = Color.rgb(204, 0, 0);
    /**
     * The paints are created once and reused in every onDraw, rather than allocated for each
     * frame.
     */
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseGameFlowView(Context context) {
        this(context, null);
    }

    public BaseGameFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.GRAY);
        // One density-independent pixel wide, for example 3 px on a screen with density 3.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mTextPaint.setColor(Color.DKGRAY);
        // 11 scaled pixels, so the labels follow the user's font size setting.
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** @param clientColor colour of the app's team; otherColor of its opponent */
    public void setTeamColors(int clientColor, int otherColor) {
        mClientColor = clientColor;
        mOpponentColor = otherColor;
        invalidate();
    }

    public void setData(GameFlowData data) {
        mData = data;
        invalidate();
    }

    public void setCursor(CursorView cursor) {
        mCursor = cursor;
        // The cursor needs the width now, since onSizeChanged may already have run; before layout
        // the width is 0.
        if (cursor != null) cursor.setXBound(getPlottableWidth());
    }

    /** Width of the drawn graph in pixels; a point's x times this is its position. */
    public float getPlottableWidth() {
        // Never negative: padding wider than the view gives 0, which onDraw treats as nothing to
        // draw.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCursor != null) mCursor.setXBound(getPlottableWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getPlottableWidth();
        // Reserves 1.5 label heights under the graph. For example, 11 sp at a scale of 2 gives 22
        // px text and 33 px reserved.
        float labelSpace = mShowBottomSectionMarkers ? mTextPaint.getTextSize() * 1.5f : 0;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - labelSpace;
        // A view that is too small draws nothing, not even the middle line.
        if (width <= 0 || height <= 0) return;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float middle = top + height / 2;
        // The middle line stands for a level score and is drawn even before any data arrives.
        canvas.drawLine(left, middle, left + width, middle, mLinePaint);
        if (mData == null) return;

        int sections = mData.sections.size();
        for (int i = 0; i < sections; i++) {
            // Periods share the width equally, whatever their length. With 4 sections and a width
            // of 400, the lines fall at 100, 200 and 300; the last boundary, at the right edge, is
            // skipped.
            float end = left + width * (i + 1) / sections;
            if (i < sections - 1) canvas.drawLine(end, top, end, top + height, mLinePaint);
            if (mShowBottomSectionMarkers) {
                Section section = mData.sections.get(i);
                // Each label is centred in its period, for example the second of 4 at 150 for a
                // width of 400. Its baseline sits 1.2 text heights below the graph.
                float centre = left + width * (i + 0.5f) / sections;
                canvas.drawText(section.label, centre, top + height + mTextPaint.getTextSize() * 1.2f, mTextPaint);
            }
        }

        if (mData.size() == 0) return;
        // Starting at 1 keeps the scale finite when every margin is 0.
        int maxMargin = 1;
        for (Point point : mData.points) {
            maxMargin = Math.max(maxMargin, Math.abs(point.margin(mData.client_is_home)));
        }
        // The largest lead in either direction fills half the height. With a height of 200 and a
        // largest margin of 10, the scale is 10 px per point, so a 4-point lead is drawn 40 px
        // above the middle line and a 4-point deficit 40 px below it.
        float scale = (height / 2) / maxMargin;
        Path path = new Path();
        // The outline starts on the middle line at the left edge and then follows the points in
        // feed order.
        path.moveTo(left, middle);
        for (Point point : mData.points) {
            path.lineTo(left + width * point.x, middle - point.margin(mData.client_is_home) * scale);
        }
        // Returns to the middle line at the newest point's x, so the closed outline encloses only
        // the area between the curve and the level line, up to the latest moment.
        path.lineTo(left + width * mData.getLatestPoint().x, middle);
        path.close();

        // the team's lead above the middle line, the opponent's below it
        canvas.save();
        // The same path is painted twice through complementary clips. The part above the middle
        // line takes the client colour and the part below takes the opponent's, even where one
        // segment crosses the line.
        canvas.clipRect(left, top, left + width, middle);
        mFillPaint.setColor(mClientColor);
        canvas.drawPath(path, mFillPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(left, middle, left + width, top + height);
        mFillPaint.setColor(mOpponentColor);
        canvas.drawPath(path, mFillPaint);
        canvas.restore();
    }
}
