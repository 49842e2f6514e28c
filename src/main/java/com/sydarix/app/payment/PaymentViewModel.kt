/*
 * Wraps the payment API calls and turns each result into a LiveData value that screens observe.
 * Each public call method enqueues one Retrofit call with a callback object kept in a field. That
 * callback posts either the response body or null into its own MutableLiveData, so observers learn
 * of both outcomes on the same stream. The initiate, success and failure calls send the user-token
 * headers from AppUtils, while the status call passes only the transaction id. The success and
 * failure reports take the initiate payment id, which a caller can also share through
 * initiatePaymentId.
 */
package com.sydarix.app.payment

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.payment.network.PaymentApiService
import com.sydarix.app.payment.network.model.payment.failure.PaymentFailureReq
import com.sydarix.app.payment.network.model.payment.failure.PaymentFailureResp
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentReq
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentResp
import com.sydarix.app.payment.network.model.payment.status.TransactionStatusResp
import com.sydarix.app.payment.network.model.payment.success.PaymentSuccessReq
import com.sydarix.app.payment.network.model.payment.success.PaymentSuccessResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentViewModel @Inject constructor(
    application: Application,
    private val paymentApiService: PaymentApiService
) : BaseViewModel(application) {

    val TAG: String = PaymentViewModel::class.java.simpleName

    /**
     * Holds an initiate payment id that a screen publishes, so other observers of this view model
     * can read it.
     */
    private val _initiatePaymentId = MutableLiveData<String>()
    val initiatePaymentId: LiveData<String> = _initiatePaymentId

    /**
     * Only the callback below writes each private MutableLiveData, and it is shown read-only
     * through the LiveData beside it. Null means the call failed or returned no body.
     */
    private val _initiatePaymentResp = MutableLiveData<InitiatePaymentResp>()
    val initiatePaymentResp: LiveData<InitiatePaymentResp> = _initiatePaymentResp

    private val _transactionStatusResp = MutableLiveData<TransactionStatusResp>()
    val transactionStatusResp: LiveData<TransactionStatusResp> = _transactionStatusResp

    private val _paymentSuccessResp = MutableLiveData<PaymentSuccessResp>()
    val paymentSuccessResp: LiveData<PaymentSuccessResp> = _paymentSuccessResp

    private val _paymentFailureResp = MutableLiveData<PaymentFailureResp>()
    val paymentFailureResp: LiveData<PaymentFailureResp> = _paymentFailureResp


    /**
     * postValue hands the value to the main thread, so this can be called from any thread. If
     * several ids are posted before that runs, observers see only the last one.
     */
    fun publishInitiatePaymentId(id: String) {
        _initiatePaymentId.postValue(id)
    }

    /**
     * The result arrives in transactionStatusResp. TransactionStatusActivity calls this again each
     * time a pending status sets its next poll.
     */
    fun transactionStatus(transactionId: String) {
        paymentApiService.transactionStatus(transactionId).enqueue(transactionStatusCallbacks)
    }

    /**
     * One callback instance serves every status call, so results of overlapping calls land in the
     * same LiveData in the order they complete.
     */
    private val transactionStatusCallbacks = object : Callback<TransactionStatusResp> {
        // Network or response-processing failures come here, and posting null lets observers stop
        // waiting.
        override fun onFailure(call: Call<TransactionStatusResp>, t: Throwable) {
            Logger.d("ApiResponse", "Failed to get transaction status")
            _transactionStatusResp.postValue(null)
        }

        override fun onResponse(
            call: Call<TransactionStatusResp>,
            response: Response<TransactionStatusResp>
        ) {
            // 200, 201 and 204 post the body. Any other code posts null, as a failed call does, so
            // observers still get a callback for it.
            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                Logger.i("ApiResponse", "Fetched transaction status successfully")
                // Retrofit gives no body for a 204, so that code always takes the null branch
                // below.
                val data: TransactionStatusResp? = response.body()
                if (data != null) {
                    _transactionStatusResp.postValue(data)
                } else {
                    _transactionStatusResp.postValue(null)
                    Logger.e("ApiResponse", "Error while fetching transaction status")
                }
            } else {
                _transactionStatusResp.postValue(null)
            }
        }
    }

    /**
     * Sends the request with the user-token headers, and the outcome is posted to
     * initiatePaymentResp.
     */
    fun initiatePayment(context: Context, initiatePaymentReq: InitiatePaymentReq) {
        paymentApiService.initiatePayment(
            AppUtils.getHeadersWithUserToken(),
            initiatePaymentReq
        ).enqueue(initiatePaymentCallbacks)
    }

    private val initiatePaymentCallbacks = object : Callback<InitiatePaymentResp> {
        override fun onFailure(call: Call<InitiatePaymentResp>, t: Throwable) {
            Logger.d("ApiResponse", "Failed to initiate payment")
            _initiatePaymentResp.postValue(null)
        }

        override fun onResponse(
            call: Call<InitiatePaymentResp>,
            response: Response<InitiatePaymentResp>
        ) {
            // This follows the same code rule as the status callback: other codes post null, so
            // an observer waiting on initiatePaymentResp stops waiting.
            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                Logger.i("ApiResponse", "Payment initiated  successfully")
                // For example, a 201 with a parsed body posts that body, while a 201 with an empty
                // body posts null and logs an error.
                val data: InitiatePaymentResp? = response.body()
                if (data != null) {
                    _initiatePaymentResp.postValue(data)
                } else {
                    _initiatePaymentResp.postValue(null)
                    Logger.e("ApiResponse", "Error while initiating payment")
                }
            } else {
                _initiatePaymentResp.postValue(null)
            }
        }
    }

    /**
     * Reports a completed payment against the initiate payment id, and the result goes to
     * paymentSuccessResp.
     */
    fun sendPaymentSuccess(
        initiatePaymentId: String,
        paymentSuccessReq: PaymentSuccessReq
    ) {
        paymentApiService.sendPaymentSuccess(
            AppUtils.getHeadersWithUserToken(),
            initiatePaymentId,
            paymentSuccessReq
        ).enqueue(sendPaymentSuccessCallbacks)
    }

    /**
     * Reports a failed payment against the initiate payment id, and the result goes to
     * paymentFailureResp.
     */
    fun sendPaymentFailure(
        initiatePaymentId: String,
        paymentFailureReq: PaymentFailureReq
    ) {
        paymentApiService.sendPaymentFailure(
            AppUtils.getHeadersWithUserToken(),
            initiatePaymentId,
            paymentFailureReq
        ).enqueue(sendPaymentFailureCallbacks)
    }

    private val sendPaymentFailureCallbacks =
        object : Callback<PaymentFailureResp> {
            override fun onFailure(call: Call<PaymentFailureResp>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to send state payment failure")
                _paymentFailureResp.postValue(null)
            }

            // Unlike the status and initiate callbacks, this accepts any HTTP code. Retrofit gives
            // no body for non-2xx codes, so a 500, for example, reaches the else branch and posts
            // null.
            override fun onResponse(
                call: Call<PaymentFailureResp>,
                response: Response<PaymentFailureResp>
            ) {
                Logger.i("ApiResponse", "Sent state payment failure successfully")
                val data: PaymentFailureResp? = response.body()
                if (data != null) {
                    _paymentFailureResp.postValue(data)
                } else {
                    _paymentFailureResp.postValue(null)
                    Logger.e("ApiResponse", "Error while sending state payment failure")
                }
            }

        }

    private val sendPaymentSuccessCallbacks =
        object : Callback<PaymentSuccessResp> {
            override fun onFailure(call: Call<PaymentSuccessResp>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to send state payment success")
                _paymentSuccessResp.postValue(null)
            }

            // Same rule as the failure callback: the body or null is posted whatever the status
            // code.
            override fun onResponse(
                call: Call<PaymentSuccessResp>,
                response: Response<PaymentSuccessResp>
            ) {
                Logger.i("ApiResponse", "Sent state payment success successfully")
                val data: PaymentSuccessResp? = response.body()
                if (data != null) {
                    _paymentSuccessResp.postValue(data)
                } else {
                    _paymentSuccessResp.postValue(null)
                    Logger.e("ApiResponse", "Error while sending state payment success")
                }
            }
        }
}
