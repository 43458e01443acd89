// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The seek bar of a media controller layout. */
public class BrightcoveSeekBar extends SeekBar {

  public BrightcoveSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
