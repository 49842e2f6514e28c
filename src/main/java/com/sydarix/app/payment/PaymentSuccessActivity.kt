/*
 * Shows the payment-confirmed screen with a note that the invoice goes to the registered email.
 * Its home button resets the app-wide onboarding flag before restarting at SplashActivity.
 */
package com.sydarix.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.splash.SplashActivity
import com.google.android.material.button.MaterialButton

class PaymentSuccessActivity : BaseActivity(), View.OnClickListener {

    private val TAG = PaymentSuccessActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_success)
        init()
    }

    private fun init() {
        findViewById<MaterialButton>(R.id.btn_take_to_home).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.txt_transaction_number).text = "The invoice will be sent to your registered email-Id"
    }

    override fun onClick(v: View?) {
        if (v == findViewById<MaterialButton>(R.id.btn_take_to_home)) {

            // Clears Application56.isOnBoard before the splash screen starts, so code reading it
            // there sees false.
            if (Application56.isOnBoard) {
                Application56.isOnBoard = false
            }
            startActivity(Intent(this, SplashActivity::class.java))
            // finish() drops this screen, so Back cannot return to the confirmation.
            finish()
        }
    }
}
