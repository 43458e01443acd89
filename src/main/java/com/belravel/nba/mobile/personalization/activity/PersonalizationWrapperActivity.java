/*
 * Hosts the personalization slide fragment on a screen of its own. The launching intent carries an
 * optional personalization id and slide id, and onCreate hands both to the fragment once. The
 * fragment reports leaving through the two listener callbacks, and each of them simply closes the
 * screen.
 */
package com.belravel.nba.mobile.personalization.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.onboarding.EmbeddableFragmentListener;
import com.belravel.nba.mobile.personalization.PersonalizationWrapperFragment;

/**
 * Shows the personalization slides (PersonalizationWrapperFragment) on their own screen, opened
 * from a yc:// personalization link. Leaving the last slide, or going back from the first, closes it.
 */
public class PersonalizationWrapperActivity extends YinzActivity implements EmbeddableFragmentListener {

    /**
     * These are private extra keys: only buildIntent writes them and only onCreate reads them, so
     * both ends must change together.
     */
    private static final String EXTRA_PERSONALIZATION_ID = "Personalization Wrapper Activity Personalization ID";
    private static final String EXTRA_SLIDE_ID = "Personalization Wrapper Activity Slide ID";

    /** The intent that opens the given personalization (or the user's own when null) at the given slide (or its first). */
    public static Intent buildIntent(Context context, String personalizationId, String slideId) {
        Intent intent = new Intent(context, PersonalizationWrapperActivity.class);
        // Null values are stored as they are, and getStringExtra then returns null, which the
        // fragment receives unchanged.
        intent.putExtra(EXTRA_PERSONALIZATION_ID, personalizationId);
        intent.putExtra(EXTRA_SLIDE_ID, slideId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the container id used below, or the transaction has nowhere to
        // place the fragment.
        setContentView(R.layout.personalization_wrapper_activity);
        // After a restore the fragment manager has put the fragment back already.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.personalization_wrapper_activity_container,
                            PersonalizationWrapperFragment.newInstance(
                                    getIntent().getStringExtra(EXTRA_PERSONALIZATION_ID),
                                    getIntent().getStringExtra(EXTRA_SLIDE_ID)))
                    .commit();
        }
    }

    @Override
    public void embeddedSendToNextPage() {
        // Finishing removes this screen, because it has no further page of its own to move to.
        finish();
    }

    @Override
    public void embeddedReturnToPreviousPage() {
        finish();
    }
}
