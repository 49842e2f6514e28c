/*
 * Turns a date and a view model into a Flow of paged visitor history. Each time the Pager needs a
 * fresh source, the factory makes a new VisitorHistoryPagingSource with the same arguments.
 */
package com.sydarix.app.visitors.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.sydarix.app.visitors.VisitorHistoryViewModel
import com.sydarix.app.visitors.network.VisitorApiService
import com.sydarix.app.visitors.network.models.VisitorHistory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class VisitorHistoryRepository @Inject constructor(private val service: VisitorApiService) {

    private val TAG: String = VisitorHistoryRepository::class.java.simpleName

    fun getVisitorHistoryResultStream(date: String?, visitorHistoryViewModel: VisitorHistoryViewModel): Flow<PagingData<VisitorHistory>> {

        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false),
                pagingSourceFactory = { VisitorHistoryPagingSource(service, date, visitorHistoryViewModel) }
            ).flow
    }

    companion object {
        /**
         * This page size goes to PagingConfig, and with placeholders off, no null items stand in
         * for rows that are not loaded.
         */
        const val NETWORK_PAGE_SIZE = 5
    }
}
