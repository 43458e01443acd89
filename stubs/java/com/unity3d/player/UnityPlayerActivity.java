// Stand-in for Unity's Android player (not served): only the members this app calls.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's player activity. The Unity engine is not part of this build: this is a plain Activity
 * that renders no Unity content.
 */
public class UnityPlayerActivity extends Activity {
}
