// Stand-in for the DRM agent SDK (not served): only the members this app calls.
package com.brivolor.drmdlc.api;

import java.util.Date;

/**
 * The rights the agent holds for a content item: their status and their time, interval and count
 * constraints.
 */
public interface IDxRightsInfo {

    enum RightsStatus {
        VALID,
        FUTURE,
        SECURE_CLOCK_NOT_SET,
        INVALID
    }

    RightsStatus getStatus();

    Date getStartTime();

    Date getEndTime();

    long getIntervalPeriodInSeconds();

    long getInitialCount();

    long getCountLeft();

    boolean hasTimeConstraint();

    boolean hasIntervalConstraint();

    boolean hasCountConstraint();
}
