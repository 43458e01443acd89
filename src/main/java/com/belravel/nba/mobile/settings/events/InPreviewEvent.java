/*
 * An immutable event carrying the new preview state. HiddenSettingsActivity posts it on RxBus
 * after updating its static flag and preference.
 */
package com.belravel.nba.mobile.settings.events;

/**
 * Posted when preview mode is switched on or off in the hidden settings, so the menu and cards
 * are fetched again (with or without "/preview").
 */
public class InPreviewEvent {

    public final boolean inPreview;

    public InPreviewEvent(boolean inPreview) {
        this.inPreview = inPreview;
    }
}
