// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;

/** The Brightcove video view (declared in layouts). */
public class BrightcoveVideoView extends BaseVideoView {

  public BrightcoveVideoView(Context context) {
    super(context);
  }

  public BrightcoveVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
