/*
 * Calls ReferralsPagingSource directly, with no screen, against the backend's referrals collection
 * and a ReferralsViewModel built on the same ReferApiService. One test follows nextKey from a
 * refresh into an append until the key is null. It also checks that loading filled in the view
 * model's subtitle and referralsAvailable. The other test covers a user with no referrals and a
 * call rejected with HTTP 401.
 */
package com.sydarix.app.refer

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.google.gson.JsonObject
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.refer.data.ReferralsPagingSource
import com.sydarix.app.refer.data.ReferralsRepository
import com.sydarix.app.refer.network.ReferApiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import retrofit2.HttpException

/** The referrals list's paging source against the backend: pages keyed by last_id, and its errors. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReferralsPagingTest : MenuScreens() {

    /**
     * The referee number is derived from the name's hashCode, while the referrer decides whose
     * list the row belongs to.
     */
    private fun referral(referrer: String, name: String) = backend.collection("referrals").add(JsonObject().apply {
        addProperty("referrer", referrer); addProperty("referee", "9" + name.hashCode()); addProperty("name", name)
    })

    @Test
    fun pagesFollowLastIdUntilTheListEnds() {
        signedInUser("9811100001")
        (1..7).forEach { referral("9811100001", "Friend $it") }
        // This row belongs to another referrer, so it must appear in neither page nor in the count
        // of 7.
        referral("9811100002", "Someone else's friend")
        val api = ultronApi<ReferApiService>()
        val viewModel = ReferralsViewModel(app, ReferralsRepository(api), api)
        val source = ReferralsPagingSource(api, viewModel)

        // Refresh with a null key and load size 5 takes the first five of the user's seven
        // referrals. The cast fails the test if an Error comes back instead of a Page.
        val first = runBlocking { source.load(LoadParams.Refresh(null, 5, false)) } as LoadResult.Page
        assertEquals((1..5).map { "Friend $it" }, first.data.map { it.title })
        // The first page's nextKey starts the append. The two remaining rows make a short page,
        // and its null nextKey ends the list.
        val last = runBlocking { source.load(LoadParams.Append(first.nextKey!!, 5, false)) } as LoadResult.Page
        assertEquals(listOf("Friend 6", "Friend 7"), last.data.map { it.title })
        assertNull(last.nextKey)
        // Subtitle and availability are read from the view model after the loads, so the paging
        // source must have reported the total of 7 to it.
        assertEquals("7 friends have joined", waitFor("subtitle") { viewModel.subtitle.value })
        assertTrue(waitFor("referrals available") { viewModel.referralsAvailable.value })
    }

    @Test
    fun noReferralsAndRejectedCallsAreReported() {
        signedInUser("9811100003")
        val api = ultronApi<ReferApiService>()
        val viewModel = ReferralsViewModel(app, ReferralsRepository(api), api)
        val empty = runBlocking { ReferralsPagingSource(api, viewModel).load(LoadParams.Refresh(null, 5, false)) } as LoadResult.Page
        assertTrue(empty.data.isEmpty())
        // An empty first page sets referralsAvailable to false, and the block's value is compared
        // directly against false.
        assertEquals(false, waitFor("referrals available") { viewModel.referralsAvailable.value })

        // After the stored token is replaced, the backend rejects the call. load returns a
        // LoadResult.Error wrapping the HttpException rather than throwing out of runBlocking.
        UserInfoLocal.storeUserToken("not-a-token")
        val error = runBlocking { ReferralsPagingSource(api, viewModel).load(LoadParams.Refresh(null, 5, false)) }
        assertEquals(401, ((error as LoadResult.Error).throwable as HttpException).code())
    }
}
