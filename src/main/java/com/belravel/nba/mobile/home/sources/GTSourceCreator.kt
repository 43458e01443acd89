/*
 * Builds a fresh map of named URLs for one game, each made from a string-resource path with the
 * game id appended. The league string is resolved to a `League` value that decides which keys are
 * added. NFL and every unmatched league get box score, player stats and media. NBA also gets
 * plays, injuries, shots and flow. A new `HashMap` is created per call and returned as mutable, so
 * the caller owns it.
 */
package com.belravel.nba.mobile.home.sources

import android.content.Context
import com.afl.aflw.android.R
import com.belravel.nba.mobile.home.recycler.PresetItemViewResolver

class GTSourceCreator {
    fun constructSourcesFor(context : Context, league: String, gameId : String) : MutableMap<String, String> {
        // data source URLs keyed by name, chosen per league
        val dataSources = HashMap<String, String>()
        val leagueEnum = PresetItemViewResolver.League.getLeague(league)
        when (leagueEnum) {
            PresetItemViewResolver.League.NFL -> {
                // The id is concatenated directly with no separator, so any slash or query
                // delimiter must already end the resource string.
                dataSources["GameBoxUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + gameId
                dataSources["GameStatsUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_PLAYER) + gameId

                dataSources["MediaUrl"] = context.getString(R.string.LOADING_PATH_FILTER_MEDIA_LIST) + gameId
            }
            PresetItemViewResolver.League.NBA ->{
                dataSources["GameBoxUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + gameId
                dataSources["GameStatsUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_PLAYER) + gameId

                dataSources["MediaUrl"] = context.getString(R.string.LOADING_PATH_FILTER_MEDIA_LIST) + gameId

                dataSources["GamePlaysUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_PLAYS) + gameId

                // This key is built from the same box-score path as `GameBoxUrl`, so for NBA both
                // keys map to identical URLs.
                dataSources["PlayerInjuriesUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + gameId
                dataSources["GameShotsUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_TRACKER) + gameId
                dataSources["GameFlowUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_FLOW) + gameId
            }
            else -> {
                dataSources["GameBoxUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE) + gameId
                dataSources["GameStatsUrl"] = context.getString(R.string.LOADING_PATH_GAMESTATS_PLAYER) + gameId
                dataSources["MediaUrl"] = context.getString(R.string.LOADING_PATH_FILTER_MEDIA_LIST) + gameId
            }
        }

        // Keys not added for a league are absent, so a lookup of them returns null rather than an
        // empty string.
        return dataSources
    }
}
