// Stand-in for Adobe's legacy ADMS media measurement library (not served): only the members this app
// calls.
package com.adobe.adms.mediameasurement;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Media tracking: keeps each media item's last reported offset until it is closed. Nothing is sent
 * anywhere (there is no Adobe service here).
 */
public class ADMS_MediaMeasurement
{
    private static final String TAG = "ADMS_MediaMeasurement";
    private static ADMS_MediaMeasurement sInstance;

    /** Comma-separated percentages at which milestones are tracked, e.g. "25,50,75". */
    public String trackMilestones;
    public boolean segmentByMilestones;

    private final Map<String, Double> mOffsets = new HashMap<>();

    public static synchronized ADMS_MediaMeasurement sharedInstance()
    {
        if (sInstance == null) {
            sInstance = new ADMS_MediaMeasurement();
        }
        return sInstance;
    }

    public synchronized void open(String name, double length, String playerName)
    {
        mOffsets.put(name, 0d);
        Log.d(TAG, "open " + name + " (" + length + " s, " + playerName + ")");
    }

    public synchronized void play(String name, double offset)
    {
        track(name, offset, "play");
    }

    public synchronized void stop(String name, double offset)
    {
        track(name, offset, "stop");
    }

    public synchronized void close(String name)
    {
        mOffsets.remove(name);
        Log.d(TAG, "close " + name);
    }

    private void track(String name, double offset, String event)
    {
        mOffsets.put(name, offset);
        Log.d(TAG, event + " " + name + " at " + offset + " s");
    }
}
