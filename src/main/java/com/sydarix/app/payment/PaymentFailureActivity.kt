/*
 * Shows the failed-payment screen with two actions. Retrying reopens PaymentActivity at its
 * initiate screen and closes this one, and tapping the bottom bar places a phone call through
 * DeviceActions.
 */
package com.sydarix.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.utils.DeviceActions
import com.google.android.material.button.MaterialButton

class PaymentFailureActivity : BaseActivity(), View.OnClickListener {

    private val TAG = PaymentFailureActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_failure)
        init()
    }

    private fun init() {
        findViewById<MaterialButton>(R.id.btn_try_again).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.bottom).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click is matched by comparing the clicked view with a fresh findViewById lookup of
        // each id.
        if (v == findViewById<MaterialButton>(R.id.btn_try_again)) {
            val intent = Intent(this, PaymentActivity::class.java)
            intent.putExtra("screen_name", "initiate")
            // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition, and finish() keeps this screen
            // off the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
            finish()
        } else if (v == findViewById<RelativeLayout>(R.id.bottom)) {
            DeviceActions.call("5550100000")
        }
    }
}
