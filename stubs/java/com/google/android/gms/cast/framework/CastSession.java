// Stand-in for the Cast framework's session (play-services-cast-framework; its served tree is
// large for one class): only the members this app calls.
package com.google.android.gms.cast.framework;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * A cast session. No cast device can be connected here, so every message send completes at once
 * with a not-connected status.
 */
public class CastSession
{
    public PendingResult<Status> sendMessage(String namespace, String message)
    {
        return PendingResults.immediatePendingResult(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "No cast device is connected."));
    }
}
