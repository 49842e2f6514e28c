/*
 * Raises an SOS from the home screen and checks what the SOS and detail screens show and what the
 * backend records. Each test seeds guards into the backend's "guards" collection. Whether one can
 * reach the user decides if the current-location card or the "not available" card is shown, and
 * whether an SOS for home succeeds. Location permissions are granted before each test. One test
 * overrides the device location through a system property and clears it again in a finally block.
 */
package com.sydarix.app.sos

import android.Manifest
import android.view.View
import android.widget.TextView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SosTest : MenuScreens() {

    @Before
    fun grantLocation() {
        // Runs before each test so that the SOS screen can read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Adds a guard record with an id, name, coordinates, picture link and a phone number split
     * into a dial code and a number.
     */
    private fun guard(name: String, lat: Double, lng: Double) = backend.collection("guards").add(JsonObject().apply {
        addProperty("guard_id", "g-$name"); addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng)
        addProperty("link", "http://127.0.0.1:1/$name.png")
        add("phone", JsonObject().apply { addProperty("dial_code", "+91"); addProperty("phone_number", "9000012345") })
    })

    /** Job: raise an SOS for home from the home screen's SOS button; the detail shows the guard on the way. */
    @Test
    fun raiseSosAndSeeTheGuard() {
        signedInUser("9833300001")
        guard("Ravi", 12.9360, 77.6250)
        val home = openHome()
        home.findViewById<View>(R.id.txt_sos).performClick()
        val sos = shown<SOSFragment>(home)
        // A visible current-location card means a guard can reach the device's location. In
        // noGuardInReach this card is GONE and the "not available" card shows instead.
        waitFor("SOS available here") { sos.requireView().findViewById<View>(R.id.card_sos_user_location).takeIf { it.visibility == View.VISIBLE } }
        sos.requireView().findViewById<View>(R.id.card_sos_home_location).performClick()

        val detail = shown<SOSDetailFragment>(home)
        waitFor("guard name") { detail.requireView().findViewById<TextView>(R.id.txt_guard_name).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Ravi", detail.requireView().findViewById<TextView>(R.id.txt_guard_name).text.toString())
        // The address is the SOS location written as "lat, lng" with five decimals. It is not the
        // guard's position from the seed.
        assertEquals("12.93520, 77.62450", detail.requireView().findViewById<TextView>(R.id.txt_sos_address).text.toString())
        // Exactly one SOS record is stored for the request.
        assertEquals(1, backend.collection("sos").size)
        detail.requireView().findViewById<View>(R.id.txt_call_guard).performClick()
        // Calling the guard starts an activity with a tel: URI that holds the phone number without
        // the dial code.
        assertEquals("tel:9000012345", shadowOf(app).nextStartedActivity.dataString)
    }

    /** Where no guard can reach, the current-location card gives way to "not available", and an SOS for home fails with the server's message. */
    @Test
    fun noGuardInReach() {
        signedInUser("9833300002")
        // A guard at 13.5, 78.5 is out of reach here, so no SOS can be served.
        guard("Far", 13.5, 78.5)
        val home = openHome()
        home.findViewById<View>(R.id.txt_sos).performClick()
        val sos = shown<SOSFragment>(home)
        waitFor("not available") { sos.requireView().findViewById<View>(R.id.card_sos_user_location_not_available).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, sos.requireView().findViewById<View>(R.id.card_sos_user_location).visibility)

        sos.requireView().findViewById<View>(R.id.card_sos_home_location).performClick()
        waitForText(home, "No guard can reach this location")
        // A refused SOS leaves no record in the backend.
        assertEquals(0, backend.collection("sos").size)
    }

    /** Within the remote-config distance of home, opening the SOS screen raises it for home at once. */
    @Test
    fun atHomeTheSosGoesOutByItself() {
        // Set before openHome so that the first location read returns these coordinates. The
        // finally block clears the property so later tests get the default location again.
        System.setProperty(FusedLocationProviderClient.LOCATION_PROPERTY, "12.9360,77.6250")
        try {
            signedInUser("9833300003")
            guard("Ravi", 12.9360, 77.6250)
            val home = openHome()
            home.findViewById<View>(R.id.txt_sos).performClick()
            shown<SOSDetailFragment>(home)
            // The stored SOS holds 12.9352, 77.6245 rather than the device's 12.9360, 77.6250, so
            // it was raised for home, not for the current spot. single() also fails unless exactly
            // one SOS exists.
            assertEquals(listOf(12.9352, 77.6245), backend.collection("sos").single().let { listOf(it.get("latitude").asDouble, it.get("longitude").asDouble) })
        } finally {
            System.clearProperty(FusedLocationProviderClient.LOCATION_PROPERTY)
        }
    }
}
