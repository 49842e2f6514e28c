/*
 * Walks the area activity from the pin-location screen into the plans screens. The device is
 * placed in a served locality, the location is confirmed, a property row opens its plans, and each
 * plan opens its own page. `shown` waits for a fragment of a given type with its view, and
 * `rowNamed` waits for a laid-out row with a given text. The test then opens the plans bottom
 * sheet by hand to check that its two options exclude each other and that the call link dials a
 * number.
 */
package com.sydarix.app.plans

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.area.AreaActivity
import com.sydarix.app.pinlocation.PinLocationFragment
import com.sydarix.app.property.PropertyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlansTest : AppTest() {

    private inline fun <reified T : Fragment> shown(a: FragmentActivity): T = waitFor("${T::class.simpleName} shown") {
        // Looks for the last child fragment of type T that has a view, so a fragment shown over
        // it, such as a dialog sheet, does not hide it.
        a.supportFragmentManager.findFragmentById(R.id.host_fragment)?.childFragmentManager?.fragments?.lastOrNull { it is T && it.view != null } as T?
    }

    @After
    fun deviceLocationBack() {
        System.clearProperty("location.latlng")
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun rowNamed(list: RecyclerView, id: Int, name: String): View =
        waitFor("the row $name") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.text(id) == name } }

    /**
     * Plans: at a served location the property's plans are offered; the basic plan's page shows its
     * price and can be taken, the premium one (not yet offered) cannot. The plans sheet takes one
     * option at a time and dials the plans' number.
     */
    @Test
    fun propertyPlansOpenTheirPagesAndOnlyAnOfferedPlanCanBeTaken() {
        val app = RuntimeEnvironment.getApplication()
        // Cleared after each test by `deviceLocationBack`.
        System.setProperty("location.latlng", "12.9352,77.6245") // the device in a served locality
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val area = startActivity(Intent(app, AreaActivity::class.java)) as AreaActivity
        val pin = shown<PinLocationFragment>(area).requireView()
        val confirm = pin.findViewById<View>(R.id.btn_confirm_location)
        // The confirm button appears only once the location is found to be served; the click opens
        // the property list.
        waitFor("a served location") { confirm.takeIf { it.visibility == View.VISIBLE } }.performClick()

        val properties = shown<PropertyFragment>(area).requireView().findViewById<RecyclerView>(R.id.rv_property)
        rowNamed(properties, R.id.txt_property_name, "Independent house").performClick()
        val plans = shown<PlansFragment>(area).requireView().findViewById<RecyclerView>(R.id.rv_plans)
        // The list shows the price as "INR 499", while the plan page builds it from the rupee
        // string resource followed by 499.
        assertEquals("INR 499", rowNamed(plans, R.id.txt_plan_name, "Basic").text(R.id.txt_plan_price))
        rowNamed(plans, R.id.txt_plan_name, "Basic").performClick()
        val basic = shown<BasicPlanFragment>(area).requireView()
        assertEquals(area.getString(R.string.indian_rupees) + "499", basic.text(R.id.txt_plan_price))
        // The basic plan can be taken, so its button is enabled.
        assertTrue(basic.findViewById<View>(R.id.btn_get_secured).isEnabled)

        // Back returns to the plans list, whose rows are found again from the new view.
        area.onBackPressedDispatcher.onBackPressed()
        rowNamed(shown<PlansFragment>(area).requireView().findViewById(R.id.rv_plans), R.id.txt_plan_name, "Premium").performClick()
        val premium = shown<PremiumPlanFragment>(area).requireView()
        // The premium plan's button reads "Coming Soon" and is disabled.
        assertEquals("Coming Soon", premium.text(R.id.btn_get_secured))
        assertFalse(premium.findViewById<View>(R.id.btn_get_secured).isEnabled)

        // The sheet is opened with null arguments in the nav host's child fragment manager, where
        // `shown` looks for it.
        PlansBottomSheetFragment.newInstance(null, null).show(area.supportFragmentManager.findFragmentById(R.id.host_fragment)!!.childFragmentManager, null)
        val sheet = shown<PlansBottomSheetFragment>(area).requireView()
        val options = listOf(R.id.rb_1, R.id.rb_2).map { sheet.findViewById<CompoundButton>(it) }
        options[0].performClick()
        options[1].performClick()
        // Checking the second option unchecks the first, and the reverse below, so only one is
        // ever checked.
        assertEquals(listOf(false, true), options.map { it.isChecked })
        options[0].performClick()
        assertEquals(listOf(true, false), options.map { it.isChecked })
        sheet.findViewById<View>(R.id.txt_call_number).performClick()
        // Tapping the number starts an activity with a tel: URI for that number.
        assertEquals("tel:5550100200", shadowOf(app).nextStartedActivity.dataString)
    }
}
