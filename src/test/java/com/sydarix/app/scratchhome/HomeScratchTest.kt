package com.sydarix.app.scratchhome

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.CommonRoutes
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.preferences.UserInfoLocal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeScratchTest : AppTest() {
    @Test
    fun home() {
        ShadowLog.stream = System.out
        val u = CommonRoutes.findOrCreateUser(backend, "9990001111", "+91")
        u.addProperty("name", "Asha"); u.addProperty("email", "a@x")
        val f = JsonObject(); f.addProperty("type", "home"); u.add("feature", f)
        val pa = JsonObject(); pa.addProperty("latitude", 12.9352); pa.addProperty("longitude", 77.6245); u.add("property_address", pa)
        seedPaidSubscription("9990001111")
        val g = JsonObject(); g.addProperty("guard_id", "g1"); g.addProperty("name", "Ravi"); g.addProperty("latitude", 12.936); g.addProperty("longitude", 77.625); g.addProperty("link", "http://127.0.0.1:1/g.png")
        backend.collection("guards").add(g)
        val bt = JsonObject(); bt.addProperty("id", "b1"); bt.addProperty("guard_id", "g1"); bt.addProperty("latitude", 12.9353); bt.addProperty("longitude", 77.6246); bt.addProperty("timestamp", System.currentTimeMillis() - 60000)
        backend.collection("beats").add(bt)
        val tokens = CommonRoutes.issueTokens(backend, "9990001111")
        UserInfoLocal.storeUserExists(true)
        UserInfoLocal.storeUserToken(tokens.get("token").asString)
        UserInfoLocal.storeRefreshToken(tokens.get("refresh_token").asString)
        UserInfoLocal.storeUserTokenExpireAt(tokens.get("expire_at").asLong)
        UserInfoLocal.storeUserNumber("9990001111")
        val app = RuntimeEnvironment.getApplication() as Application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(NewBottomBarActivity::class.java).setup()
        val activity = controller.get()
        val name = waitFor("user name") { activity.findViewById<TextView>(R.id.nav_bar_user_name).text.toString().takeIf { it.isNotEmpty() } }
        println("SCRATCH name=$name")
        val beats = waitFor("beat report") { activity.findViewById<TextView>(R.id.txt_total_beats_count)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        println("SCRATCH beats=$beats")
        val fr: Fragment? = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
        println("SCRATCH fragment=${fr?.javaClass?.simpleName} residents=${activity.findViewById<View>(R.id.nav_bar_residents).visibility}")
        waitFor("home settings") { if (activity.findViewById<View>(R.id.nav_bar_smart_eye).visibility == View.VISIBLE) true else null }
        activity.findViewById<View>(R.id.btn_view_all_beats).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val beatsCount = waitFor("beats list") { activity.findViewById<TextView>(R.id.txt_total_beats_count_today)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        println("SCRATCH beatsToday=$beatsCount")
        activity.findViewById<View>(R.id.bottom_nav_view).let { (it as com.google.android.material.bottomnavigation.BottomNavigationView).selectedItemId = R.id.incidentsFragment }
        shadowOf(Looper.getMainLooper()).idle()
        val total = waitFor("incidents count") { activity.findViewById<TextView>(R.id.txt_total_incidents)?.text?.toString()?.takeIf { it.contains("reported") } }
        println("SCRATCH incidents=$total")
    }
}
