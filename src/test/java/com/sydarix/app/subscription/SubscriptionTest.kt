package com.sydarix.app.subscription

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SubscriptionTest : AppTest() {
    @Test
    fun probe() {
        ShadowLog.stream = System.out
        signedInUser("9876500001")
        val home = follow(launchApp())
        println("PROBE landed on ${home.javaClass.simpleName}")
        home as NewBottomBarActivity
        val nav = waitFor("nav") { try { Navigation.findNavController(home, R.id.nav_host_fragment).takeIf { it.currentDestination != null } } catch (e: Exception) { null } }
        println("PROBE dest ${nav.currentDestination}")
        nav.navigate(R.id.subscriptionFragment, bundleOf("payment_source" to "side_menu"))
        val pay = waitFor("pay") { home.findViewById<TextView>(R.id.btn_pay)?.text?.toString()?.takeIf { it.startsWith("Pay ") } }
        println("PROBE $pay")
    }
}
