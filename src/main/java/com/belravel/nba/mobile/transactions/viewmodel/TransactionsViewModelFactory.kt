/*
 * Builds the transactions screen's view model for a ViewModelProvider and passes it the
 * Application; any other requested class is refused with IllegalArgumentException.
 */
package com.belravel.nba.mobile.transactions.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the transactions screen's view model with the application it needs. */
class TransactionsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of RedesignTransactionsViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(RedesignTransactionsViewModel::class.java)) {
            return RedesignTransactionsViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }
}
