/*
 * Shows the stored payment id in the transaction status layout and shares the PaymentViewModel
 * held by its host PaymentActivity.
 */
package com.sydarix.app.payment

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.payment.di.PaymentComponent
import com.sydarix.app.preferences.AppPreferences

class TransactionStatusFragment : BaseFragment(R.layout.fragment_transaction_status),
    View.OnClickListener {

    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var paymentComponent: PaymentComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach builds a new payment subcomponent and injects this fragment from it.
        paymentComponent =
            (requireActivity().application as Application56).appComponent.paymentComponent()
                .create()
        paymentComponent.inject(this)
    }

    override fun init() {
        // The host must be PaymentActivity, and any other host makes this cast throw
        // ClassCastException.
        paymentViewModel = (requireActivity() as PaymentActivity).paymentViewModel

        // A null or empty id leaves the text as the layout sets it.
        if (!TextUtils.isEmpty(AppPreferences.getPaymentId())) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_transaction_id).text =
                AppPreferences.getPaymentId()
        }
    }

    override fun onClick(v: View?) {
    }
}
