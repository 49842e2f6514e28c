package com.sydarix.app.payment.di

import com.sydarix.app.payment.InitiatePaymentFragment
import com.sydarix.app.payment.PaymentPendingFragment
import com.sydarix.app.payment.TransactionStatusFragment
import dagger.Subcomponent

/**
 * The payment fragments take PaymentActivity's view model; this only fills their base members.
 */
@Subcomponent
interface PaymentComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): PaymentComponent
    }

    fun inject(fragment: PaymentPendingFragment)
    fun inject(fragment: InitiatePaymentFragment)
    fun inject(fragment: TransactionStatusFragment)
}
