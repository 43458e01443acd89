/*
 * Shares the bar's measured height through two static fields, so a listener gets the same value
 * whether it registers before or after layout. The layout callback records each new height and
 * forwards it, and registering replays the last one.
 */
package com.belravel.nba.mobile.media.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;

/**
 * The navigation bar shown under a news article. The article's web page leaves room for it: the
 * bar reports its height, once laid out, to the listener the article registered.
 */
public class NewsNavigationFragment extends Fragment {

	/** Told the bar's height in pixels whenever it is laid out with a new height. */
	public interface NewsNavigationHeightListener {
		void onNavigationHeightReceived(int height);
	}

	private static NewsNavigationHeightListener sHeightListener;
	/**
	 * -1 means no height has been measured yet, so registering replays nothing until the first
	 * layout.
	 */
	private static int sLastHeight = -1;

	/** Registers the listener; a height already known is reported to it at once. */
	public static void setNewsNavigationHeightListener(NewsNavigationHeightListener listener) {
		sHeightListener = listener;
		if (listener != null && sLastHeight >= 0) {
			listener.onNavigationHeightReceived(sLastHeight);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.news_navigation_fragment, container, false);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = view.getHeight();
				// Global layout fires on every layout pass; comparing with the stored height stops
				// unchanged passes from calling the listener again.
				if (height != sLastHeight) {
					sLastHeight = height;
					// Read once into a local so the null check and the call use the same listener.
					NewsNavigationHeightListener listener = sHeightListener;
					if (listener != null) {
						listener.onNavigationHeightReceived(height);
					}
				}
			}
		});
		return view;
	}
}
