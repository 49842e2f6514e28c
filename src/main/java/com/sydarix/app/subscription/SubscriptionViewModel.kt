/*
 * Holds the network state for subscription screens. Each public method enqueues a Retrofit call on
 * SubscriptionApiService, and the matching callback field posts the outcome into a private
 * MutableLiveData that is exposed read-only as LiveData. postValue works from whichever thread the
 * callbacks run on. The fetch callbacks post null both on failure and on an empty body, so
 * observers must read null as "no data". Extending a subscription reports success and errors on
 * two separate streams, and the clear methods reset the payment and error streams.
 */
package com.sydarix.app.subscription

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentReq
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentResp
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.subscription.network.SubscriptionApiService
import com.sydarix.app.subscription.network.models.ExtendSubscriptionReq
import com.sydarix.app.subscription.network.models.SubscriptionDetailsResp
import com.sydarix.app.subscription.network.models.TransactionDetailsResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionViewModel @Inject constructor(
    application: Application,
    private val subscriptionApiService: SubscriptionApiService
) : BaseViewModel(application) {

    /**
     * The backing fields are private, so only this ViewModel's callbacks write them, while
     * observers get the read-only LiveData views.
     */
    private var _transactionDetailsResp: MutableLiveData<TransactionDetailsResp> = MutableLiveData()
    val transactionDetailsResp: LiveData<TransactionDetailsResp> = _transactionDetailsResp

    private var _subscriptionDetailsResp: MutableLiveData<SubscriptionDetailsResp> =
        MutableLiveData()
    val subscriptionDetailsResp: LiveData<SubscriptionDetailsResp> = _subscriptionDetailsResp

    private var _initiatePaymentResp: MutableLiveData<InitiatePaymentResp> =
        MutableLiveData()
    val initiatePaymentResp: LiveData<InitiatePaymentResp> = _initiatePaymentResp

    private var _extendSubscription: MutableLiveData<Boolean> = MutableLiveData()
    val extendSubscription: LiveData<Boolean> = _extendSubscription

    private var _extendSubscriptionError: MutableLiveData<ErrorResp> = MutableLiveData()
    val extendSubscriptionError: LiveData<ErrorResp> = _extendSubscriptionError

    /**
     * LiveData keeps its last value and redelivers it to every new observer, so posting null stops
     * a handled payment response from being acted on again.
     */
    fun clearInitiatePayment() {
        _initiatePaymentResp.postValue(null)
    }

    /**
     * Resets the error stream the same way, so an error that has already been shown is not
     * redelivered to a later observer.
     */
    fun clearExtendSubscriptionError() {
        _extendSubscriptionError.postValue(null)
    }

    fun fetchSubscriptionDetails() {
        // This logs only whether a token is stored, never the token itself.
        Logger.d("ApiResponse", "User Token " + if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present")
        subscriptionApiService.fetchSubscriptionDetails(AppUtils.getHeadersWithUserToken())
            .enqueue(fetchSubscriptionDetailsCallback)
    }

    private val fetchSubscriptionDetailsCallback : Callback<SubscriptionDetailsResp> =
        object : Callback<SubscriptionDetailsResp> {

            // A network or conversion failure posts null instead of keeping the previous value, so
            // observers learn that the fetch ended without data.
            override fun onFailure(call: Call<SubscriptionDetailsResp>, t: Throwable) {
                t.printStackTrace()
                Logger.e("ApiResponse", "Failed to fetch SubscriptionDetails.")
                _subscriptionDetailsResp.postValue(null)
            }

            // onResponse runs for every HTTP status. For a non-2xx response Retrofit's body() is
            // null, so that response takes the else branch and posts null, the same as a missing
            // body.
            override fun onResponse(call: Call<SubscriptionDetailsResp>,
                                    response: Response<SubscriptionDetailsResp>) {
                Logger.i("ApiResponse", "Fetched SubscriptionDetails successfully")
                val address = response.body()
                if (address != null) {
                    _subscriptionDetailsResp.postValue(address)
                } else {
                    _subscriptionDetailsResp.postValue(null)
                    Logger.e("ApiResponse", "Empty SubscriptionDetails received")
                }
            }
        }

    fun fetchTransactionDetails() {
        Logger.d("ApiResponse", "User Token " + if (UserInfoLocal.userToken.isNullOrEmpty()) "missing" else "present")
        subscriptionApiService.fetchTransactionDetails(AppUtils.getHeadersWithUserToken())
            .enqueue(fetchTransactionDetailsCallback)
    }

    private val fetchTransactionDetailsCallback : Callback<TransactionDetailsResp> =
        object : Callback<TransactionDetailsResp> {

            // This mirrors the subscription-details callback: a failure and an empty body both
            // post null to transactionDetailsResp.
            override fun onFailure(call: Call<TransactionDetailsResp>, t: Throwable) {
                t.printStackTrace()
                Logger.e("ApiResponse", "Failed to fetch TransactionDetails.")
                _transactionDetailsResp.postValue(null)
            }

            override fun onResponse(
                call: Call<TransactionDetailsResp>,
                response: Response<TransactionDetailsResp>
            ) {
                Logger.i("ApiResponse", "Fetched TransactionDetails successfully")
                val transactionDetails = response.body()
                if (transactionDetails != null) {
                    _transactionDetailsResp.postValue(transactionDetails)
                } else {
                    _transactionDetailsResp.postValue(null)
                    Logger.e("ApiResponse", "Empty TransactionDetails received")
                }
            }
        }

    /**
     * The result arrives through initiatePaymentCallbacks and is posted to initiatePaymentResp.
     */
    fun initiatePayment(context: Context, initiatePaymentReq: InitiatePaymentReq) {
        subscriptionApiService.initiatePayment(AppUtils.getHeadersWithUserToken(), initiatePaymentReq)
            .enqueue(initiatePaymentCallbacks)
    }

    private val initiatePaymentCallbacks : Callback<InitiatePaymentResp> =
        object : Callback<InitiatePaymentResp> {
            // Unlike the fetch callbacks, this one does not print the throwable; it only logs a
            // debug line before posting null.
            override fun onFailure(call: Call<InitiatePaymentResp>, t: Throwable) {
                Logger.d("ApiResponse", "Failed to initiate payment")
                _initiatePaymentResp.postValue(null)
            }

            override fun onResponse(
                call: Call<InitiatePaymentResp>,
                response: Response<InitiatePaymentResp>
            ) {
                // Only 200, 201 and 204 count as success. A 204 response carries no body, so it
                // reaches the else branch and posts null, just like a failed request.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    Logger.i("ApiResponse", "Payment initiated  successfully")
                    val initiatePaymentResp = response.body()
                    if (initiatePaymentResp != null) {
                        _initiatePaymentResp.postValue(initiatePaymentResp)
                    } else {
                        _initiatePaymentResp.postValue(null)
                        Logger.e("ApiResponse", "Error while initiating payment")
                    }
                }
            }
        }

    /**
     * This call takes only the request object, with no headers argument. The outcome is split
     * between extendSubscription and extendSubscriptionError.
     */
    fun extendSubscription(request: ExtendSubscriptionReq) {
        subscriptionApiService.extendSubscription(request)
            .enqueue(extendSubscriptionCallbacks)
    }

    /**
     * The callback is typed Callback<Any> because a successful response's body is never read; only
     * the status code decides the result.
     */
    private val extendSubscriptionCallbacks : Callback<Any> =
        object : Callback<Any> {

            // A transport failure is recorded to Crashlytics and turned into a generic ErrorResp
            // with an empty second field, so observers still get a non-null error.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t)
                _extendSubscriptionError.postValue(
                    ErrorResp(
                        "Something went wrong ",
                        ""
                    )
                )
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // These are the same success codes used for initiatePayment. Any other code, such
                // as 400 or 500, goes to the error-body parsing below.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    // Successful subscription request
                    _extendSubscription.postValue(true)
                } else {
                    // Parse the error body
                    val gson = Gson()
                    try {
                        // The TypeToken gives Gson the concrete ErrorResp type to build from the
                        // error JSON.
                        val type: Type = object : TypeToken<ErrorResp>() {}.type
                        // Each of these cases throws and lands in the catch below: a null
                        // errorBody() fails the !!, malformed JSON fails inside Gson, and an empty
                        // body makes fromJson return null, which the non-null cast rejects.
                        val error = gson.fromJson(
                            response.errorBody()!!

                                .charStream(),
                            type
                        ) as ErrorResp
                        _extendSubscriptionError.postValue(
                            error
                        )
                    } catch (e: java.lang.Exception) {
                        // A parse failure is recorded and replaced with the same generic ErrorResp
                        // used in onFailure, so every non-success response puts a value on the
                        // error stream.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        _extendSubscriptionError.postValue(
                            ErrorResp(
                                "Something went wrong ",
                                ""
                            )
                        )
                    }
                }
            }
        }
}
