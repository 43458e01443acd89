/*
 * A single-method interface, so a Java or Kotlin lambda can implement it.
 */
package com.belravel.nba.mobile.depth;

/** Told which position icon of the depth chart field was selected (its id, or null for none). */
public interface OnPositionClickListener
{
	void onPositionClick(String positionId);
}
