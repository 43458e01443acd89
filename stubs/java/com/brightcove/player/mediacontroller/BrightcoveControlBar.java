// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar of a media controller layout (its root view). */
public class BrightcoveControlBar extends LinearLayout {

  public BrightcoveControlBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
