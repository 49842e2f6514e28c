/*
 * Polls the payment status for the id stored in AppPreferences and moves to the success or failure
 * screen once the server reports a final state. startPolling builds a runnable and posts it on a
 * main-thread Handler, and the runnable asks the view model for the status. The observer of
 * transactionStatusResp then either finishes into a result activity or reposts the runnable after
 * the server's next poll delay. The Handler is cleared in onDestroy so that no poll runs after the
 * activity is gone.
 */
package com.sydarix.app.payment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.payment.network.model.payment.status.TransactionStatusResp
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class TransactionStatusActivity : BaseActivity() {

    private var couponCode: String? = null
    private val TAG: String = TransactionStatusActivity::class.java.simpleName
    /**
     * Created without a looper argument, so it uses the looper of the creating thread, which is
     * the main thread here.
     */
    private val updateHandler = Handler()
    /**
     * Delay in seconds before the next poll. It starts at 0, so the first poll runs as soon as the
     * main thread is free.
     */
    private var polling: Long = 0
    private var orderId = ""
    private var amount = ""
    private var paymentSource = ""
    private lateinit var runnable: Runnable

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_status)
        // ORDER_ID, AMOUNT and payment_source must be in the extras, and if any is missing the !!
        // throws and onCreate fails.
        orderId = intent.extras?.getString("ORDER_ID")!!
        amount = intent.extras?.getString("AMOUNT")!!
        paymentSource = intent.extras?.getString("payment_source")!!
        couponCode = intent.extras?.getString("coupon_code")
        if (couponCode != null) {
            Logger.e(TAG, couponCode.toString())
        } else {
            Logger.e(TAG, "couponCode null")
        }

        // Polling is posted before the observer is attached, but the runnable can only run after
        // onCreate returns on the same thread, so the observer is in place for the first result.
        startPolling()
        observeTransactionsSuccessResult()
    }

    private fun launchPaymentFailureActivity() {
        // getInt and getBoolean return 0 or false for absent keys, so these !! throw only when the
        // extras bundle itself is missing.
        Application56.onBoardingAnalytics.trackEvent(
            Events.PaymentFailed(
                orderId,
                amount,
                intent.extras?.getString("payment_source")!!,
                intent.extras?.getInt("total_months")!!,
                intent.extras?.getBoolean("has_backlogs")!!,
                null,
                couponCode
            )
        )
        startActivity(
            Intent(this, PaymentFailureActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // Finishing ends this screen, and onDestroy then clears any queued poll.
        finish()

    }

    private fun launchPaymentSuccessActivity() {
        Application56.onBoardingAnalytics.trackEvent(
            Events.PaymentSuccessful(
                orderId,
                amount,
                intent.extras?.getString("payment_source")!!,
                intent.extras?.getInt("total_months")!!,
                intent.extras?.getBoolean("has_backlogs")!!,
                couponCode
            )
        )

        // A second event records the subscription with the stored plan id and a fixed currency
        // code.
        Application56.onBoardingAnalytics.trackEvent(
            Events.Subscription(
                UserInfoLocal.getUserPlanId(),
                "INR"
            )
        )

        startActivity(
            Intent(this, PaymentSuccessActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
        )
        finish()
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume")
    }

    override fun onDestroy() {
        // Passing null removes every queued runnable and message, so a delayed poll cannot call
        // the view model after destruction.
        updateHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun observeTransactionsSuccessResult() {

        paymentViewModel.transactionStatusResp.observe(this,
            object : Observer<TransactionStatusResp> {
                // Only the first entry of data is read. Example: pending with
                // next_poll_time_in_sec 5 reposts the runnable after 5000 ms, and completed or
                // failed leave this screen. Any other status, or null data, queues nothing, so
                // polling stops.
                override fun onChanged(data: TransactionStatusResp?) {
                    hideProgressBar()
                    if (data != null) {
                        var status = data.data[0].status
                        if (status == Constants.TransactionStatus.completed.name) {
                            launchPaymentSuccessActivity()
                        } else if (status == Constants.TransactionStatus.pending.name) {
                            // A pending entry without a poll time makes this !! throw.
                            polling = data.data[0].next_poll_time_in_sec!!
                            updateHandler.postDelayed(runnable, polling * 1000)
                        } else if (status == Constants.TransactionStatus.failed.name) {
                            launchPaymentFailureActivity()
                        }
                        Logger.d(TAG, "Binded Camera Successfully")
                    } else {
                        Logger.d(TAG, "Failed to bind camera")
                    }
                }
            })
    }

    private fun startPolling() {
        runnable = Runnable {
            // When no payment id is stored, the runnable does nothing. Since only the observer
            // reposts it, no further poll is queued.
            if (!TextUtils.isEmpty(AppPreferences.getPaymentId())) {
                findViewById<AppCompatTextView>(R.id.txt_transaction_id).text =
                    AppPreferences.getPaymentId()
                AppPreferences.getPaymentId()?.let { paymentViewModel.transactionStatus(it) }

            }
        }
        updateHandler.postDelayed(runnable, polling * 1000)

    }
}
