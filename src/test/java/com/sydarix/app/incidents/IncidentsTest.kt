/*
 * Tests the incidents tab and its paging source against seeded incidents in two zones. The helper
 * stores incidents whose title is the zone plus their age in minutes, so every expected list can
 * be read as an ordering by age. The first test goes through the UI: it checks the total, the zone
 * chips after "All", all incidents newest first, then one zone's. The second calls
 * IncidentsPagingSource.load directly to follow the cursor from page to page, filter by zone, and
 * turn a refused call into an error result.
 */
package com.sydarix.app.incidents

import android.view.View
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.home.HomeScreens
import com.sydarix.app.incidents.adapter.IncidentsAdapter
import com.sydarix.app.incidents.data.IncidentRepository
import com.sydarix.app.incidents.data.IncidentsPagingSource
import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.preferences.UserInfoLocal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import retrofit2.HttpException

/** The incidents tab: incidents of every zone, newest first, in pages, filtered by zone. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class IncidentsTest : HomeScreens() {

    /** Incidents reported (as LocalRoutes keeps them) [ageMinutes] ago, in [zone]. */
    private fun incidents(zone: String, vararg ageMinutes: Int) = ageMinutes.forEach { age ->
        backend.collection("incidents").add(JsonObject().apply {
            // The id and title both combine zone and age, so each one is unique and shows which
            // incident a row is.
            addProperty("id", "$zone-$age"); addProperty("title", "$zone $age"); addProperty("description", "")
            addProperty("address", "Somewhere in $zone"); addProperty("latitude", 12.93); addProperty("longitude", 77.62)
            // created_at is the age in minutes subtracted from now, so the smallest age is the
            // newest.
            addProperty("zone", zone); addProperty("created_at", System.currentTimeMillis() - age * 60_000L)
            add("issue", JsonObject().apply { addProperty("title", "Theft"); addProperty("issue_type", "theft") })
            // No images and no up-votes, so the count starts at 0.
            add("image", JsonArray()); add("upvoters", JsonArray()); addProperty("upvoted_count", 0)
        })
    }

    /** The incidents the list holds, once it holds [count]. */
    private fun shownIncidents(list: RecyclerView, count: Int) = waitFor("$count incidents") {
        (list.adapter as IncidentsAdapter).snapshot().items.map { it.title }.takeIf { it.size == count }
    }

    /** From the bottom bar: the count, the zones after "All", every incident newest first, then one zone's. */
    @Test
    fun incidentsTabWithZones() {
        signedInUser("9866600001")
        // The ages interleave across the two zones (1, 3, 5 and 2, 4), so a newest-first list
        // alternates between zones.
        incidents("koramangala", 1, 3, 5)
        incidents("indiranagar", 2, 4)
        val home = openHome()
        home.findViewById<View>(R.id.incidentsFragment).performClick()
        val view = shown<IncidentsFragment>(home).requireView()

        // The count covers all five incidents from both zones.
        waitForText(home, "5 incidents reported")
        val zones = view.findViewById<RecyclerView>(R.id.rv_zones)
        // "All" comes first, followed by the zone names capitalised.
        assertEquals(listOf("All", "Koramangala", "Indiranagar"), rows(zones, R.id.txt_title, 3))
        val list = view.findViewById<RecyclerView>(R.id.rv_incidents)
        // The first row is the newest incident, one minute old.
        assertEquals("koramangala 1", waitFor("a row shown") { list.getChildAt(0)?.let { text(it, R.id.txt_incident_title) } })
        // Sorted by age across zones: 1, 2, 3, 4, 5.
        assertEquals(listOf("koramangala 1", "indiranagar 2", "koramangala 3", "indiranagar 4", "koramangala 5"), shownIncidents(list, 5))

        // Position 2 is the Indiranagar chip, so after this only that zone's two incidents remain.
        zones.getChildAt(2).findViewById<View>(R.id.txt_title).performClick()
        assertEquals(listOf("indiranagar 2", "indiranagar 4"), shownIncidents(list, 2))
    }

    /**
     * The paging source walks the list by cursor (each page starts after the last id of the one
     * before, the last page ends paging), keeps to its zone, and turns a refused call into an
     * error page.
     */
    @Test
    fun pagesByCursorAndZone() {
        signedInUser("9866600002")
        // Six incidents in total; with a page size of 4, the first page is full and the second
        // holds the remaining two.
        incidents("koramangala", 1, 3, 5, 7)
        incidents("indiranagar", 2, 4)
        val service = ultronApi<IncidentsApiService>()
        val viewModel = IncidentsViewModel(app, IncidentRepository(service), service)
        // A null key means the first load, so Refresh is used; any other key is a cursor passed in
        // an Append. runBlocking is needed because load is a suspend function.
        fun load(zone: String?, key: String?) = runBlocking {
            IncidentsPagingSource(service, zone, viewModel).load(
                if (key == null) PagingSource.LoadParams.Refresh(null, 4, false) else PagingSource.LoadParams.Append(key, 4, false)
            )
        }
        // Casts to Page, so calling this on an Error result fails the test.
        fun titles(page: PagingSource.LoadResult<String, Incident>) = (page as PagingSource.LoadResult.Page).data.map { it.title }

        val first = load(null, null) as PagingSource.LoadResult.Page
        assertEquals(listOf("koramangala 1", "indiranagar 2", "koramangala 3", "indiranagar 4"), titles(first))
        // The first page's nextKey becomes the cursor, and the next page starts after the
        // fourth-newest incident.
        val second = load(null, first.nextKey) as PagingSource.LoadResult.Page
        assertEquals(listOf("koramangala 5", "koramangala 7"), titles(second))
        // A null nextKey tells Paging that this is the last page, so no further load follows.
        assertNull(second.nextKey)
        // With a zone given, only that zone's incidents are returned, even on the first page.
        assertEquals(listOf("indiranagar 2", "indiranagar 4"), titles(load("indiranagar", null)))

        // Replacing the stored token makes the backend refuse the request, and the source reports
        // that refusal as an Error wrapping an HttpException.
        UserInfoLocal.storeUserToken("signed-out")
        assertTrue((load(null, null) as PagingSource.LoadResult.Error).throwable is HttpException)
    }
}
