/*
 * Covers the residents screen: listing the household, adding through AddResidentFragment, deleting
 * through a confirmation dialog, and refusals from the validation and the server. resident seeds
 * extra household members straight into the backend. total waits for the count label, rows reads
 * each laid-out row's name and whether it offers delete, and delete taps a row's icon and then
 * confirms. Each test signs in with its own phone number.
 */
package com.sydarix.app.residents

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.CommonRoutes
import com.sydarix.app.R
import com.sydarix.app.add_resident.AddResidentFragment
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ResidentsTest : MenuScreens() {

    /**
     * Finds or creates the user for phone with country code +91, then marks it as a resident named
     * name under owner.
     */
    private fun resident(owner: String, phone: String, name: String) = CommonRoutes.findOrCreateUser(backend, phone, "+91").apply {
        addProperty("name", name); addProperty("user_type", "resident"); addProperty("owner", owner)
    }

    /**
     * The block yields null until the count label reads exactly count, and count also serves as
     * the wait's description.
     */
    private fun ResidentsFragment.total(count: String) =
        waitFor(count) { requireView().findViewById<TextView>(R.id.txt_total_residents).text.toString().takeIf { it == count } }

    /** The list's rows as name to whether the row offers delete. */
    private fun ResidentsFragment.rows(): Map<String, Boolean> {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_residents)
        // associate keys the map by name, so two rows with the same name would collapse into one
        // entry.
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.txt_resident_name).text.toString() to
                (it.findViewById<View>(R.id.img_resident_delete).visibility == View.VISIBLE)
        }
    }

    private fun ResidentsFragment.delete(name: String) {
        val list = requireView().findViewById<RecyclerView>(R.id.rv_residents)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txt_resident_name).text.toString() == name }
            .findViewById<View>(R.id.img_resident_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun NewBottomBarActivity.addResident(name: String, phone: String) {
        // Expects the add screen to be shown already, fills both fields and taps add, leaving the
        // outcome to the caller.
        val add = shown<AddResidentFragment>(this)
        add.requireView().findViewById<EditText>(R.id.et_resident_name).setText(name)
        add.requireView().findViewById<EditText>(R.id.et_resident_phone).setText(phone)
        add.requireView().findViewById<View>(R.id.btn_add).performClick()
    }

    /** Job: from the menu, list the household, add a resident, then remove them. */
    @Test
    fun listAddAndDeleteResidents() {
        signedInUser("9844400001")
        val home = openHome()
        home.findViewById<View>(R.id.nav_bar_residents).performClick()
        shown<ResidentsFragment>(home).apply {
            // A new household starts with one resident, the signed-in user.
            total("1 resident added")
            requireView().findViewById<View>(R.id.btn_add_residents).performClick()
        }
        home.addResident("Meera", "9844400002")

        val list = shown<ResidentsFragment>(home)
        list.total("2 residents added")
        // The signed-in user's row offers no delete, while the added resident's row does.
        assertEquals(mapOf("Asha Rao" to false, "Meera" to true), waitFor("rows") { list.rows().takeIf { it.size == 2 } })
        // The new resident is stored with the signed-in user's number as its owner.
        assertEquals("9844400001", CommonRoutes.findUser(backend, "9844400002").get("owner").asString)

        list.delete("Meera")
        list.total("1 resident added")
        // Deleting removes the user record from the backend, not just the row on screen.
        assertNull(CommonRoutes.findUser(backend, "9844400002"))
    }

    /** A full household offers no add screen; the add screen checks name and number, and shows the server's refusal. */
    @Test
    fun addingIsLimitedAndChecked() {
        signedInUser("9844400011")
        val home = openHome()
        nav(home).navigate(R.id.residentsFragment)
        shown<ResidentsFragment>(home).apply {
            total("1 resident added")
            requireView().findViewById<View>(R.id.btn_add_residents).performClick()
        }
        home.addResident("", "9844400012")
        assertEquals("Please enter your name", shown<AddResidentFragment>(home).requireView().findViewById<EditText>(R.id.et_resident_name).error)
        // A five-digit number is refused by the form's own check.
        home.addResident("Meera", "98444")
        assertEquals("Enter a valid phone number", shown<AddResidentFragment>(home).requireView().findViewById<EditText>(R.id.et_resident_phone).error)
        // The user's own number passes the form but is refused by the server, and navigation stays
        // on the add screen.
        home.addResident("Me again", "9844400011")
        waitForText(home, "This number is already in your home")
        assertEquals(R.id.addResidentFragment, nav(home).currentDestination!!.id)

        (2..4).forEach { resident("9844400011", "984440002$it", "Resident $it") }
        // With the signed-in user and three seeded residents the household has four, so this add
        // makes five.
        home.addResident("Fifth", "9844400025")
        shown<ResidentsFragment>(home).apply {
            total("5 residents added")
            requireView().findViewById<View>(R.id.btn_add_residents).performClick()
        }
        // At five residents, pressing add shows the limit message and navigation stays on the
        // residents list.
        waitForText(home, "You have reached the maximum number of residents.")
        assertEquals(R.id.residentsFragment, nav(home).currentDestination!!.id)
    }

    /** A resident sees the household, without delete on their own row; removing someone else is refused by the server. */
    @Test
    fun onlyTheOwnerRemovesResidents() {
        CommonRoutes.findOrCreateUser(backend, "9844400031", "+91").addProperty("name", "Owner Rao")
        // The signed-in user is made a resident under the other number, so the list shows that
        // owner's household.
        signedInUser("9844400032").apply { addProperty("user_type", "resident"); addProperty("owner", "9844400031") }
        val home = openHome()
        nav(home).navigate(R.id.residentsFragment)
        val list = shown<ResidentsFragment>(home)
        list.total("2 residents added")
        // The other number's row shows delete, while the signed-in user's own row does not.
        assertEquals(mapOf("Owner Rao" to true, "Asha Rao" to false), waitFor("rows") { list.rows().takeIf { it.size == 2 } })

        list.delete("Owner Rao")
        // Only the server's refusal appears after the delete is confirmed.
        waitForText(home, "Only the owner of the home can manage residents")
        // The owner's record is still in the backend after the refusal.
        assertNotNull(CommonRoutes.findUser(backend, "9844400031"))
    }
}
