// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view the player plays in (declared in layouts). The stand-in draws nothing in it. */
public class VelmenixPlayerLayout extends FrameLayout {

  public VelmenixPlayerLayout(Context context) {
    super(context);
  }

  public VelmenixPlayerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
