/*
 * Covers renewing an ended subscription from the payment-due dialog and listing transaction
 * history, against the test backend. The renewal test follows one path: dialog, subscription
 * screen, monthly breakup, pay, transaction record, checkout, logged checkout error, and then the
 * transaction status screen. It ends by checking that the backend still reports the subscription
 * as ended. The history test seeds one completed and one pending transaction and checks that only
 * the completed one is listed.
 */
package com.sydarix.app.subscription

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.payment.TransactionStatusActivity
import com.sydarix.app.preferences.FirstTimePreferences
import backend.CommonRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SubscriptionTest : MenuScreens() {

    /**
     * Used both to sign in and as the phone on the seeded transactions, which ties those
     * transactions to the signed-in user.
     */
    private val phone = "9876500001"

    /**
     * Reads the text of the TextView with this id under this view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()


    /** Opens the subscription screen the way the side menu does. */
    private fun openSubscription(home: NewBottomBarActivity): SubscriptionFragment {
        // Navigates straight to the subscription screen with "side_menu" as the payment source.
        // Once the pay button reads "Pay ..." the payment breakup has loaded.
        nav(home).navigate(R.id.subscriptionFragment, bundleOf("payment_source" to "side_menu"))
        val screen = shown<SubscriptionFragment>(home)
        waitFor("the payment breakup") { screen.requireView().text(R.id.btn_pay).takeIf { it.startsWith("Pay ") } }
        return screen
    }

    /**
     * A user whose subscription has ended is stopped on home by the payment-due dialog,
     * renews from it with the month owed shown and broken up, and a payment attempt opens a
     * transaction and the checkout, which fails; the transaction's status screen follows and the
     * transaction stays pending: nothing marks the user paid.
     */
    @Test
    fun endedSubscriptionRenewsWithItsDuesAndAnAttemptLeavesItUnpaid() {
        val user = signedInUser(phone)
        // Ten days ago in milliseconds: 10 × 24 × 3600 × 1000 = 864,000,000 ms before now.
        val ended = System.currentTimeMillis() - 10L * 24 * 3600 * 1000
        user.getAsJsonObject("subscription").addProperty("end_time", ended)
        FirstTimePreferences.isSettingsSmartEye = false // offered on an earlier start
        val home = openHome()
        // Several dialogs can exist, so only one that is showing and has a pay-now button is
        // taken.
        val dialog = waitFor("the payment-due dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.btn_pay_now) != null } }
        dialog.findViewById<View>(R.id.btn_pay_now).performClick()

        val v = shown<SubscriptionFragment>(home).requireView()
        // The total is 999 for the new month plus 999 owed from before, 1998.
        waitFor("the renewal total") { v.text(R.id.btn_pay).takeIf { it == "Pay ₹1998" } }
        assertEquals("₹999", v.text(R.id.txt_subscription_amount))
        assertEquals("₹999", v.text(R.id.txt_previous_payment_due_amount))

        v.findViewById<View>(R.id.layout_pending_payments).performClick()
        val months = shown<BacklogPaymentFragment>(home).requireView().findViewById<RecyclerView>(R.id.rv_monthly_break_up)
        assertEquals(2, waitFor("the monthly breakup") { months.adapter?.itemCount?.takeIf { it > 0 } }) // one month and the total
        // Popping the back stack returns to the subscription screen, so v is again the view on
        // screen for the pay tap.
        nav(home).popBackStack()

        v.findViewById<View>(R.id.btn_pay).performClick()
        val txn = waitFor("a transaction") { backend.collection("transactions").firstOrNull() }
        // The amount is in the smallest currency unit: ₹1998 × 100 = 199800.
        assertEquals(199800L, txn.get("amount").asLong)
        // A Checkout log line ending in this transaction's order id shows that the checkout opened
        // for this very transaction.
        waitFor("the checkout opened") { ShadowLog.getLogsForTag("Checkout").lastOrNull { it.msg.endsWith(txn.get("order_id").asString) } }
        waitFor("its error") { ShadowLog.getLogsForTag("SubscriptionFragment").lastOrNull { it.msg.startsWith("onError: 2") } }
        // nextActivity(home) is the intent that home started after the error. Starting it gives
        // the status screen, while home is finishing.
        val status = startActivity(nextActivity(home)) as TransactionStatusActivity
        assertTrue(home.isFinishing)
        waitFor("the transaction's status") { status.findViewById<TextView>(R.id.txt_transaction_id).text.toString().takeIf { it == txn.get("id").asString } }
        assertEquals("pending", txn.get("status").asString)
        // The failed attempt changes nothing: the profile still says subscription_ended, with the
        // same end time.
        val profile = CommonRoutes.profile(CommonRoutes.findUser(backend, phone))
        assertEquals("subscription_ended", profile.get("screen").asString)
        assertEquals(ended, profile.get("subscription_end_time").asLong)
    }

    /** Transactions: the history lists the user's completed payments only. */
    @Test
    fun transactionHistoryListsCompletedPaymentsOnly() {
        signedInUser(phone)
        // Builds a transaction for this phone with a fixed amount and creation time, differing
        // only in id and status.
        fun txn(id: String, status: String) = JsonObject().apply {
            addProperty("id", id); addProperty("order_id", "order-$id"); addProperty("phone", phone)
            addProperty("amount", 99900L); addProperty("name", "Sydarix subscription")
            addProperty("status", status); addProperty("created_at", 1700000000000L)
        }
        backend.collection("transactions").add(txn("paid", "completed"))
        backend.collection("transactions").add(txn("open", "pending"))
        val home = openHome()
        openSubscription(home).requireView().findViewById<View>(R.id.txt_show_transaction_history).performClick()
        val v = shown<TransactionsFragment>(home).requireView()
        val list = v.findViewById<RecyclerView>(R.id.rv_transaction)
        waitFor("the transactions") { list.adapter?.itemCount?.takeIf { it > 0 } }
        // After waiting for a non-empty list, exactly one row remains, so the pending transaction
        // is left out.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.transaction_layout).visibility)
        waitFor("the row") { list.getChildAt(0) }
        // The single row shows the completed transaction's order id.
        assertEquals("order-paid", list.getChildAt(0).text(R.id.txt_order_value))
    }
}
