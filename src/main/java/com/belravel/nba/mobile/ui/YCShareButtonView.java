/*
 * An image view that, once setShareData has stored a media item and two analytics labels and
 * installed its click listener, turns a tap into a SYS_SHR analytics event followed by the system
 * share chooser. Before setShareData it has no click listener of its own.
 */
package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;

/**
 * The share icon of a card. Once given a media item with setShareData, a tap reports the share
 * and opens the system share sheet with the item's social text and link. Holders that want other
 * behaviour (bookmark toggles, action sheets) set their own click listener instead.
 */
public class YCShareButtonView extends AppCompatImageView {

    private MediaItem mMediaItem;
    private String mAnalyticsMajor;
    private String mAnalyticsMinor;

    public YCShareButtonView(Context context) {
        super(context);
    }

    public YCShareButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YCShareButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShareData(MediaItem mediaItem, String analyticsMajor, String analyticsMinor) {
        mMediaItem = mediaItem;
        mAnalyticsMajor = analyticsMajor;
        mAnalyticsMinor = analyticsMinor;
        // Replaces any click listener set earlier.
        setOnClickListener(v -> share());
    }

    private void share() {
        // An item without social data does nothing, and no event is recorded.
        if (mMediaItem == null || mMediaItem.social == null)
            return;
        AnalyticsManager.registerEvent(mAnalyticsMajor, mAnalyticsMinor, "SYS_SHR");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The shared text is the social text, a line break, then the social URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, mMediaItem.social.text + "\n" + mMediaItem.social.url);
        sendIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(sendIntent, null);
        // NEW_TASK lets the chooser start even when the view's context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
    }
}
