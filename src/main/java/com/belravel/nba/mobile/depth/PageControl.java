/*
 * Draws a row of page-indicator dots from two bitmaps, with the dot at the selected index
 * highlighted. setSelected and setNumberOfDots store the new value at once and post the redraw
 * through a Handler created at construction. The redraw therefore runs on the thread that built
 * the view.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.afl.aflw.android.R;

public class PageControl extends View
{
	public static enum Style { Round, Oblong };
	
	private int n_dots, selected;
	private Paint paint;
	private Handler handler;
	private Bitmap dot, dot_selected;

	public PageControl(Context context)
	{
		super(context);
		init();
	}
	
	public PageControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public PageControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		n_dots = 0;
		selected = 0;
		handler = new Handler();
		paint = new Paint();
		setDotStyle(Style.Round);
	}
	
	@Deprecated public void setDotStyle(Style style)
	{
		Resources r = getContext().getResources();
		// Both branches load the same two drawables, so either style draws the same.
		if(style == Style.Round)
		{
			dot = BitmapFactory.decodeResource(r, R.drawable.secondary_bar_dot);
			dot_selected = BitmapFactory.decodeResource(r, R.drawable.secondary_bar_dot_sel);
		}
		else
		{
			dot = BitmapFactory.decodeResource(r, R.drawable.secondary_bar_dot);
			dot_selected = BitmapFactory.decodeResource(r, R.drawable.secondary_bar_dot_sel);
		}
	}
	
	public void setSelected(int index)
	{
		if(index == selected)
			return;
		
		// An out-of-range index falls back to 0. With 3 dots, index 5 selects the first dot.
		if((index < 0) || (index >= n_dots))
			index = 0;
		
		selected = index;
		handler.post(new Runnable()
		{
			public void run()
			{
				invalidate();
			}
		});
	}
	
	public void setNumberOfDots(int new_number)
	{
		if(new_number == n_dots)
			return;
		
		if(n_dots < 0)
			n_dots = 0;
		
		n_dots = new_number;
		handler.post(new Runnable()
		{
			public void run()
			{
				// A new count changes the measured width, so layout is requested as well as a
				// redraw.
				requestLayout();
				invalidate();
			}
		});
	}
	
	@Override public void onMeasure(int wSpec, int hSpec)
	{
		// Width is one dot per page but never less than one dot, and the parent's specs are
		// ignored. For example, 4 dots 12px wide measure 48px.
		int count = Math.max(1, n_dots);
		super.setMeasuredDimension(dot.getWidth() * count, dot.getHeight());
	}
	
	@Override public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float dot_width = dot.getWidth();
		
		for(int i=0; i<n_dots; i++)
		{
			// Dots are drawn left to right at multiples of the dot width, aligned to the top edge.
			if(selected == i)
				canvas.drawBitmap(dot_selected, i*dot_width, 0, paint);
			else
				canvas.drawBitmap(dot, i*dot_width, 0, paint);
		}
	}
}
