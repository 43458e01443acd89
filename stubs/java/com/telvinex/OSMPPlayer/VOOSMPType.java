// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPPlayer;

/**
 * The engine's enumerations.
 */
public final class VOOSMPType {

    private VOOSMPType() {
    }

    /**
     * Engine return codes. VO_OSMP_ERR_JNI is the engine's "not available" answer: its native part
     * is not loaded (AdVOEngine returns the same raw code when its JNI library fails to load).
     */
    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0x00000000),
        VO_OSMP_ERR_JNI(0x8000000F),
        VO_OSMP_ERR_UNKNOWN(0x7FFFFFFF);

        private final int mValue;

        VO_OSMP_RETURN_CODE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /** Maps a raw engine code; codes this list does not hold give VO_OSMP_ERR_UNKNOWN. */
        public static VO_OSMP_RETURN_CODE valueOf(int value) {
            for (VO_OSMP_RETURN_CODE code : values()) {
                if (code.mValue == value) {
                    return code;
                }
            }
            return VO_OSMP_ERR_UNKNOWN;
        }
    }

    public enum VO_OSMP_STATUS {
        VO_OSMP_STATUS_STOPPED
    }

    public enum VO_OSMP_SRC_FLAG {
        VO_OSMP_FLAG_SRC_OPEN_SYNC
    }

    public enum VO_OSMP_SRC_FORMAT {
        VO_OSMP_SRC_AUTO_DETECT
    }

    public enum VO_OSMP_MODULE_TYPE {
        VO_OSMP_MODULE_TYPE_SDK
    }

    /** How the ad manager opens a stream: by programme id or by a raw URI. */
    public enum VO_OSMP_AD_OPEN_FLAG {
        VO_ADSMANAGER_OPENFLAG_PID(0x00000000),
        VO_ADSMANAGER_OPENFLAG_URI_RAW(0x00000001);

        private final int mValue;

        VO_OSMP_AD_OPEN_FLAG(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum VO_OSMP_AD_STREAM_TYPE {
        VO_ADS_STREAM_TYPE_DEFAULT(0);

        private final int mValue;

        VO_OSMP_AD_STREAM_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum VO_OSMP_AD_RESUME_MODE {
        VO_ADS_RESUME_MODE_DEFAULT(0);

        private final int mValue;

        VO_OSMP_AD_RESUME_MODE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /** The logo type handed to the ad manager at init. */
    public enum VO_OSMP_AD_LOGO_TYPE {
        VO_ADS_LOGO_TYPE_DEFAULT(0);

        private final int mValue;

        VO_OSMP_AD_LOGO_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum VO_OSMP_ADS_TRACKING_EVENT_TYPE {
        VO_OSMP_ADS_TRACKING_EVENT_PLAYER_INITIALIZATION,
        VO_OSMP_ADS_TRACKING_EVENT_OPEN_COMPLETE,
        VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKSTART,
        VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKCOMPLETE,
        VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_START,
        VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_END,
        VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_PERCENTAGE,
        VO_OSMP_ADS_TRACKING_EVENT_PERCENTAGE,
        VO_OSMP_ADS_TRACKING_EVENT_TIMEPASSED,
        VO_OSMP_ADS_TRACKING_ACTION_START,
        VO_OSMP_ADS_TRACKING_EVENT_CLICK,
        VO_OSMP_ADS_TRACKING_EVENT_CLICK_THROUGH,
        VO_OSMP_ADS_TRACKING_EVENT_CLOSE,
        VO_OSMP_ADS_TRACKING_EVENT_PAUSE,
        VO_OSMP_ADS_TRACKING_EVENT_RESUME,
        VO_OSMP_ADS_TRACKING_EVENT_PLAYER_CLOSEDCAPTION,
        VO_OSMP_ADS_TRACKING_EVENT_PLAYER_FULLSCREEN,
        VO_OSMP_ADS_TRACKING_EVENT_SEEKEND,
        VO_OSMP_ADS_TRACKING_EVENT_SEEKS,
        VO_OSMP_ADS_TRACKING_EVENT_BUFSTART,
        VO_OSMP_ADS_TRACKING_EVENT_BUFEND,
        VO_OSMP_ADS_TRACKING_EVENT_FORCESTOP,
        VO_OSMP_ADS_TRACKING_EVENT_DRAGSTART,
        VO_OSMP_ADS_TRACKING_EVENT_DESTROY,
        VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP,
        VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_AD_CLOSELINEAR,
        VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTSTART,
        VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTEND,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_START,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_FIRST_QUARTILE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_MID_POINT,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_THIRDQUARTILE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_COMPLETE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_CREATIVE_VIEW,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_MUTE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_UNMUTE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_PAUSE,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_RESUME,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_FULL_SCREEN,
        VO_OSMP_VMAP_TRACKING_EVENT_AD_IMPRESSION
    }
}
