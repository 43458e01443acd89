/*
 * Immutable sign-in message for the ticketing account, with a nested holder for the linked seat
 * account's member id and first name. The two first names come from separate accounts and are
 * stored separately.
 */
package com.belravel.common.android.bus.events;

/**
 * Posted on the default RxBus when the user has signed in to AXS ticketing; carries the AXS id and
 * first name and the linked FlashSeats account.
 */
public class AXSLoginEvent {

    public final String axsId;
    public final String firstName;
    public final FlashSeatsInfo flashSeatsInfo;

    public AXSLoginEvent(String axsId, String firstName, FlashSeatsInfo flashSeatsInfo) {
        this.axsId = axsId;
        this.firstName = firstName;
        this.flashSeatsInfo = flashSeatsInfo;
    }

    /**
     * The FlashSeats member linked to the AXS account (a member id of 0 means none).
     */
    public static class FlashSeatsInfo {

        public final long memberID;
        public final String firstName;

        public FlashSeatsInfo(long memberID, String firstName) {
            this.memberID = memberID;
            this.firstName = firstName;
        }
    }
}
