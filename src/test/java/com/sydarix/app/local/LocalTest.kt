/*
 * Tests the local screen and the incidents tab against the fake backend, with the device location
 * taken from a system property that is cleared after each test. The first test goes from the local
 * screen to the nearest guard's call. It then reports an incident through the pin, form,
 * issue-type and camera screens, and up-votes the new incident and takes the vote back. The second
 * pages the tab's list, filters it by zone and checks that an up-vote is kept when the incident is
 * reopened from the list. The third loads IncidentsPagingSource pages directly by cursor and zone,
 * and checks the error result for a refused token.
 */
package com.sydarix.app.local

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.paging.PagingSource
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.access.appComponent
import com.sydarix.app.access.await
import com.sydarix.app.access.screen
import com.sydarix.app.access.startBottomBar
import com.sydarix.app.access.ultron
import com.sydarix.app.incidents.IncidentsFragment
import com.sydarix.app.incidents.data.IncidentsPagingSource
import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.preferences.UserInfoLocal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The local screen (incidents around the user, reporting, up-votes, the nearest guard) and the incidents tab with zones. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocalTest : AppTest() {

    /**
     * Clearing the location property keeps one test's position from reaching the next test.
     */
    @After
    fun forgetLocation() {
        System.clearProperty("location.latlng")
    }

    /**
     * Builds incident n with id "i$n" and created n minutes ago, so a lower n is newer: i0 is the
     * newest and i17 the oldest of the tab test's set. The zone is used both as locality_id and as
     * zone.
     */
    private fun incident(n: Int, zone: String) = JsonObject().apply {
        addProperty("id", "i$n"); addProperty("title", "Incident $n"); addProperty("description", "What happened")
        addProperty("address", "Road $n"); addProperty("latitude", 12.93); addProperty("longitude", 77.62)
        addProperty("created_at", System.currentTimeMillis() - n * 60_000L)
        add("issue", JsonObject().apply { addProperty("issue_type", "theft"); addProperty("title", "Theft") })
        add("image", JsonArray()); add("upvoters", JsonArray()); addProperty("upvoted_count", 0)
        addProperty("phone", "9000000000"); addProperty("locality_id", zone); addProperty("zone", zone)
    }

    /**
     * Returns null while the view is absent, so it can be used directly inside waitFor blocks.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun reportsAnIncidentWithAPhotoAndUpVotesIt() {
        // The device location this test reports from; the stored locality_id is checked against it
        // below.
        System.setProperty("location.latlng", "12.9352,77.6245") // inside the Koramangala locality
        // A guard close to that location, expected as the nearest guard.
        backend.collection("guards").add(JsonObject().apply {
            addProperty("guard_id", "g1"); addProperty("name", "Ravi"); addProperty("latitude", 12.936); addProperty("longitude", 77.625)
            addProperty("link", "http://127.0.0.1:1/ravi.png")
            add("phone", JsonObject().apply { addProperty("dial_code", "+91"); addProperty("phone_number", "9000011111") })
        })
        val app = RuntimeEnvironment.getApplication()
        // The report flow needs camera and storage access to take and keep its photo.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Makes the capture intent resolve to an activity, so the app finds a camera to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        val activity = startBottomBar("9990002222", R.id.localFragment)
        waitFor("the local screen") { activity.screen as? LocalFragment }
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        // "0 incidents" is shown before anything has been reported.
        waitFor("no incidents yet") { text(activity, R.id.txt_total_major_issues)?.takeIf { it == "0 incidents" } }
        waitFor("the nearest guard") { text(activity, R.id.txt_near_guard_name)?.takeIf { it == "Ravi" } }
        // Empties the queue of started activities, so the next one read is the dial from the guard
        // card.
        while (shadowOf(app).nextStartedActivity != null) continue
        activity.findViewById<View>(R.id.ll_near_by_guard_card).performClick()
        // The dial uses the guard's phone number without the dial code.
        assertEquals("tel:9000011111", shadowOf(app).nextStartedActivity.data.toString())

        activity.findViewById<View>(R.id.txt_report_incident).performClick()
        waitFor("the pin screen") { activity.screen as? PinIncidentFragment }
        // The pin screen puts its chosen point into the bar's view model, and the report form
        // reads it from there, so the form is opened only after that point is set.
        waitFor("the pinned point") { activity.newBottomBarViewModel.chooseLocation.value }
        activity.findViewById<View>(R.id.btn_report_incident).performClick()
        val report = waitFor("the report form") { activity.screen as? ReportIncidentFragment }
        // Saving without an issue type must stop with an error on that field.
        activity.findViewById<View>(R.id.btn_save).performClick()
        assertNotNull("an issue type is required", activity.findViewById<TextInputEditText>(R.id.et_select_issue_type).error)
        activity.findViewById<View>(R.id.et_select_issue_type).performClick()
        val types = waitFor("the issue types") { activity.screen as? IssueTypeFragment }
        waitFor("issue type rows") {
            types.requireView().findViewById<RecyclerView>(R.id.rv_issue_types).findViewHolderForAdapterPosition(0)?.itemView
        }.performClick()
        // Picking the first row fills the field with "Theft", and the stored record's issue_type
        // checked below is "theft".
        waitFor("the chosen type") { activity.findViewById<TextInputEditText>(R.id.et_select_issue_type)?.text?.toString()?.takeIf { it == "Theft" } }
        activity.findViewById<TextInputEditText>(R.id.et_title).setText("Bike stolen")
        activity.findViewById<TextInputEditText>(R.id.et_describe_incident).setText("Taken from the gate at night")
        activity.findViewById<View>(R.id.img_incident).performClick()
        val capture = shadowOf(activity).nextStartedActivityForResult
        // The photo file gets 64 bytes (values 0 to 63); the test checks only that one image is
        // stored with the incident.
        report.createdFile!!.writeBytes(ByteArray(64) { it.toByte() })
        // The result carries an empty intent, so the photo is read from the file the form
        // prepared.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        activity.findViewById<View>(R.id.btn_save).performClick()

        val stored = waitFor("the reported incident") { backend.collection("incidents").firstOrNull() }
        assertEquals("theft", stored.getAsJsonObject("issue").get("issue_type").asString)
        assertEquals("Bike stolen", stored.get("title").asString)
        // The locality is derived from the reported location, not typed in the form.
        assertEquals("koramangala", stored.get("locality_id").asString)
        assertEquals(1, stored.getAsJsonArray("image").size())
        val local = waitFor("the local screen again") { activity.screen as? LocalFragment }
        // With one incident the label reads in the singular.
        waitFor("one incident") { text(activity, R.id.txt_total_major_issues)?.takeIf { it == "1 incident" } }

        // Tapping the incident's marker on the map opens it.
        local.onMarkerClick(Marker(MarkerOptions(), {}).apply { tag = local.localViewModel.recentIncidentsResp.value!!.data[0] })
        waitFor("the incident") { text(activity, R.id.txt_incident_title)?.takeIf { it == "Bike stolen" } }
        activity.findViewById<View>(R.id.btn_up_vote).performClick()
        waitFor("one up-vote") { text(activity, R.id.btn_up_vote)?.takeIf { it == "1" } }
        // The up-voter is recorded by the signed-in user's phone number.
        assertEquals("9990002222", stored.getAsJsonArray("upvoters")[0].asString)
        // A second tap by the same user takes the vote back rather than adding another.
        activity.findViewById<View>(R.id.btn_up_vote).performClick()
        waitFor("the up-vote removed") { text(activity, R.id.btn_up_vote)?.takeIf { it == "0" } }
        assertEquals(0, stored.getAsJsonArray("upvoters").size())
    }

    @Test
    fun incidentsTabPagesFiltersByZoneAndKeepsTheUpVote() {
        // Sixteen Koramangala incidents (n 0 to 15) are newer than the two Indiranagar ones (n 16
        // and 17).
        for (n in 0 until 16) backend.collection("incidents").add(incident(n, "koramangala"))
        for (n in 16 until 18) backend.collection("incidents").add(incident(n, "indiranagar"))
        // No start destination is given, so the test switches to the incidents tab through the
        // bottom navigation.
        val activity = startBottomBar("9990005555")
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.incidentsFragment
        waitFor("the incidents tab") { activity.screen as? IncidentsFragment }
        val list = activity.findViewById<RecyclerView>(R.id.rv_incidents)
        // The first page holds 15 of the 18 incidents.
        waitFor("the first page") { list.adapter!!.itemCount.takeIf { it == 15 } }
        // Scrolling to the last loaded row makes the list ask for the next page, which brings the
        // count to 18.
        list.scrollToPosition(14)
        waitFor("the next page") { list.adapter!!.itemCount.takeIf { it == 18 } }
        // The total counts all 18, whichever page is loaded.
        assertEquals("18 incidents reported", text(activity, R.id.txt_total_incidents))

        val zones = activity.findViewById<RecyclerView>(R.id.rv_zones)
        // The third chip is Indiranagar, which leaves its two incidents.
        waitFor("the zones") { zones.findViewHolderForAdapterPosition(2)?.itemView }.findViewById<View>(R.id.txt_title).performClick()
        waitFor("Indiranagar's incidents") { list.adapter!!.itemCount.takeIf { it == 2 } }
        fun openFirst() {
            waitFor("an incident row") { list.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
            // Incident 16 is newer than 17, so it is the first row.
            waitFor("the incident") { text(activity, R.id.txt_incident_title)?.takeIf { it == "Incident 16" } }
        }
        openFirst()
        activity.findViewById<View>(R.id.btn_up_vote).performClick()
        waitFor("the up-vote") { text(activity, R.id.btn_up_vote)?.takeIf { it == "1" } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the list again") { activity.screen as? IncidentsFragment }
        // Opened again from the list, the incident shows the user's vote, and a tap takes it back.
        openFirst()
        // Reopened from the list, the button shows the user's earlier vote.
        assertEquals("1", text(activity, R.id.btn_up_vote))
        activity.findViewById<View>(R.id.btn_up_vote).performClick()
        waitFor("the up-vote removed") { text(activity, R.id.btn_up_vote)?.takeIf { it == "0" } }
        // Index 16 of the backend list is incident 16, because the incidents were added in order
        // of n.
        assertEquals(0, backend.collection("incidents")[16].getAsJsonArray("upvoters").size())
    }

    @Test
    fun incidentPagesFollowTheCursorAndZoneAndFailOnHttpErrors() {
        signedInUser("9990006666")
        // Seven Koramangala incidents (i0 to i6) and one in Indiranagar that the zone filter must
        // leave out.
        for (n in 0 until 7) backend.collection("incidents").add(incident(n, "koramangala"))
        backend.collection("incidents").add(incident(7, "indiranagar"))
        // The view model comes through the injector's incidents component, as the fragment gets
        // it.
        val viewModel = IncidentsFragment().also { appComponent.incidentsComponent().create().inject(it) }.incidentsViewModel
        val source = IncidentsPagingSource(ultron().create(IncidentsApiService::class.java), "koramangala", viewModel)

        // A first load of 5 returns the five newest, and nextKey is the last id on the page, i4.
        val first = await { source.load(PagingSource.LoadParams.Refresh(null, 5, false)) } as PagingSource.LoadResult.Page<String, Incident>
        assertEquals(listOf("i0", "i1", "i2", "i3", "i4"), first.data.map { it.id })
        assertEquals("i4", first.nextKey)
        // Appending after i4 returns the two remaining; its null nextKey ends paging even though
        // i7 exists in another zone.
        val last = await { source.load(PagingSource.LoadParams.Append(first.nextKey!!, 5, false)) } as PagingSource.LoadResult.Page<String, Incident>
        assertEquals(listOf("i5", "i6"), last.data.map { it.id })
        assertNull("the last page ends the list", last.nextKey)

        // An invalid token makes the backend refuse the request, so the load answers with an
        // Error.
        UserInfoLocal.storeUserToken("not-a-token")
        assertTrue(await { source.load(PagingSource.LoadParams.Refresh(null, 5, false)) } is PagingSource.LoadResult.Error)
    }
}
