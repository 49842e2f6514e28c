package com.sydarix.app.payment

import android.content.Context
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.payment.di.PaymentComponent

/**
 * Shown while a payment is being opened; the checkout itself runs from the subscription screen.
 */
class InitiatePaymentFragment : BaseFragment(R.layout.fragment_initiate_payment) {

    private lateinit var paymentComponent: PaymentComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        paymentComponent = (requireActivity().application as Application56).appComponent.paymentComponent().create()
        paymentComponent.inject(this)
    }
}
