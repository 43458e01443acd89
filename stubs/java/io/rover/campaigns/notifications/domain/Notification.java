// Stand-in for the Rover Campaigns SDK (not served): only the members this app calls.
package io.rover.campaigns.notifications.domain;

import java.util.Date;

/**
 * A Rover Campaigns push notification, as kept in the message inbox.
 */
public class Notification
{
    private final Date mDeliveredAt;

    public Notification(Date deliveredAt)
    {
        mDeliveredAt = deliveredAt;
    }

    public Date getDeliveredAt()
    {
        return mDeliveredAt;
    }
}
