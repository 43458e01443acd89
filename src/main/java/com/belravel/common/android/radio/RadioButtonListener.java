/*
 * Subclasses supply the reaction to start and stop, and because these methods are package-private,
 * only classes in this package can override them. The app sets RESOURCE_ID_RADIO_ANIMATION, and 0
 * means none.
 */
package com.belravel.common.android.radio;

/**
 * The UI of one radio stream button. RadioService tells its registered listeners when a stream
 * starts or stops.
 */
public abstract class RadioButtonListener {

    /** The animation played on a button while its stream plays. */
    public static int RESOURCE_ID_RADIO_ANIMATION;

    protected final Stream mStream;

    protected RadioButtonListener(Stream stream) {
        mStream = stream;
    }

    /** The stream with this id started playing. */
    abstract void onRadioStarted(String streamId);

    /** The radio stopped. */
    abstract void onRadioStopped();
}
