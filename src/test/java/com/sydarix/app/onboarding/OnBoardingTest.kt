/*
 * Drives the onboarding activity through its navigation graph for a newly verified user who has no
 * account yet. Each test starts from `newUser`, which seeds the backend's temporary token and the
 * local preferences, then follows the launch into onboarding. The helpers then move through the
 * screens in the order the app shows them: explore area, features, then a plan, then the form for
 * that feature. `screen` and `clickRow` wait for fragments and rows to exist before touching them.
 * The assertions check what lands in the backend's collections and where navigation ends: the
 * payment wall, the first screen again, or the same form.
 */
package com.sydarix.app.onboarding

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.CommonRoutes
import coil.util.CoilContentProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.onboarding.fragment.*
import com.sydarix.app.onboarding.network.SnappedPoints
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.sydarix.app.preferences.ReferPreferences
import com.sydarix.app.preferences.UserInfoLocal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnBoardingTest : AppTest() {

    /**
     * A new user as sign-in leaves one before registering: the number verified and stored, a
     * temporary token, no account. Starts the app there, the device at [at].
     */
    private fun newUser(phone: String, at: String = "12.9360,77.6250", knownToken: Boolean = true): OnBoardingActivity {
        // Sets up the content provider before launch, as the device would at start-up.
        Robolectric.setupContentProvider(CoilContentProvider::class.java) // the manifest's provider, as the device starts it
        // The location property is set before launch and cleared by `deviceLocationBack`, so each
        // test starts at its own position.
        System.setProperty("location.latlng", at)
        // Both location permissions are granted up front, so no permission request interrupts the
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The expiry is one hour ahead (3,600,000 ms), and the same value goes to the backend and
        // to the local store.
        val expireAt = System.currentTimeMillis() + 3600_000L
        // With `knownToken` false the backend has no record of the stored token, which the last
        // test uses.
        if (knownToken) backend.collection("temporary_tokens").add(JsonObject().apply { addProperty("token", "temp-$phone"); addProperty("expire_at", expireAt) })
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        UserInfoLocal.storeUserNumber(phone)
        UserInfoLocal.storeUserDialCode("+91")
        UserInfoLocal.storeTemporaryToken("temp-$phone")
        UserInfoLocal.storeTemporaryTokenExpireAt(expireAt)
        // `follow` is expected to land on onboarding; the cast throws if launch routes anywhere
        // else.
        return follow(launchApp()) as OnBoardingActivity
    }

    @After
    fun deviceLocationBack() {
        System.clearProperty("location.latlng")
    }

    /**
     * Yields only the nav host's top child fragment, and only when it is a T whose view exists.
     * Mid-transition the block gives null, so the wait continues.
     */
    private inline fun <reified T : Fragment> screen(activity: OnBoardingActivity): T = waitFor(T::class.java.simpleName) {
        (activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()?.takeIf { it is T && it.view != null } as T?
    }

    private fun clickRow(list: RecyclerView, index: Int, id: Int) {
        // A RecyclerView binds holders only for positions near the viewport, so the list scrolls
        // first; the wait then lasts until layout has bound the row.
        list.scrollToPosition(index)
        waitFor("row $index") { list.findViewHolderForAdapterPosition(index) }.itemView.findViewById<View>(id).performClick()
    }

    /** Opens the place search from [screen]'s search field, types [name] there, found at [at]. */
    private fun searchPlace(a: OnBoardingActivity, screen: View, name: String, at: String) {
        // Set before the click so the search resolves the typed name to this position.
        System.setProperty("location.latlng", at)
        screen.findViewById<View>(R.id.txt_search).performClick()
        // The search activity is started by hand from the intent the click produced.
        val intent = nextActivity(a)
        val search = startActivity(intent)
        // The search activity's root holds the text field at child 0 and its submit button at
        // child 1.
        val fields = search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (fields.getChildAt(0) as TextView).text = name
        fields.getChildAt(1).performClick()
        // Hands the search's result code and data back to the onboarding activity as its activity
        // result, since the search was started outside the caller.
        shadowOf(a).receiveResult(intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
    }

    private fun View.type(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> findViewById<TextView>(id).text = text }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Explore area, then the feature of [type], then its first plan. */
    private fun choosePlan(a: OnBoardingActivity, type: String) {
        // Each step waits for its list's adapter to have items before continuing, because the rows
        // arrive after a backend call.
        val explore = screen<ExploreAreaFragment>(a).requireView()
        waitFor("zones") { explore.findViewById<RecyclerView>(R.id.rcv_zones).adapter?.itemCount?.takeIf { it > 0 } }
        explore.findViewById<View>(R.id.btn_continue).performClick()
        val features = screen<FeaturesFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv_features)
        waitFor("features") { features.adapter?.itemCount?.takeIf { it > 0 } }
        // The row index is where `type` falls in the backend's features sorted by their `order`
        // field. If no feature has that type, indexOfFirst gives -1.
        clickRow(features, backend.collection("features").sortedBy { it.get("order").asInt }.indexOfFirst { it.get("type").asString == type }, R.id.top)
        val plans = screen<FeaturePlansFragment>(a).requireView().findViewById<RecyclerView>(R.id.rv_feature_plans)
        waitFor("plans") { plans.adapter?.itemCount?.takeIf { it > 0 } }
        // Takes the first plan; its button, not the row, moves on to the feature's next screen.
        clickRow(plans, 0, R.id.btn_feature_plan)
    }

    /** Home feature, the map at the device's place: taps the nearest snap point and confirms it. */
    private fun homeForm(a: OnBoardingActivity): Pair<View, SnappedPoints> {
        choosePlan(a, "home")
        val location = screen<HomeLocationFragment>(a)
        // Waits for the view model's first snapped point; a response with no points keeps the wait
        // going.
        val snapped = waitFor("snap points") { location.homeLocationViewModel.snapToRoadResp.value?.snappedPoints?.firstOrNull() }
        // A tap on a snap point: the map hands the marker to the listener, then centres on it.
        val marker = location.googleMap.addMarker(MarkerOptions().position(LatLng(snapped.location.latitude, snapped.location.longitude)))
        // The marker carries the snapped point as its tag, the same object the assertions compare
        // against later.
        marker.tag = snapped
        location.onMarkerClick(marker)
        location.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, location.googleMap.cameraPosition.zoom))
        location.requireView().findViewById<View>(R.id.btn_continue).performClick()
        val form = screen<HomeUserProfileFormFragment>(a).requireView()
        // Name, email and address are all filled, so the form passes its checks unless a test
        // edits a field afterwards.
        form.type(R.id.et_name to "Meera Iyer", R.id.et_email to "meera@example.com", R.id.et_address to "4 Rose Villa")
        return form to snapped
    }

    /** Back at the first screen. Checked at once: the new screen would race its map against its zones. */
    private fun startsAgain(a: OnBoardingActivity) =
        assertEquals(R.id.exploreAreaFragment, Navigation.findNavController(a, R.id.host_fragment).currentDestination!!.id)

    /**
     * Gives the first backend user with this phone, or null when registration made none.
     */
    private fun account(phone: String) = backend.collection("users").firstOrNull { it.get("phone").asString == phone }

    @Test
    fun newUserRegistersTheirHomeAtASnapPointAndMeetsThePaymentWall() {
        val a = newUser("9876500001")
        val (form, snapped) = homeForm(a)
        // Submitting the completed form registers the user; the next activity must be the payment
        // wall.
        form.findViewById<View>(R.id.btn_done).performClick()

        assertEquals(PaymentActivity::class.java, follow(a).javaClass)
        val user = account("9876500001")
        assertEquals("Meera Iyer", user!!.get("name").asString)
        val home = user.getAsJsonObject("property_address")
        // The stored address takes the place id and latitude of the tapped snap point, and the
        // default position's locality.
        assertEquals(snapped.placeId, home.get("place_id").asString)
        assertEquals("koramangala", home.get("locality_id").asString)
        assertEquals(snapped.location.latitude, home.get("latitude").asDouble, 1e-9)
    }

    @Test
    fun theHomeFormNeedsAnAddressAndARefusedRegistrationKeepsItWithNoSession() {
        val a = newUser("9876500002")
        val (form, _) = homeForm(a)
        // Only the address is emptied, so the address error is the one expected.
        form.type(R.id.et_address to "")
        form.findViewById<View>(R.id.btn_done).performClick()
        assertEquals("Please enter your address", form.text(R.id.txt_address_error))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.txt_address_error).visibility)
        form.type(R.id.et_address to "4 Rose Villa")
        // With no temporary tokens left, the backend refuses the next registration.
        backend.collection("temporary_tokens").clear() // the temporary token has run out
        form.findViewById<View>(R.id.btn_done).performClick()
        val message = waitFor("the failure") { a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        assertEquals("Some thing went wrong", message.text.toString())
        // No session was stored: the user token still reads the value it has before sign-up.
        assertEquals("Data Not Available", UserInfoLocal.getUserToken())
        assertNull(account("9876500002"))
        // The form stays the top screen after the failure.
        screen<HomeUserProfileFormFragment>(a)
    }

    @Test
    fun personalUserRegistersThenCompletesTheProfileFormAndMeetsThePaymentWall() {
        // The referrer account exists before the new user registers, and its referral code is
        // stored locally as if it came from a link.
        val referrer = CommonRoutes.findOrCreateUser(backend, "9876599999", "+91")
        ReferPreferences.storeReferCode("link", referrer.get("referral_code").asString)
        val first = newUser("9876500003")
        // For the personal feature, choosing the plan registers the user straight away; no form
        // comes first.
        choosePlan(first, "personal")
        val a = follow(first) as OnBoardingActivity // registered: the splash finds the profile incomplete
        val form = screen<CompletePersonalUserProfileFragment>(a).requireView()
        // An empty submit shows the name error first.
        form.findViewById<View>(R.id.btn_done).performClick()
        assertEquals("Please enter your name", form.text(R.id.txt_name_error))
        form.type(R.id.et_name to "Ravi Kumar", R.id.et_email to "ravi@")
        form.findViewById<View>(R.id.btn_done).performClick()
        // Once a name is given, its error text goes back to empty while the malformed email is
        // flagged.
        assertEquals("", form.text(R.id.txt_name_error))
        assertEquals("Please enter a valid email address", form.text(R.id.txt_email_error))
        form.type(R.id.et_email to "ravi@example.com")
        form.findViewById<View>(R.id.btn_done).performClick()

        assertEquals(PaymentActivity::class.java, follow(a).javaClass)
        val user = account("9876500003")
        assertEquals("ravi@example.com", user!!.get("email").asString)
        assertEquals("personal", user.getAsJsonObject("feature").get("type").asString)
        // The backend ties the new user to the referrer's phone.
        assertEquals("9876599999", user.get("referred_by").asString) // the stored code went with the registration
        // The stored referral code is cleared once it has been sent.
        assertNull(ReferPreferences.getReferCode())
    }

    @Test
    fun exploreAreaServesASearchedPlaceOnlyInsideAZoneAndAnyTappedZone() {
        val a = newUser("9876500008")
        val explore = screen<ExploreAreaFragment>(a).requireView()
        waitFor("zones") { explore.findViewById<RecyclerView>(R.id.rcv_zones).adapter?.itemCount?.takeIf { it > 0 } }
        // This search lands inside a zone, so the served panel appears and the search field keeps
        // the typed name.
        searchPlace(a, explore, "Forum Mall", "12.9340,77.6200")
        waitFor("served") { true.takeIf { explore.findViewById<View>(R.id.layout_serviceable).visibility == View.VISIBLE } }
        assertEquals("Forum Mall", explore.text(R.id.txt_search))
        // This point is outside every zone, so the not-served panel appears and the served panel
        // is hidden.
        searchPlace(a, explore, "Majestic", "12.9766,77.5713")
        waitFor("not served") { true.takeIf { explore.findViewById<View>(R.id.layout_not_serviceable).visibility == View.VISIBLE } }
        assertEquals(View.GONE, explore.findViewById<View>(R.id.layout_serviceable).visibility)
        // Tapping a zone row shows the served panel again and resets the search field to its
        // prompt.
        clickRow(explore.findViewById(R.id.rcv_zones), 0, R.id.txt_title) // a zone is served by definition
        waitFor("served") { true.takeIf { explore.findViewById<View>(R.id.layout_serviceable).visibility == View.VISIBLE } }
        assertEquals("Search your area", explore.text(R.id.txt_search))
    }

    @Test
    fun theHomeLocationFollowsSearchesAndTheMapAcrossLocalities() {
        val a = newUser("9876500007")
        choosePlan(a, "home")
        val location = screen<HomeLocationFragment>(a)
        val view = location.requireView()
        val panel = view.findViewById<View>(R.id.layout_not_serviceable)
        // Waits until the onboarding view model's locality id equals `id`; a different value keeps
        // the wait going.
        fun locality(id: String) = waitFor(id) { a.onBoardingViewModel.localityId.value?.takeIf { it == id } }
        // The default position resolves to Koramangala before any search.
        locality("koramangala")
        searchPlace(a, view, "12th Main", "12.9784,77.6350") // Indiranagar, no road within reach
        locality("indiranagar")
        assertEquals("12th Main", view.text(R.id.txt_search))
        // The snap response arrives with null snapped points, not an empty list.
        waitFor("no snap point") { location.homeLocationViewModel.snapToRoadResp.value?.takeIf { it.snappedPoints == null } }
        // Moving the map by itself updates the served panel, with no search involved.
        location.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(12.9716, 77.5946), 16f)) // served by neither
        waitFor("not serviceable") { true.takeIf { panel.visibility == View.VISIBLE } }
        location.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(12.9300, 77.6200), 16f)) // back in Koramangala
        locality("koramangala")
        assertEquals(View.GONE, panel.visibility)
        // After the camera move, the registration request's latitude is the map's new centre,
        // 12.93.
        assertEquals(12.93, a.onBoardingViewModel.registerHomeUserReq.value!!.latitude!!, 1e-9)
    }

    @Test
    fun homeOutsideTheServedLocalitiesAsksToBeNotifiedThenStartsAgain() {
        // Starts outside every served locality, so the home location screen opens on the
        // not-serviceable panel.
        val a = newUser("9876500004", at = "12.9716,77.5946")
        choosePlan(a, "home")
        val location = screen<HomeLocationFragment>(a).requireView()
        waitFor("not serviceable") { true.takeIf { location.findViewById<View>(R.id.layout_not_serviceable).visibility == View.VISIBLE } }
        assertEquals(View.GONE, location.findViewById<View>(R.id.layout_serviceable).visibility)
        // The notify button opens the request form instead of registering a home.
        location.findViewById<View>(R.id.btn_notify).performClick()

        val request = screen<HomeRequestFragment>(a).requireView()
        request.findViewById<View>(R.id.btn_done).performClick()
        // Name is checked before email, so an empty submit shows only the name error.
        assertEquals("Please enter your name", request.text(R.id.txt_name_error))
        // A name is given and the email has no @, so the email error is next.
        request.type(R.id.et_name to "Anil", R.id.et_email to "anil.example.com")
        request.findViewById<View>(R.id.btn_done).performClick()
        assertEquals("Please enter a valid email address", request.text(R.id.txt_email_error))
        request.type(R.id.et_email to "anil@example.com")
        request.findViewById<View>(R.id.btn_done).performClick()

        screen<HomeLeadFragment>(a).requireView().findViewById<View>(R.id.btn_done).performClick()
        // The lead screen's button returns to explore area.
        startsAgain(a)
        val stored = backend.collection("home_requests").single()
        assertEquals("9876500004", stored.get("phone").asString)
        // The stored request carries the starting position, within 1e-6.
        assertEquals(12.9716, stored.get("latitude").asDouble, 1e-6)
        assertEquals(77.5946, stored.get("longitude").asDouble, 1e-6)
    }

    @Test
    fun apartmentRequestChecksItsFieldsInOrderThenStartsAgain() {
        val a = newUser("9876500005")
        choosePlan(a, "apartment")
        val form = screen<ApartmentRequestFragment>(a).requireView()
        val done = form.findViewById<View>(R.id.btn_done)
        val errors = listOf(R.id.txt_name_error, R.id.txt_number_of_flats_error, R.id.txt_area_error, R.id.txt_email_error)
        // Lists the error views that are currently visible, in the order of `errors`.
        fun shown() = errors.filter { form.findViewById<View>(it).visibility == View.VISIBLE }
        done.performClick()
        // Each submit reports only the first field that fails, in the order name, flats, area,
        // email.
        assertEquals(listOf(R.id.txt_name_error), shown())
        form.type(R.id.et_name to "Lake View")
        done.performClick()
        assertEquals(listOf(R.id.txt_number_of_flats_error), shown())
        form.type(R.id.et_number_of_flats to "48")
        done.performClick()
        assertEquals(listOf(R.id.txt_area_error), shown())
        // Area and a malformed email are given together, so only the email error remains.
        form.type(R.id.et_area to "HSR Layout", R.id.et_email to "lakeview")
        done.performClick()
        assertEquals(listOf(R.id.txt_email_error), shown())
        form.type(R.id.et_email to "office@lakeview.in")
        done.performClick()

        screen<ApartmentLeadFragment>(a).requireView().findViewById<View>(R.id.btn_done).performClick()
        startsAgain(a)
        val stored = backend.collection("apartment_requests").single()
        // The flat count is stored as the text entered.
        assertEquals("48", stored.get("flats").asString)
        assertEquals("feature_apartment", stored.get("feature_id").asString)
        // An apartment request creates no user account.
        assertNull(account("9876500005"))
    }

    @Test
    fun aTemporaryTokenTheBackendNoLongerKnowsIsReplacedAndTheCopyLoads() {
        val a = newUser("9876500006", knownToken = false)
        val explore = screen<ExploreAreaFragment>(a).requireView()
        // Waits for the header text, which appears only once the onboarding copy has loaded with a
        // working token.
        waitFor("the onboarding copy") { explore.text(R.id.txt_header_title).takeIf { it == "Explore the areas we serve" } }
        val token = UserInfoLocal.getTemporaryToken()
        assertNotEquals("temp-9876500006", token)
        // Exactly one backend token record matches the new stored token.
        assertEquals(1, backend.collection("temporary_tokens").count { it.get("token").asString == token })
    }
}
