/*
 * Answers two questions about favourites: whether the user may pick them now, and which player ids
 * are stored. The ids come from one comma-separated string in the default shared preferences,
 * split into a list on each read.
 */
package com.belravel.nba.mobile.personalization

import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils
import com.belravel.nba.mobile.accounts.BelravelAccountManager

/**
 * The user's favourite players. Favourites belong to the signed-in BelraVel user; their ids are kept
 * in the default shared preferences under "favorite_player_ids", comma-separated (as the
 * FAV_PLAYERS action sends them).
 */
object FavoritePlayersSingleton {

    private const val PREFS_FAVORITE_PLAYER_IDS = "favorite_player_ids"

    /**
     * Whether the user may pick favourite players: only a signed-in user can.
     */
    fun canAddFavoritePlayer(context: Context?): Boolean {
        // Both conditions must hold, and a null context gives false before the sign-in check runs.
        return context != null && BelravelAccountManager.isUserAuthenticated()
    }

    /**
     * The stored favourite player ids, in the order they were picked; null when none are stored.
     */
    fun getPrefsFavoritePlayerIds(context: Context?): ArrayList<String>? {
        if (context == null) {
            return null
        }
        val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_FAVORITE_PLAYER_IDS, null)
        // Null and empty both give null, but a string of only separators gives an empty list: ","
        // splits into two empty parts, and the filter drops both.
        if (TextUtils.isEmpty(stored)) {
            return null
        }
        // Parts are not trimmed, so "12, 34" yields "12" and " 34".
        return ArrayList(stored!!.split(",").filter { it.isNotBlank() })
    }
}
