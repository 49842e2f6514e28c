/*
 * Hosts the payment flow's layout and owns the injected PaymentViewModel. Fragments such as
 * PaymentPendingFragment take that view model from this activity instead of creating their own.
 */
package com.sydarix.app.payment

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.navigation.NavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.utils.Logger

import javax.inject.Inject

class PaymentActivity : BaseActivity() {

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    private val TAG = PaymentActivity::class.java.simpleName
    private var navController: NavController? = null
    private var profileResp: ProfileResp? = null

    private val intentExtras = bundleOf()
    var couponId: String? =  null
    var orderId = ""
    var amount = ""
    var transactionId = ""
    var paymentInProcess: Boolean? = false
    private var hasBackLog = false
    private var totalMonths = 0
    private var packageType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        // Injection happens before super.onCreate, which may recreate fragments that read
        // paymentViewModel from this activity.
        super.onCreate(savedInstanceState)
        Logger.d(TAG, "onCreate")
        setContentView(R.layout.activity_payment)
    }
}
