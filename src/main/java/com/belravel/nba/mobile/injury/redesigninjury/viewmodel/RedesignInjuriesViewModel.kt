/*
 * Each fetch goes through load, which runs the repository call on the IO dispatcher and publishes
 * either the full report or a per-team preview, depending on showAll. fullData always holds the
 * last full report, so "see more" shows it without refetching. Ads come through a separate Rx
 * subscription, and onCleared ends both that subscription and the coroutine scope.
 */
package com.belravel.nba.mobile.injury.redesigninjury.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.injury.InjuryData
import com.belravel.nba.mobile.injury.InjuryTeam
import com.belravel.nba.mobile.injury.redesigninjury.repository.RedesignInjuriesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Injury report screen state: the report shown (at first each team's first PREVIEW_COUNT players,
 * all of them after "see more"), the loading spinner and the inline ad.
 */
class RedesignInjuriesViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = RedesignInjuriesRepository(application)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adsSubscription: Subscription? = null

    private val injuryData = MutableLiveData<InjuryData>()
    private var fullData: InjuryData? = null
    /**
     * Once set, showAll stays on, so later loads, such as another week, publish every player.
     */
    private var showAll = false

    val spinnerAction = MutableLiveData<Boolean>()
    val inlineAdsData = MutableLiveData<AdsData.InlineAds?>()

    fun getInjuryData(): LiveData<InjuryData> = injuryData

    fun fetchLatestInjuriesData() = load { repository.fetchLatestInjuryData() }

    /** Loads the report of one week (the id of a week filter item). */
    fun fetchWeeklyInjuriesData(week: String) = load { repository.fetchWeekInjuryData(week) }

    /** Shows every player of the current report. */
    fun seeMoreInjuriesDataAction() {
        showAll = true
        // Before any load there is nothing to show, but the flag still makes the first load
        // publish the full report.
        fullData?.let { injuryData.value = it }
    }

    fun fetchInlineAdsData(major: String, minor: String) {
        // Dropping the previous subscription keeps an older ad reply from overwriting a newer one.
        adsSubscription?.unsubscribe()
        adsSubscription = repository.fetchInlineAdsData(major, minor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ inlineAdsData.value = it }, { inlineAdsData.value = null })
    }

    private fun load(fetch: suspend () -> InjuryData?) {
        spinnerAction.value = true
        scope.launch {
            // A thrown error and a null result from the repository are handled alike.
            val data = try {
                withContext(Dispatchers.IO) { fetch() }
            } catch (e: Exception) {
                null
            }
            // A failed load keeps the report already shown.
            if (data != null) {
                fullData = data
                injuryData.value = if (showAll) data else preview(data)
            }
            // The spinner is cleared whether or not data arrived.
            spinnerAction.value = false
        }
    }

    /** A copy of the report with at most PREVIEW_COUNT players per team. */
    private fun preview(data: InjuryData): InjuryData {
        // Players are shared with the full report, not copied. A team of 14 keeps its first 10,
        // and a team of 6 keeps all 6.
        val copy = InjuryData(Node())
        copy.updated = data.updated
        copy.weekFilter = data.weekFilter
        for (team in data) {
            val shortTeam = InjuryTeam(Node())
            shortTeam.id = team.id
            shortTeam.name = team.name
            shortTeam.addAll(team.take(PREVIEW_COUNT))
            copy.add(shortTeam)
        }
        return copy
    }

    override fun onCleared() {
        scope.cancel()
        adsSubscription?.unsubscribe()
        super.onCleared()
    }

    companion object {
        const val PREVIEW_COUNT = 10
    }
}
