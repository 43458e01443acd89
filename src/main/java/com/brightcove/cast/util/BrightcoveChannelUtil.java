package com.brightcove.cast.util;

import com.brightcove.cast.model.BrightcoveMessage;
import com.brightcove.cast.model.SplashScreen;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;

/**
 * Utilities to send messages to the Brightcove cast channel.
 */
public final class BrightcoveChannelUtil {

    /**
     * Sends a message to the cast channel
     *
     * @param castSession The connected cast session
     * @param message     The message
     * @return the pending result of the send
     */
    public static PendingResult<Status> sendMessage(CastSession castSession, String message) {
        // Every message goes to the Brightcove namespace; the receiver must listen on this same
        // URN.
        return castSession.sendMessage("urn:x-cast:net.brightcove.players.cast", message);
    }

    /**
     * Serializes and sends a Brightcove message to the cast channel.
     *
     * @param castSession      The connected cast session
     * @param brightcoveMessage The Brightcove message DTO object
     * @return the pending result of the send
     */
    public static PendingResult<Status> sendBrightcoveMessage(CastSession castSession, BrightcoveMessage brightcoveMessage) {
        // A new Gson per call with default settings, so null fields of the message are left out of
        // the JSON.
        final Gson gson = new Gson();
        String message = gson.toJson(brightcoveMessage);
        return castSession.sendMessage("urn:x-cast:net.brightcove.players.cast", message);
    }

    /**
     * Serializes a splash screen object and sends it to the cast channel.
     *
     * @param castSession The connected cast session
     * @param splashScreen The splash screen DTO object
     * @return the pending result of the send
     */
    public static PendingResult<Status> castSplashScreen(CastSession castSession, SplashScreen splashScreen) {
        // Wrapped in a message of type "splash-screen" so the receiver can tell it apart from
        // other payloads on the shared channel.
        return sendBrightcoveMessage(castSession, new BrightcoveMessage("splash-screen", splashScreen));
    }
}
