/*
 * Fragment inside PaymentActivity for a payment that is still pending. It gets its dependencies
 * from a payment subcomponent, reuses the activity's view model, and handles a back arrow, a retry
 * button and a call option on the bottom bar.
 */
package com.sydarix.app.payment

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.payment.di.PaymentComponent
import com.sydarix.app.utils.DeviceActions
import com.google.android.material.button.MaterialButton

class PaymentPendingFragment : BaseFragment(R.layout.fragment_payment_pending), View.OnClickListener {

    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var paymentComponent: PaymentComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new payment subcomponent is built and injected into this fragment on every attach.
        paymentComponent = (requireActivity().application as Application56).appComponent.paymentComponent().create()
        paymentComponent.inject(this@PaymentPendingFragment)
    }

    override fun init() {
        super.init()
        // Shares the activity's view model instance. The cast throws ClassCastException if the
        // host is not PaymentActivity.
        paymentViewModel = (requireActivity() as PaymentActivity).paymentViewModel
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_retry).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.bottom).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            // Delegates to the activity's back handling rather than popping the fragment directly.
            requireActivity().onBackPressed()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_retry)) {

        } else if (v == requireView().findViewById<RelativeLayout>(R.id.bottom)) {
            DeviceActions.call("5550100000")
        }
    }
}
