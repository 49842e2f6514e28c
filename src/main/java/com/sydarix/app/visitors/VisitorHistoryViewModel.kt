/*
 * Gives the visitor history screen a paged stream of entries for a date. One stream is kept per
 * view model instance and is reused until a refresh is requested. The stream is cached in
 * viewModelScope, so pages already loaded survive new collectors while the view model lives.
 */
package com.sydarix.app.visitors

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.visitors.data.VisitorHistoryRepository
import com.sydarix.app.visitors.network.VisitorApiService
import com.sydarix.app.visitors.network.models.VisitorHistory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VisitorHistoryViewModel @Inject constructor(
    application: Application,
    private val visitorApiService: VisitorApiService,
    private val repository: VisitorHistoryRepository
) :
    BaseViewModel(application) {

    // Keep the current result
    private var currentVisitorHistoryResult: Flow<PagingData<VisitorHistory>>? = null

    /**
     * The date only matters when a new stream is built. For example, calling with date A and then
     * with date B, without refresh, returns A's stream again.
     */
    fun fetchVisitorHistory(
        date: String?,
        refresh: Boolean
    ): Flow<PagingData<VisitorHistory>> {
        // Drop the cached result so a new stream is created on refresh.
        if (refresh) {
            currentVisitorHistoryResult = null
        }

        val lastResult = currentVisitorHistoryResult
        if (lastResult != null) {
            return lastResult
        }

        // cachedIn shares the loaded pages among collectors and keeps them until viewModelScope is
        // cancelled.
        val newResult: Flow<PagingData<VisitorHistory>> =
            repository.getVisitorHistoryResultStream(date, this).cachedIn(viewModelScope)
        currentVisitorHistoryResult = newResult
        return newResult
    }
}
