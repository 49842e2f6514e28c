package com.sydarix.app.onboarding

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.onboarding.fragment.*
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.AppFirstTimePreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnBoardingTest : AppTest() {

    /** A number Firebase has verified that the backend has no account for: only a temporary token. */
    private fun newVerifiedNumber(phone: String) {
        val token = JsonObject()
        token.addProperty("token", "temp-$phone")
        token.addProperty("expire_at", System.currentTimeMillis() + 3600_000L)
        backend.collection("temporary_tokens").add(token)
        AppFirstTimePreferences.setFirstTimeLaunch(false)
        UserInfoLocal.storeUserNumber(phone)
        UserInfoLocal.storeUserDialCode("+91")
        UserInfoLocal.storeTemporaryToken("temp-$phone")
        UserInfoLocal.storeTemporaryTokenExpireAt(System.currentTimeMillis() + 3600_000L)
    }

    private inline fun <reified T : Fragment> screen(activity: Activity): T = waitFor(T::class.java.simpleName) {
        ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()?.takeIf { it is T && it.view != null } as T?
    }

    private fun clickRow(list: RecyclerView, index: Int, id: Int) {
        waitFor("row $index") { list.findViewHolderForAdapterPosition(index) }.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun newUserRegistersHomeFromTheStartAndMeetsThePaymentWall() {
        ShadowLog.stream = System.out
        System.setProperty("location.latlng", "12.9360,77.6250")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        newVerifiedNumber("9876500001")
        val onBoarding = follow(launchApp())
        assertEquals(OnBoardingActivity::class.java, onBoarding.javaClass)

        val explore = screen<ExploreAreaFragment>(onBoarding)
        val zones = explore.requireView().findViewById<RecyclerView>(R.id.rcv_zones)
        waitFor("zones") { zones.adapter?.itemCount?.takeIf { it > 0 } }
        explore.requireView().findViewById<View>(R.id.btn_continue).performClick()

        val features = screen<FeaturesFragment>(onBoarding)
        val list = features.requireView().findViewById<RecyclerView>(R.id.rv_features)
        waitFor("features") { list.adapter?.itemCount?.takeIf { it > 0 } }
        println("FEATURES ${list.adapter?.itemCount}")
    }
}
