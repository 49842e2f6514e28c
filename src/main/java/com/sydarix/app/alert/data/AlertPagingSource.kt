/*
 * Loads alerts page by page for one detection type, with optional camera and time filters, using
 * the server's last_id as the page key. Paging calls load with a null key for the first page, then
 * passes in each page's cursor.
 */
package com.sydarix.app.alert.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.sydarix.app.alert.network.AlertApiService
import com.sydarix.app.alert.network.models.Alert
import java.io.IOException
import retrofit2.HttpException

class AlertPagingSource(
    private val service: AlertApiService,
    private val detection: String,
    private val cameras: String?,
    private val startTime: Long?,
    private val endTime: Long?
) : PagingSource<String, Alert>() {

    /**
     * params.loadSize is sent as the limit query and params.key as last_id. prevKey stays null
     * because pages only move forward.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Alert> {
        return try {
            val response = service.fetchAlerts(
                detection, cameras, startTime, endTime, params.loadSize, params.key
            )
            // A missing last_id ends the list.
            LoadResult.Page(
                data = response.data ?: emptyList(),
                prevKey = null,
                nextKey = response.paging?.last_id
            )
        } catch (e: IOException) {
            // Network failures and non-2xx responses become an Error page, so Paging can offer a
            // retry. Any other exception, such as a parse error, is not caught here.
            e.printStackTrace()
            LoadResult.Error(e)
        } catch (e: HttpException) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Alert>): String? = null
}
