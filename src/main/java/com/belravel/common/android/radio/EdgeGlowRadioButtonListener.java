/*
 * The button registers with RadioService, which calls onRadioStarted or onRadioStopped. Both lead
 * to updateRadioButtonState, which compares the playing id with this button's stream. Every view
 * change is posted to the button's UI thread, so it does not matter which thread the caller is on.
 */
package com.belravel.common.android.radio;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * A radio button whose edge glows (and pulses) while its stream plays.
 */
public class EdgeGlowRadioButtonListener extends RadioButtonListener {

    private final Context mContext;
    private final View mButton;
    private final ImageView mGlow;

    public EdgeGlowRadioButtonListener(Context context, View button, ImageView glow, Stream stream) {
        super(stream);
        mContext = context;
        mButton = button;
        mGlow = glow;
    }

    /** Shows the glow when the playing stream is this button's, hides it otherwise. */
    public void updateRadioButtonState(final String playingStreamId) {
        mButton.post(new Runnable() {
            @Override
            public void run() {
                // The glow shows only while the service runs and the ids match, so a stream
                // without an id never glows. The stop call's "" also finds RUNNING false.
                boolean playing = RadioService.RUNNING && mStream.id != null && mStream.id.equals(playingStreamId);
                mGlow.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
                if (!playing) {
                    mGlow.clearAnimation();
                }
            }
        });
    }

    /** Shows the glow and plays the radio animation on it. */
    public void startRadioAnimation() {
        mButton.post(new Runnable() {
            @Override
            public void run() {
                mGlow.setVisibility(View.VISIBLE);
                // 0 means no animation resource was set, and the glow is then shown without
                // moving.
                if (RESOURCE_ID_RADIO_ANIMATION != 0 && mContext != null) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, RESOURCE_ID_RADIO_ANIMATION);
                    mGlow.startAnimation(animation);
                }
            }
        });
    }

    @Override
    void onRadioStarted(String streamId) {
        updateRadioButtonState(streamId);
    }

    @Override
    void onRadioStopped() {
        updateRadioButtonState("");
    }
}
