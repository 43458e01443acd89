/*
 * Loads injury data and inline ads. Both suspend fetches build the same URL from the base URL and
 * team-injury path resources, with default and geo parameters switched on. The week variant only
 * adds a "week" parameter. Each returns nullable `InjuryData` parsed by
 * `CoroutineNetworkingManager`, while ads are delegated to `AdService` as an rx `Observable`.
 */
package com.belravel.nba.mobile.injury.redesigninjury.repository

import android.app.Application
import com.afl.aflw.android.R
import com.belravel.common.android.ads.AdService
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.injury.InjuryData
import rx.Observable

class RedesignInjuriesRepository(private val application: Application) {
    suspend fun fetchLatestInjuryData(): InjuryData?{
        val url = application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_TEAM_INJURY)
        return CoroutineNetworkingManager.Builder(url)
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .build().fetchDataFromUrl(InjuryData::class.java)
    }

    suspend fun fetchWeekInjuryData(week: String): InjuryData? {
        val url = application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_TEAM_INJURY)
        val parameters = mutableMapOf(
            "week" to week
        )
        return CoroutineNetworkingManager.Builder(url)
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .setParameters(parameters)
            .build().fetchDataFromUrl(InjuryData::class.java)
    }

    /**
     * Unlike the two fetches above, this does not suspend; the caller must subscribe to the
     * returned `Observable` to get results.
     */
    fun fetchInlineAdsData(major: String, minor: String): Observable<AdsData.InlineAds> {
        return AdService.getInlineAdsObservable(major, minor)
    }
}
