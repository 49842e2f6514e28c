package com.sydarix.app.visitors.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.visitors.VisitorHistoryViewModel
import com.sydarix.app.visitors.network.VisitorApiService
import com.sydarix.app.visitors.network.models.VisitorHistory
import com.google.gson.Gson
import java.io.IOException
import retrofit2.HttpException

/**
 * Key used when a load request comes without its own key.
 */
var lastId: String? = null


/**
 * The paging key is the server's last_id cursor, and only the forward direction is loaded.
 */
class VisitorHistoryPagingSource(private val service: VisitorApiService, private val date: String?, private val visitorHistoryViewModel: VisitorHistoryViewModel) : PagingSource<String, VisitorHistory>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, VisitorHistory> {
        // Fall back to the stored last id when no key is given.
        val nextPage = params.key ?: lastId
        return try {
            // With Paging defaults, loadSize is 15 on the first load (3 × page size 5) and 5 after
            // that.
            val response = service.fetchVisitorHistory(AppUtils.headersWithUserToken, date, params.loadSize, nextPage)

            val nextPageResp = response.data

            Logger.e("VisitorHistoryPagingSource", Gson().toJson(nextPageResp))

            // A null or missing paging.last_id gives nextKey null, which ends the list.
            LoadResult.Page(
                data = nextPageResp,
                prevKey = null, // Only paging forward.
                nextKey = response.paging?.last_id
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // IOException for network failures.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            e.printStackTrace()
            // HttpException for any non-2xx HTTP status codes.
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, VisitorHistory>): String? = null
}
