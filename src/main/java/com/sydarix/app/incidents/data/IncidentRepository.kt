/*
 * Builds a Flow of incident pages for one zone. Pages hold 5 items and have no placeholders. The
 * factory creates a fresh IncidentsPagingSource for each load generation, because Paging cannot
 * reuse a source once it has been invalidated.
 */
package com.sydarix.app.incidents.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.sydarix.app.incidents.IncidentsViewModel
import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.incidents.network.models.Incident
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class IncidentRepository @Inject constructor(private val service: IncidentsApiService) {
    private val TAG = IncidentRepository::class.java.simpleName

    companion object {
        /**
         * PagingConfig asks for three times this size (15) on the first load by default.
         */
        const val NETWORK_PAGE_SIZE = 5
    }

    fun getIncidentResultStream(zone: String?, incidentsViewModel: IncidentsViewModel): Flow<PagingData<Incident>> = Pager(
        config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
        pagingSourceFactory = { IncidentsPagingSource(service, zone, incidentsViewModel) }
    ).flow
}
