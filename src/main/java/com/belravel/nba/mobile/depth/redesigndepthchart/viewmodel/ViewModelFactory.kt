/*
 * Creates RedesignDepthChartViewModel with the Application it needs whenever a ViewModelProvider
 * asks for that class. Any other requested class is refused with an IllegalArgumentException.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the depth chart screen's view model with the application it needs. */
class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    /**
     * The unchecked cast is backed by the isAssignableFrom test just before it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RedesignDepthChartViewModel::class.java)) {
            return RedesignDepthChartViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }
}
