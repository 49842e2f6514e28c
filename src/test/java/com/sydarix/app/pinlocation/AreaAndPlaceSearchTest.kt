/*
 * Tests the area-availability and pin-location view models on their own, injected from the
 * application's component with no screen attached. The area view model answers a served point with
 * its locality and property types, and an unserved one with neither. The pin-location view model
 * sends notify-me requests and runs place search. Each result is read from the view model's
 * LiveData through a `waitFor` block that stays null until the wanted value arrives.
 */
package com.sydarix.app.pinlocation

import com.sydarix.app.AppTest
import com.sydarix.app.Application56
import com.sydarix.app.area.AreaActivity
import com.sydarix.app.area.network.models.AreaAvailabilityReq
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/**
 * The pin-location screen's view models, as the app's Dagger graph builds them, against the
 * backend stand-in: area availability (and notify-me where it is not served) and place search.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AreaAndPlaceSearchTest : AppTest() {

    /**
     * The Dagger component is read from the running application on each access.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as Application56).appComponent

    private fun pinLocationViewModel(): PinLocationViewModel =
        PinLocationFragment().also { component.pinLocationComponent().create().inject(it) }.pinLocationViewModel

    @Test
    fun aServedPointGetsItsLocalityAndPropertiesAndAnUnservedOneCanAskToBeNotified() {
        // The activity is created only to be injected and is never started.
        val area = AreaActivity().also { component.inject(it) }.areaViewModel

        area.fetchAreaAvailability(AreaAvailabilityReq(12.9352, 77.6245))
        val served = waitFor("the served area") { area.areaAvailabilityResp.value }.data
        // The served answer is available, in Koramangala, and offers home then apartment in that
        // order.
        assertTrue(served.is_available())
        assertEquals("Koramangala", served.locality.name)
        assertEquals(listOf("home", "apartment"), served.properties.map { it.type })

        area.fetchAreaAvailability(AreaAvailabilityReq(13.2, 77.1))
        // The takeIf skips the served answer still held in the LiveData until the unserved one
        // replaces it.
        val unserved = waitFor("the unserved area") { area.areaAvailabilityResp.value?.data?.takeIf { !it.is_available() } }
        assertNull(unserved.locality)
        assertTrue(unserved.properties.isEmpty())

        val pin = pinLocationViewModel()
        // Asks to be notified for the same unserved point; the backend keeps the email.
        pin.notifyMe("Ravi", "ravi@example.com", 13.2, 77.1)
        waitFor("the notify-me answer") { pin.notifyMeResp.value }
        assertEquals("ravi@example.com", backend.collection("notify_me").single().get("email").asString)
    }

    @Test
    fun placeSearchSuggestsPlacesWhoseDetailsGiveTheirCoordinates() {
        val places = pinLocationViewModel()

        places.fetchSearchPlaces("jayanagar")
        val found = waitFor("suggestions") { places.searchPlacesResp.value }.predictions!!
        // The query gives exactly one suggestion.
        assertEquals(listOf("Jayanagar, Bengaluru, Karnataka, India"), found.map { it!!.description })

        // Details are fetched by the suggestion's place id, and its coordinates are checked within
        // 1e-6.
        places.fetchPlaceDetails(found[0]!!.placeId!!)
        val location = waitFor("the place details") { places.placeDetailResp.value }.result!!.geometry!!.location!!
        assertEquals(12.9250, location.lat!!, 1e-6)
        assertEquals(77.5938, location.lng!!, 1e-6)

        places.fetchSearchPlaces("")
        // An empty query clears the suggestions. The takeIf waits past the earlier non-empty
        // result.
        waitFor("suggestions cleared") { places.searchPlacesResp.value?.predictions?.takeIf { it.isEmpty() } }
    }
}
