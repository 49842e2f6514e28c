/*
 * Exercises the payment flow: the payment wall for an unpaid user, then the transaction-status
 * screen's polling. `transaction` adds a transaction for the shared phone to the backend, and
 * `AppPreferences.paymentId` says which one the status screen reads. Each `statusScreen` launch
 * starts polling at once. A pending result is polled again after a delay; a failed or completed
 * result starts the failure or success activity. The main looper is paused, so the test advances
 * it by hand to let the delayed poll run.
 */
package com.sydarix.app.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.CommonRoutes
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentTest : AppTest() {

    /**
     * Every transaction and user in this class uses this phone number.
     */
    private val phone = "9876500011"

    /** Payment wall: an unpaid user starting the app is stopped on the pending-payment screen. */
    @Test
    fun unpaidUserLandsOnPaymentWall() {
        // The user is signed in but unpaid, so launch must stop at the payment activity.
        signedInUser(phone, paid = false)
        val activity = follow(launchApp())
        assertTrue(activity is PaymentActivity)
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.payment_nav_host_fragment)!!
        // The pending-payment fragment is the first child of the payment nav host once it is
        // attached.
        waitFor("the pending-payment screen") { host.childFragmentManager.fragments.firstOrNull() as? PaymentPendingFragment }
        // The backend profile for this user also points to the payment wall screen.
        assertEquals("payment_wall", CommonRoutes.profile(CommonRoutes.findUser(backend, phone)).get("screen").asString)
    }

    /**
     * Adds a transaction with id "txn-" plus the status and returns the same object, so a test can
     * change its status later.
     */
    private fun transaction(status: String): JsonObject {
        val t = JsonObject()
        t.addProperty("id", "txn-$status")
        t.addProperty("phone", phone)
        t.addProperty("status", status)
        backend.collection("transactions").add(t)
        return t
    }

    private fun statusScreen(): TransactionStatusActivity {
        // The extras are the ones the status screen reads: order id, amount, where payment
        // started, months and whether backlogs exist.
        val intent = Intent(RuntimeEnvironment.getApplication(), TransactionStatusActivity::class.java)
            .putExtra("ORDER_ID", "order-1").putExtra("AMOUNT", "999.0").putExtra("payment_source", "side_menu")
            .putExtra("total_months", 1).putExtra("has_backlogs", false)
        return startActivity(intent) as TransactionStatusActivity
    }

    /**
     * Transaction status polling: a pending transaction is polled again after the delay the server
     * gives; failed opens the failure screen (try again goes back to payment), completed the
     * success screen (which restarts the app's routing).
     */
    @Test
    fun transactionStatusPollingBranches() {
        signedInUser(phone)
        val pending = transaction("pending")
        // Must be set before the screen starts, because its first poll reads this id.
        AppPreferences.paymentId = pending.get("id").asString
        val screen = statusScreen()
        waitFor("the first poll") { screen.paymentViewModel.transactionStatusResp.value }
        assertEquals("txn-pending", screen.findViewById<TextView>(R.id.txt_transaction_id).text.toString())
        // While the status is pending, no other activity is started.
        assertNull(shadowOf(screen).nextStartedActivity)

        // The provider reports the payment failed; the next poll, 5 s later, sees it.
        pending.addProperty("status", "failed")
        // Advances the paused main looper by 5 seconds, which runs the delayed second poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val failure = startActivity(nextActivity(screen)) as PaymentFailureActivity
        // The status screen finishes itself when it moves to the failure screen.
        assertTrue(screen.isFinishing)
        failure.findViewById<View>(R.id.btn_try_again).performClick()
        // Try again goes back to the payment activity.
        assertEquals(PaymentActivity::class.java.name, nextActivity(failure).component!!.className)

        // A completed transaction goes to the success screen on its first poll, with no wait.
        AppPreferences.paymentId = transaction("completed").get("id").asString
        val second = statusScreen()
        val success = startActivity(nextActivity(second)) as PaymentSuccessActivity
        success.findViewById<View>(R.id.btn_take_to_home).performClick()
        // Going home restarts at the splash activity, which runs the app's routing again.
        assertEquals(SplashActivity::class.java.name, nextActivity(success).component!!.className)
    }
}
