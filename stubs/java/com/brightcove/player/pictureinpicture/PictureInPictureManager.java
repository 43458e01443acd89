// Stand-in for the Brightcove Player SDK (com.brightcove.player, not served): only the members this app calls.
package com.brightcove.player.pictureinpicture;

import android.app.Activity;
import android.content.res.Configuration;

import com.brightcove.player.view.BaseVideoView;

import java.util.WeakHashMap;

/** Tracks the activities (and their video views) that may go picture-in-picture. */
public class PictureInPictureManager {

  private static PictureInPictureManager sInstance;

  private final WeakHashMap<Activity, BaseVideoView> mActivities = new WeakHashMap<>();
  private boolean mInPictureInPictureMode;

  private PictureInPictureManager() {}

  public static synchronized PictureInPictureManager getInstance() {
    if (sInstance == null) {
      sInstance = new PictureInPictureManager();
    }
    return sInstance;
  }

  public void registerActivity(Activity activity, BaseVideoView videoView) {
    mActivities.put(activity, videoView);
  }

  public void unregisterActivity(Activity activity) {
    mActivities.remove(activity);
  }

  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,
      Configuration newConfig) {
    // Only the flag is kept; the SDK also emits picture-in-picture enter and exit events for the
    // registered video view.
    mInPictureInPictureMode = isInPictureInPictureMode;
  }

  /** Entering picture-in-picture when the user leaves is off (the SDK's default), so nothing happens. */
  public void onUserLeaveHint() {
  }

  @Override
  public String toString() {
    return "PictureInPictureManager(" + mActivities.size() + " activities, inPip="
        + mInPictureInPictureMode + ")";
  }
}
