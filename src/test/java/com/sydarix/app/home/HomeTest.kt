package com.sydarix.app.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.beats.BeatsFragment
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.MenuScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Helpers for the home screen's tests: guards and beats seeded as the guards' own systems add them. */
abstract class HomeScreens : MenuScreens() {

    @Before
    fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun guard(id: String, name: String, lat: Double, lng: Double) = backend.collection("guards").add(JsonObject().apply {
        addProperty("guard_id", id); addProperty("name", name); addProperty("latitude", lat); addProperty("longitude", lng)
        addProperty("link", "http://127.0.0.1:1/$name.png")
        add("phone", JsonObject().apply { addProperty("dial_code", "+91"); addProperty("phone_number", "90000$id") })
    })

    /** A patrol check by [guardId] [agoMs] ago, by default at the signed-in user's home. */
    fun beat(guardId: String, agoMs: Long, lat: Double = 12.9353, lng: Double = 77.6246) = backend.collection("beats").add(JsonObject().apply {
        addProperty("id", "b" + backend.collection("beats").size); addProperty("guard_id", guardId)
        addProperty("latitude", lat); addProperty("longitude", lng); addProperty("timestamp", System.currentTimeMillis() - agoMs)
    })

    /** The dialog on top, once one other than [other] shows. */
    fun dialog(other: Dialog? = null): Dialog = waitFor("a dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== other } }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** The texts of [id] in each row a recycler view shows, once it shows [count] rows. */
    fun rows(list: RecyclerView, id: Int, count: Int): List<String> = waitFor("$count rows") {
        (0 until list.childCount).map { text(list.getChildAt(it), id) }.takeIf { it.size == count }
    }

    /** The markers on the map stand-in (it keeps what the app adds). */
    @Suppress("UNCHECKED_CAST")
    fun markers(map: GoogleMap): List<Marker> = (GoogleMap::class.java.getDeclaredField("shapes").apply { isAccessible = true }
        .get(map) as List<Any>).filterIsInstance<Marker>()
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTest : HomeScreens() {

    /**
     * Job: a paid home owner starts the app and lands on the home screen: Smart Eye is offered
     * and switched on from its page, the drawer shows the profile, the FCM token reaches the
     * server, the beat report counts today's checks and the guards near home, the activity cards
     * show, home's guards go on the map, and "View all" lists today's beats; back home, a card's
     * button opens its screen.
     */
    @Test
    fun homeScreenFromTheStart() {
        val phone = "9844400001"
        signedInUser(phone)
        guard("g1", "Ravi", 12.9360, 77.6250)
        guard("g2", "Manoj", 12.9400, 77.6300)
        guard("g3", "Far", 13.5, 78.5)
        beat("g1", 1_000); beat("g2", 2_000)
        beat("g1", 30L * 3600 * 1000) // yesterday's: not in today's report
        beat("g3", 1_000, 13.5, 78.5) // far from home
        val activity = openHome()
        shown<HomeFragment>(activity)
        // Smart Eye is offered first (the house has it, the profile has it off): learn more, switch it on.
        dialog().findViewById<View>(R.id.btn_learn_more).performClick()
        shown<SmartEyeLearnMoreFragment>(activity).requireView().findViewById<View>(R.id.btn_switch_on).performClick()
        waitForText(activity, "Smart Eye is successfully on")
        val home = shown<HomeFragment>(activity)
        assertEquals("enabled", backend.collection("users").single().get("auto_sos").asString)
        assertTrue(activity.findViewById<android.widget.CompoundButton>(R.id.nav_bar_smart_eye_switch).isChecked)

        assertEquals("Asha Rao", text(activity.window.decorView, R.id.nav_bar_user_name))
        waitFor("FCM token on the server") { backend.collection("users").single().get("fcm_token") }
        val view = home.requireView()
        waitFor("beat report") { view.findViewById<View>(R.id.layout_beat_report).takeIf { it.isShown && text(view, R.id.txt_total_beats_count) == "2" } }
        assertEquals("2", text(view, R.id.txt_total_near_guards))
        assertEquals("2 beats today", text(view, R.id.txt_total_beats))
        assertEquals(3, view.findViewById<RecyclerView>(R.id.rv_home_activity_cards).adapter!!.itemCount)

        view.findViewById<View>(R.id.txt_my_home).performClick()
        assertEquals(listOf("Manoj", "Ravi"), waitFor("home's guards on the map") {
            markers(home.googleMap).mapNotNull { (it.tag as? com.sydarix.app.home.network.models.ActiveGuard)?.name }.sorted().takeIf { it.size == 2 }
        })

        view.findViewById<View>(R.id.btn_view_all_beats).performClick()
        val beats = shown<BeatsFragment>(activity).requireView()
        assertEquals(listOf("Ravi", "Manoj"), rows(beats.findViewById(R.id.rv_beats), R.id.txt_guard_name, 2))

        // Back home, a card's button opens the screen its link names (the first card: refer).
        beats.findViewById<View>(R.id.img_close).performClick()
        val cards = shown<HomeFragment>(activity).requireView().findViewById<RecyclerView>(R.id.rv_home_activity_cards)
        waitFor("the cards") { cards.getChildAt(0) }.findViewById<View>(R.id.btn_action).performClick()
        waitFor("the refer screen") { nav(activity).currentDestination?.takeIf { it.id == R.id.referFragment } }
    }

    /** The home tab tapped before the profile has come (the server doesn't answer) is taken as it is. */
    @Test
    fun theHomeTabTappedBeforeTheProfileComesIsTaken() {
        signedInUser("9844400009")
        backend.stop()
        val activity = startActivity(Intent(app, NewBottomBarActivity::class.java)) as NewBottomBarActivity
        val tab = shown<HomeFragment>(activity).requireView().findViewById<TextView>(R.id.txt_my_home)
        tab.performClick()
        assertEquals(activity.getColor(R.color.white), tab.currentTextColor)
    }

    private fun visitor(phone: String, name: String, agoMs: Long) = backend.collection("visitors").add(JsonObject().apply {
        addProperty("id", "v" + backend.collection("visitors").size); addProperty("phone", phone); addProperty("name", name)
        addProperty("check_in_time", System.currentTimeMillis() - agoMs)
        add("image", JsonObject().apply { addProperty("large", "http://127.0.0.1:1/$name.png"); addProperty("thumbnail", "http://127.0.0.1:1/$name.png") })
    })

    /**
     * An apartment resident: the intro locks the screen until walked through; then the WhatsApp
     * offer is declined for good, the asks and the last three visitors show, an ask goes to the
     * guards, "Call a guard" lists the guards near home and dials one, and the visitor log opens
     * the visitor history.
     */
    @Test
    fun apartmentAsksVisitorLogAndCallGuards() {
        val phone = "9844400002"
        signedInUser(phone).getAsJsonObject("feature").addProperty("type", "apartment")
        guard("11", "Ravi", 12.9360, 77.6250)
        guard("12", "Far", 13.5, 78.5)
        listOf("Old", "Anil", "Bina", "Chitra").forEachIndexed { i, name -> visitor(phone, name, (4 - i) * 60_000L) }
        visitor("9999999999", "Someone else's", 0)
        val activity = openHome()
        val view = shown<HomeFragment>(activity).requireView()

        val intro = activity.findViewById<View>(R.id.fragment_apartment_ftux_1_layout)
        waitFor("the apartment intro") { intro.takeIf { it.visibility == View.VISIBLE } }
        activity.findViewById<View>(R.id.txt_sos).performClick()
        assertEquals(R.id.homeFragment, nav(activity).currentDestination!!.id)
        for (id in listOf(R.id.btn_apartment_ftux_1, R.id.btn_apartment_ftux_2, R.id.btn_apartment_ftux_3)) activity.findViewById<View>(id).performClick()

        dialog().findViewById<View>(R.id.btn_not_now).performClick()
        waitFor("consent kept") { backend.collection("users").single().get("whatsapp_consent")?.asString }
        assertEquals("ignored", backend.collection("users").single().get("whatsapp_consent").asString)

        val asks = view.findViewById<RecyclerView>(R.id.rv_ask_to)
        assertEquals(listOf("Call a guard", "Check my gate", "Patrol my street"), rows(asks, R.id.txt_name, 3))
        assertEquals(listOf("Chitra", "Bina", "Anil"), rows(view.findViewById(R.id.rv_visitor_log), R.id.txt_name, 3))

        asks.getChildAt(1).performClick()
        waitForText(activity, "Your request to check my gate is sent to the guards")
        assertEquals("gate_check", backend.collection("ask_requests").single().get("type").asString)

        asks.getChildAt(0).performClick()
        val sheet = shown<CallGuardsFragment>(activity).requireView()
        val guards = sheet.findViewById<RecyclerView>(R.id.rv_call_guards)
        assertEquals(listOf("Ravi"), rows(guards, R.id.txt_guard_name, 1))
        guards.getChildAt(0).findViewById<View>(R.id.img_call).performClick()
        assertEquals("tel:+919000011", shadowOf(app).nextStartedActivity.dataString)
        activity.onBackPressed()

        view.findViewById<RecyclerView>(R.id.rv_visitor_log).getChildAt(0).performClick()
        waitFor("visitor history") { nav(activity).currentDestination?.takeIf { it.id == R.id.visitorHistoryFragment } }
    }

    /**
     * Someone with only the personal plan: near their current location the count of guards shows;
     * on "My Home" the upgrade plan is offered, and asking for it sends the request and swaps the
     * plan for the lead-request note; asked again from elsewhere, the server keeps the one request.
     */
    @Test
    fun personalUserAsksForTheUpgrade() {
        signedInUser("9844400003").getAsJsonObject("feature").addProperty("type", "personal")
        guard("31", "Near me", 12.9720, 77.5950) // by the device's location, far from home
        val activity = openHome()
        val view = shown<HomeFragment>(activity).requireView()
        dialog().findViewById<View>(R.id.btn_not_now).performClick()

        waitFor("guards near me") { view.findViewById<View>(R.id.guard_near_layout).takeIf { it.isShown } }
        assertEquals("1", text(view, R.id.txt_guards_count))

        view.findViewById<View>(R.id.txt_my_home).performClick()
        waitFor("the upgrade offer") { view.findViewById<View>(R.id.layout_upgrade_plans).takeIf { it.isShown } }
        val plans = view.findViewById<RecyclerView>(R.id.rv_upgrade_plans)
        assertEquals(listOf("Premium"), rows(plans, R.id.txt_title, 1))
        assertFalse(view.findViewById<View>(R.id.layout_lead_request).isShown)

        plans.getChildAt(0).findViewById<View>(R.id.btn_feature_plan).performClick()
        waitFor("the lead-request note") { view.findViewById<View>(R.id.layout_lead_request).takeIf { it.isShown } }
        assertFalse(plans.isShown)
        assertTrue(backend.collection("users").single().get("upgrade_requested").asBoolean)
        assertEquals(1, backend.collection("upgrade_requests").size)

        // Another screen (the cameras' upgrade) asks through the bar's view model: answered, still one request.
        activity.newBottomBarViewModel.publishUpgrade(true)
        val answer = waitFor("the upgrade answer") { activity.newBottomBarViewModel.upgradeResp.value }
        assertEquals(true, (answer.data as Map<*, *>)["upgrade_requested"])
        assertEquals(1, backend.collection("upgrade_requests").size)
    }
}
