/*
 * Adapts a highlight's launch intent to the fenced camera screen it extends. Before the parent's
 * onCreate runs, it copies the replay id from its own extra key into the parent's key and sets the
 * hidden-mode flag.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Intent;
import android.os.Bundle;

/**
 * The "new player" for a highlight (HighlightActivity.USE_NEW_PLAYER): the fenced camera screen of
 * the replay, in its hidden mode. Inside the venue the replay's default camera starts playing at
 * once, in the angle-switching player, and this screen closes; outside the venue the screen stays
 * with its "only available inside the venue" overlay, as the fenced camera screen does.
 */
public class HighlightPlayerActivity extends FencedCameraSelectionActivity {

    private static final String EXTRA_REPLAY_ID_KEY = "Highlight Player extra replay id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_REPLAY_ID_KEY)) {
            intent.putExtra(EXTRA_REPLAY_ID, intent.getStringExtra(EXTRA_REPLAY_ID_KEY));
            // The title is set to "" only when the caller gave a replay id but no title.
            if (!intent.hasExtra(EXTRA_REPLAY_TITLE)) {
                intent.putExtra(EXTRA_REPLAY_TITLE, "");
            }
        }
        // The same flag as FencedCameraSelectionActivity.buildIntent(context, true): play the default
        // camera straight away when the user is in the venue.
        intent.putExtra("Hide fenced activity", true);
        // The extras are changed in place on the Intent from getIntent() before this call, so the
        // parent's onCreate already sees them.
        super.onCreate(savedInstanceState);
    }
}
