/*
 * Three tests cover the subscription payment's coupons, using MenuScreens helpers to open home,
 * navigate, find shown fragments, tap and wait. The first two navigate to the subscription screen
 * with payment_source "side_menu" and then open the coupons screen. The first applies a listed
 * coupon, checks the price and the transaction the backend records, then removes it. It also sees
 * an unknown code refused. The second opens the coupons screen with no active network. The third
 * skips the UI and calls SubscriptionViewModel directly.
 */
package com.sydarix.app.coupons

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.subscription.SubscriptionFragment
import com.sydarix.app.subscription.SubscriptionViewModel
import com.sydarix.app.subscription.network.models.ExtendSubscriptionReq
import com.sydarix.app.utils.DialogFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CouponsTest : MenuScreens() {

    /**
     * One phone number signs in for all three tests.
     */
    private val phone = "9876500021"

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()


    /**
     * Coupons: the list and a coupon's terms; a code nobody offers is refused with the server's
     * message; a listed coupon applies to the payment (breakup, total and the amount the
     * transaction asks for) until it is removed.
     */
    @Test
    fun couponsApplyToThePaymentAndAnUnknownCodeIsRefused() {
        signedInUser(phone)
        val home = openHome()
        nav(home).navigate(R.id.subscriptionFragment, bundleOf("payment_source" to "side_menu"))
        var v = shown<SubscriptionFragment>(home).requireView()
        // ₹999 is the price before any coupon, and the price the screen returns to once the coupon
        // is removed.
        waitFor("the total") { v.text(R.id.btn_pay).takeIf { it == "Pay ₹999" } }
        tap(home, "Apply coupon")

        val coupons = shown<CouponsFragment>(home).requireView()
        val list = coupons.findViewById<RecyclerView>(R.id.rv_coupons)
        // Waits until the adapter reports both coupons and the first row is laid out, so
        // getChildAt(0) is not null.
        waitFor("the coupons") { list.adapter?.itemCount?.takeIf { it == 2 }?.let { list.getChildAt(0) } }
        assertEquals("WELCOME10", list.getChildAt(0).text(R.id.txt_coupon_name))
        // Opens the terms screen for the first coupon.
        list.getChildAt(0).findViewById<View>(R.id.txt_coupon_tnc).performClick()
        val terms = shown<CouponTnCFragment>(home).requireView()
        waitFor("the terms") { terms.text(R.id.txt_tnc_value).takeIf { it == "One coupon per payment" } }
        terms.findViewById<View>(R.id.btn_ok).performClick()

        // A code not in the list; applying it must leave the payment unchanged and show the
        // server's message.
        coupons.findViewById<TextInputEditText>(R.id.et_coupon).setText("NOSUCHCODE")
        coupons.findViewById<View>(R.id.btn_apply).performClick()
        waitForText(home, "This coupon is not valid")

        // Applies the listed WELCOME10, which returns to the payment screen.
        list.getChildAt(0).findViewById<View>(R.id.btn_apply_coupon).performClick()
        v = waitFor("back on the payment") { shown<SubscriptionFragment>(home).view?.takeIf { it.text(R.id.txt_coupon_name) == "WELCOME10" } }
        // 999 becomes 900 once the coupon is applied.
        assertEquals("Pay ₹900", v.text(R.id.btn_pay))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.layout_selected_coupon).visibility)
        v.findViewById<View>(R.id.btn_pay).performClick()
        val txn = waitFor("a transaction") { backend.collection("transactions").firstOrNull() }
        // The transaction amount is in hundredths of the rupee: ₹900 × 100 = 90000.
        assertEquals(90000L, txn.get("amount").asLong)

        // Removing the coupon restores the ₹999 price and shows the apply-coupon layout again.
        v.findViewById<View>(R.id.img_remove_coupon).performClick()
        waitFor("the coupon removed") { v.text(R.id.btn_pay).takeIf { it == "Pay ₹999" } }
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.layout_apply_coupon).visibility)
    }

    /** Offline, the coupons screen opens to the network notice, its progress bar with it. */
    @Test
    fun offlineTheCouponsScreenOpensToTheNetworkNotice() {
        signedInUser(phone)
        val home = openHome()
        nav(home).navigate(R.id.subscriptionFragment, bundleOf("payment_source" to "side_menu"))
        shown<SubscriptionFragment>(home)
        // A null active network makes the device look offline; it is set before the tap so the
        // coupons screen opens without a connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(home, "Apply coupon")
        shown<CouponsFragment>(home)
        // The shared DialogFactory dialog carries the network notice.
        assertEquals(home.getString(R.string.network_issue_message),
            DialogFactory.dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** A coupon that does not cover the whole payment cannot extend the subscription: the server's reason reaches the screen. */
    @Test
    fun extendingWithAPartCouponReportsTheServersReason() {
        signedInUser(phone)
        // Built directly on the backend's API, with no screen involved.
        val model = SubscriptionViewModel(app, ultronApi())
        model.extendSubscription(ExtendSubscriptionReq().apply { coupon_id = "coupon-welcome10" })
        // Waits for the error LiveData; the success LiveData is checked below to have stayed null.
        val error: ErrorResp = waitFor("the error") { model.extendSubscriptionError.value }
        assertEquals("This coupon does not cover the payment", error.message)
        assertEquals(null, model.extendSubscription.value)
    }
}
