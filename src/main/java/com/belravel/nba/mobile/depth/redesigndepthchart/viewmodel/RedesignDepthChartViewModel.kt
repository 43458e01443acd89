/*
 * Holds the depth chart screen's state across configuration changes. fetchDepthChartData downloads
 * and parses the chart off the main thread, publishes the unit for the current tab through
 * selectedDepthChartTeam, and turns spinnerAction on and off around the load.
 * depthChartSelectedTabAction records the tab and republishes from the cached chart without
 * another request. The coroutine scope runs on the main dispatcher and is cancelled in onCleared.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.afl.aflw.android.R
import com.belravel.common.android.network.ConnectionFactory
import com.belravel.common.android.util.config.BaseConfig
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.depth.data.DepthChartData
import com.belravel.nba.mobile.depth.data.Team
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Depth chart screen state: the chart (LOADING_PATH_DEPTH), the unit shown for the selected tab
 * (0 offense, 1 defense, 2 special teams) and the loading spinner.
 */
class RedesignDepthChartViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope, so later fetches
     * can still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var data: DepthChartData? = null
    /**
     * Remembered so that a load finishing after a tab switch shows the tab selected now, not the
     * one from when the load started.
     */
    private var selectedTab = 0

    val selectedDepthChartTeam = MutableLiveData<Team>()
    val spinnerAction = MutableLiveData<Boolean>()

    fun fetchDepthChartData() {
        // LiveData.value must be set on the main thread, so this must be called from there.
        spinnerAction.value = true
        scope.launch {
            // Download and parsing run on the IO dispatcher, and the code after it resumes on
            // Main, where setting LiveData values is allowed.
            val loaded = withContext(Dispatchers.IO) { fetch() }
            // A failed load keeps the chart already shown.
            if (loaded != null) {
                data = loaded
                selectedDepthChartTeam.value = teamForTab(loaded, selectedTab)
            }
            // The spinner is turned off whether or not the load succeeded.
            spinnerAction.value = false
        }
    }

    fun depthChartSelectedTabAction(position: Int) {
        selectedTab = position
        // Before the first successful load there is no chart, so only the tab is stored, and the
        // later load publishes it.
        data?.let { selectedDepthChartTeam.value = teamForTab(it, position) }
    }

    /**
     * Any position other than 1 or 2, including negative values, shows offense; tab 2 gives
     * chart.special.
     */
    private fun teamForTab(chart: DepthChartData, position: Int): Team = when (position) {
        1 -> chart.defense
        2 -> chart.special
        else -> chart.offense
    }

    private fun fetch(): DepthChartData? {
        // With no base URL there is nothing to fetch, and the null result tells the caller to keep
        // what it shows.
        val base = BaseConfig.getBaseUrl() ?: return null
        // The request URL is the configured base followed by the LOADING_PATH_DEPTH string
        // resource.
        val url = base + getApplication<Application>().getString(R.string.LOADING_PATH_DEPTH)
        val connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false)
        // An unsuccessful response or an unparsable body gives null rather than an empty chart, so
        // a failed load never replaces loaded data.
        if (!connection.successfulResponse()) return null
        val node = NodeFactory.nodeFromBytes(connection.data) ?: return null
        return DepthChartData(node)
    }

    override fun onCleared() {
        // Cancelling stops a load still in flight from publishing its result after the model is
        // gone.
        scope.cancel()
        super.onCleared()
    }
}
