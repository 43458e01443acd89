/*
 * Gives subclasses one callback, onHDMIPlugged, driven from three sources: a check on every
 * resume, display-manager add and change events, and the HDMI audio plug broadcast. Both listeners
 * are registered in onResume and removed in onPause, so nothing is reported while the screen is
 * paused. The resume check catches anything connected in the meantime. The callback can arrive
 * repeatedly for the same display, so subclasses must tolerate repeat calls.
 */
package com.belravel.nba.mobile.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.DLog;

/**
 * A player screen whose video must not reach an external display. While the screen is shown it
 * watches for a presentation display (HDMI, wireless display) and for an HDMI plug; when one is
 * present, or appears, the subclass is told through onHDMIPlugged and must stop playback.
 */
public abstract class BlockExternalDisplayActivity extends YinzActivity {

    /**
     * Obtained in onCreate. Every use checks for null, and in that case only the HDMI broadcast is
     * watched.
     */
    private DisplayManager mDisplayManager;

    private final DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            checkExternalDisplay();
        }

        // Removal is ignored, so nothing here undoes a block once onHDMIPlugged has been called.
        @Override
        public void onDisplayRemoved(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            checkExternalDisplay();
        }
    };

    private final BroadcastReceiver mHdmiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Plug state 1 means plugged. A missing extra reads as 0, and an unplug also reports
            // 0, so neither triggers the callback.
            if (intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
                DLog.v("HDMI plugged");
                onHDMIPlugged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mHdmiReceiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        if (mDisplayManager != null) {
            // Callbacks arrive on the main looper, as the receiver's do, so onHDMIPlugged always
            // runs on the UI thread.
            mDisplayManager.registerDisplayListener(mDisplayListener, new Handler(Looper.getMainLooper()));
        }
        checkExternalDisplay();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring registration after super.onResume.
        unregisterReceiver(mHdmiReceiver);
        if (mDisplayManager != null) {
            mDisplayManager.unregisterDisplayListener(mDisplayListener);
        }
        super.onPause();
    }

    private void checkExternalDisplay() {
        if (mDisplayManager == null) {
            return;
        }
        // Only presentation-category displays count, and the built-in screen is not one of them.
        // An empty array therefore means no external display.
        Display[] presentationDisplays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (presentationDisplays != null && presentationDisplays.length > 0) {
            DLog.v("External display present: " + presentationDisplays[0].getName());
            onHDMIPlugged();
        }
    }

    /** An external display is connected: stop playback and tell the user. */
    protected abstract void onHDMIPlugged();
}
