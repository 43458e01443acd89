package com.belravel.nba.mobile.media;

/**
 * Posted on the "MEDIA_PLAYER_QUEUE_CLEAR" bus when the user clears the play queue; the player
 * then empties the queue (MediaQueueCache) and its list.
 */
public class MediaQueueCacheClearEvent {
}
