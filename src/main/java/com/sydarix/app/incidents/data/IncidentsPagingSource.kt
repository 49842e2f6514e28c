/*
 * Loads incidents from the API with a cursor. The paging.last_id of each response becomes the key
 * for the next page, and a null last_id ends the stream. IO and HTTP failures become
 * LoadResult.Error, so the Paging UI can show them and retry.
 */
package com.sydarix.app.incidents.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.sydarix.app.incidents.IncidentsViewModel
import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.incidents.network.models.IncidentsResp
import java.io.IOException
import retrofit2.HttpException

/**
 * A file-level cursor that is used as the starting key when Paging supplies none.
 */
private var lastId: String = ""

class IncidentsPagingSource constructor(
    private val service: IncidentsApiService,
    private val zone: String?,
    private val incidentsViewModel: IncidentsViewModel
) :
    PagingSource<String, Incident>() {

    // Paging only forwards from the first page, so a refresh starts again from the top.
    override fun getRefreshKey(state: PagingState<String, Incident>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Incident> {
        try {
            // The key is null on the first load and on every refresh, since getRefreshKey returns
            // null, so these start from the file-level lastId.
            val currentKey = params.key ?: lastId

            val response: IncidentsResp = service.fetchIncidents(
                params.loadSize,
                currentKey,
                zone
            )

            val data = response.data
            val ppp = response.paging
            // This local shadows the file-level lastId. A null here gives a null nextKey, which
            // tells Paging there are no more pages.
            val lastId = ppp?.last_id

            return LoadResult.Page(
                data = data ?: listOf(),
                prevKey = null, // Only paging forward.
                nextKey = lastId
            )
        } catch (exception: IOException) {
            exception.printStackTrace()
            return LoadResult.Error(exception)
        } catch (exception: HttpException) {
            exception.printStackTrace()
            return LoadResult.Error(exception)
        }
    }
}
