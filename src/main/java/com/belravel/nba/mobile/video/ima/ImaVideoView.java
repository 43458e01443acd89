/*
 * Adds only a constructor for use from code. Without an AttributeSet constructor it cannot be
 * inflated from layout XML.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Context;
import android.widget.VideoView;

/**
 * The surface an inline card video plays on (ImaInlineVideoPlayer): a plain VideoView, created in
 * code and added to the card's media container.
 */
public class ImaVideoView extends VideoView {

    public ImaVideoView(Context context) {
        super(context);
    }
}
