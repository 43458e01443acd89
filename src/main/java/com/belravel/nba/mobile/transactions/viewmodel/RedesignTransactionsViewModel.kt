/*
 * Loads the transactions document off the main thread and publishes it through LiveData, together
 * with a loading flag and an inline ad. Both fetch entry points go through load: it raises the
 * spinner, runs fetch on the IO dispatcher and sets the parsed TransactionData on the main thread.
 * Ads come from an RxJava AdService observable instead. onCleared cancels both the scope and the
 * ad subscription.
 */
package com.belravel.nba.mobile.transactions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.afl.aflw.android.R
import com.belravel.common.android.ads.AdService
import com.belravel.common.android.ads.AdsData
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.config.BaseConfig
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.transactions.data.TransactionData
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
 * Transactions screen state: the transactions of the latest or a chosen season
 * (LOADING_PATH_TRANSACTIONS, "season" parameter), the loading spinner and the inline ad.
 */
class RedesignTransactionsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * SupervisorJob stops one failing child from cancelling the scope or its siblings.
     * Dispatchers.Main lets results be set with value directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var adsSubscription: Subscription? = null

    val transactionsData = MutableLiveData<TransactionData>()
    val spinnerAction = MutableLiveData<Boolean>()
    val inlineAdsData = MutableLiveData<AdsData.InlineAds>()

    fun fetchLatestTransactionsData() = load(null)

    /** Loads one season (the id of a year filter item). */
    fun fetchSeasonTransactionsData(season: String) = load(season)

    /** Only a delivered ad is posted; without one the screen shows none. */
    fun fetchInlineAdsData(major: String, minor: String) {
        // Dropping the earlier subscription first means only the latest major/minor request can
        // post an ad.
        adsSubscription?.unsubscribe()
        // The empty error handler swallows failures, so a failed ad request leaves inlineAdsData
        // unchanged.
        adsSubscription = AdService.getInlineAdsObservable(major, minor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it != null) inlineAdsData.value = it }, { })
    }

    private fun load(season: String?) {
        // Set before launching so the spinner shows at once. When loads overlap, the first one to
        // finish hides it.
        spinnerAction.value = true
        scope.launch {
            val data = withContext(Dispatchers.IO) { fetch(season) }
            // A failed load keeps the list already shown.
            if (data != null) transactionsData.value = data
            // Runs after a null result too, so a failed fetch still hides the spinner.
            spinnerAction.value = false
        }
    }

    private fun fetch(season: String?): TransactionData? {
        // Without a base URL there is nothing to request. The null result makes load keep the
        // current list.
        val base = BaseConfig.getBaseUrl() ?: return null
        val url = base + getApplication<Application>().getString(R.string.LOADING_PATH_TRANSACTIONS)
        // No parameter requests the latest season. A season id is sent as the season parameter.
        val parameters = if (season != null) mapOf("season" to season) else null
        val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, parameters, true, true, false)
        if (!connection.successfulResponse()) return null
        // Bytes that do not parse give null, the same as a failed response.
        val node = NodeFactory.nodeFromBytes(connection.data) ?: return null
        return TransactionData(node)
    }

    override fun onCleared() {
        // Cancelling first means a load still in flight does not set transactionsData or
        // spinnerAction after the ViewModel is cleared.
        scope.cancel()
        adsSubscription?.unsubscribe()
        super.onCleared()
    }
}
