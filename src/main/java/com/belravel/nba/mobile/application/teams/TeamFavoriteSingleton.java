/*
 * Keeps the user's favourite team in default shared preferences, with the id and name also cached
 * in memory on the single enum instance. setFavorite writes the id, name and tri-code, and
 * removeFavorite clears both the cache and all three keys. The getters read preferences only when
 * the cached value is missing, so later reads skip preferences until the next set or removal.
 */
package com.belravel.nba.mobile.application.teams;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public enum  TeamFavoriteSingleton {

    INSTANCE;
    /**
     * Null means not yet loaded or removed; getPrefsFavoriteTeamId then reads preferences.
     */
    private String mFavoriteTeamId;
    private String mFavoriteTeamName;

    public void setFavorite(Context context, String triCode, String tname, String tid) {
        mFavoriteTeamId = tid;
        mFavoriteTeamName = tname;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Home activity shared prefs favorite team id", tid);
        editor.putString("Home activity shared prefs favorite team name", tname);
        editor.putString("Home activity shared prefs favorite team tricode", triCode);
        // commit blocks until the values are written, so a preferences read right after sees them.
        editor.commit();

    }

    public void removeFavorite(Context context) {
        mFavoriteTeamId = null;
        mFavoriteTeamName = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.remove("Home activity shared prefs favorite team tricode");
        editor.remove("Home activity shared prefs favorite team name");
        editor.remove("Home activity shared prefs favorite team id");
        editor.commit();
    }
    public String getPrefsFavoriteTeamId(Context context) {
        // If no id is stored, null is cached and the next call reads preferences again.
        if (mFavoriteTeamId == null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            mFavoriteTeamId = settings.getString("Home activity shared prefs favorite team id", null);
        }
        return mFavoriteTeamId;
    }
    public String getPrefsFavoriteTeamName(Context context) {
        // Unlike the id getter, an empty cached name also causes a reload.
        if (TextUtils.isEmpty(mFavoriteTeamName)) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            mFavoriteTeamName = settings.getString("Home activity shared prefs favorite team name", null);
        }
        return mFavoriteTeamName;
    }


}
