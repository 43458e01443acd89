// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

import android.view.Surface;
import android.view.View;

import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;

/**
 * The OSMP player. Positions and durations are in milliseconds.
 */
public interface VOCommonPlayer {

    VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG flag, VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param);

    VO_OSMP_RETURN_CODE start();

    VO_OSMP_RETURN_CODE pause();

    VO_OSMP_RETURN_CODE stop();

    VO_OSMP_RETURN_CODE close();

    long getPosition();

    long setPosition(long position);

    long getDuration();

    VO_OSMP_STATUS getPlayerStatus();

    VO_OSMP_RETURN_CODE setView(View view);

    VO_OSMP_RETURN_CODE setSurface(Surface surface);

    VO_OSMP_RETURN_CODE setParameter(int id, Object value);

    String getVersion(VO_OSMP_MODULE_TYPE module);
}
