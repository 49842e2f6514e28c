/*
 * Turns a detection type, an optional camera list and optional time bounds into a paged stream of
 * alerts. AlertPagingSource fetches the pages through the injected AlertApiService.
 */
package com.sydarix.app.alert.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.sydarix.app.alert.network.AlertApiService
import com.sydarix.app.alert.network.models.Alert
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class AlertRepository @Inject constructor(private val service: AlertApiService) {

    /**
     * Each invalidation builds a new source with the same detection, cameras and time bounds.
     */
    fun getAlertsResultStream(
        detection: String,
        cameras: String?,
        startTime: Long?,
        endTime: Long?
    ): Flow<PagingData<Alert>> {
        // Placeholders are off, so the list holds only alerts that have loaded and grows as each
        // page arrives.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = { AlertPagingSource(service, detection, cameras, startTime, endTime) }
        ).flow
    }

    companion object {
        /**
         * With pageSize 5 and no initialLoadSize given, Paging's default first load is three
         * pages, 15 alerts, and later loads are 5 each.
         */
        const val NETWORK_PAGE_SIZE = 5
    }
}
