/*
 * A fixed-size square tile that shows one position label, inflated as a TextView, and carries a
 * separate position id. Taps on the inner label are forwarded to the single listener as a click on
 * the tile itself. select and deselect swap the label's background drawable.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;

public class DepthChartIcon extends FrameLayout implements View.OnClickListener
{
	private Context context;
	/**
	 * text is what is displayed. id is what equality and getIconId use.
	 */
	private String text, id;
	private OnClickListener listener;
	private View content;
	
	public DepthChartIcon(Context context, String text, String id)
	{
		super(context);
		this.context = context;
		this.text = text;
		this.id = id;
		populate();
	}
	
	public String getText() { return text; }
	public String getIconId() { return id; }
	
	private void populate()
	{
		super.removeAllViews();
		
		LayoutInflater inflate = LayoutInflater.from(context);
		
		TextView tv = (TextView)inflate.inflate(R.layout.depth_chart_icon, null);
		tv.setText(text);
		// Clicks land on the inner TextView, so the tile listens there and reports them again from
		// onClick.
		tv.setOnClickListener(this);
		content = tv;
		
		super.addView(content);
		super.postInvalidate();
	}
	
	/**
	 * Keeps the listener here instead of on the frame. A later call replaces the earlier listener.
	 */
	@Override public void setOnClickListener(OnClickListener listener) { this.listener = listener; }
	
	public void select()
	{
		content.setBackgroundResource(R.drawable.depth_button_tap);
	}
	
	public void deselect()
	{
		content.setBackgroundResource(R.drawable.depth_button_state);
	}
	
	@Override public int hashCode() { return text.hashCode(); }
	@Override public boolean equals(Object o)
	{
		if(!(o instanceof DepthChartIcon))
			return false;
		// Two icons are equal when their ids match, whatever their text.
		return ((DepthChartIcon)o).id.equals(id);
	}

	@Override public void onClick(View v)
	{
		if(listener != null)
			listener.onClick(this);
	}
	
	/**
	 * The parent's size limits are ignored, and the tile is always measured at exactly 40dp by
	 * 40dp. The conversion uses display density, so density 2.0 gives 80px.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// definitions
		int dimension = Math.min(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec));
		Resources r = getResources();
		
		// sizes
         int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
         int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
        
		super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
    }
}
