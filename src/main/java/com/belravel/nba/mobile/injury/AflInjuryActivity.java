/*
 * Screen that hosts an AflInjuriesFragment for a single game, whose id comes from the launching
 * intent. The id is read before the superclass onCreate runs, so it is already set when the
 * superclass creation logic executes.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.fragment.AflInjuriesFragment;

public class AflInjuryActivity extends YinzMenuActivity {

	public static final String INJURIES_GAME_ID = "Injuries Game ID";

	private String mGameId;
    private AflInjuriesFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().hasExtra(INJURIES_GAME_ID))
			mGameId = getIntent().getStringExtra(INJURIES_GAME_ID);
		
		super.onCreate(savedInstanceState);

        setTitle("INJURY LIST");
	}

    @Override
    protected void populateViews() {
        setContentView(R.layout.activity_nbahome);
        // Without a game id no fragment is added, and the container is left empty.
        if(mGameId!=null) {

            fragment = (AflInjuriesFragment) AflInjuriesFragment.newInstance(mGameId);
            final FragmentTransaction fT = getSupportFragmentManager().beginTransaction();
            fT.replace(R.id.fragment_container, fragment, "INJURIES_FRAGMENT");

            fT.commit();
        }
        super.populateViews();
    }

	@Override
	public String getAnalyticsMajorString() {
		return getResources().getString(R.string.analytics_res_major_injury);
	}

	@Override
	public String getAnalyticsMinorString() {
		// The game id is also the analytics minor string, so this is null when the extra was
		// missing.
		return mGameId;
	}
}
