/*
 * Shows a single player's screen: onCreate takes the player id from the launching intent and sets
 * the layout and title, and populateViews puts an AflPlayerFragment for that id into the layout's
 * container and then calls postHideSpinner.
 */
package com.belravel.nba.mobile.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

public class AflPlayerActivity extends YinzMenuActivity implements View.OnClickListener
{
    /**
     * Same text as AflPlayerFragment.PLAYER_ID, so either constant names the same intent extra.
     */
    public static final String PLAYER_ID = "player activity player id";
    private static final String PLAYER_CARD_TAG = "player card fragment tag";

    private String playerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent=getIntent();
        // Without the extra, playerId stays null and that null is what populateViews passes to
        // AflPlayerFragment.newInstance.
        if (intent.hasExtra(PLAYER_ID)) {
            playerId = intent.getStringExtra(PLAYER_ID);
        }

        super.onCreate(savedInstanceState);
            setContentView(R.layout.afl_player_activity);
        setTitle(R.string.player);
    }

    @Override
    protected void populateViews()
    {


        // Replaces whatever player fragment the container holds on each populateViews call; the
        // tag is only a label here and is never looked up.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.afl_player_fragment_container, AflPlayerFragment.newInstance(playerId), PLAYER_CARD_TAG)
                .commit();
        postHideSpinner();
    }
}
