/*
 * One-method callback handed to the edit button's view holder.
 */
package com.belravel.nba.mobile.personalization.interfaces;

/**
 * Told when the edit button of the favourite-player media feed is tapped, to open the picker.
 */
public interface FavoritePlayerMediaFeedEditButtonClickListener {

    void onEditButtonClicked();
}
