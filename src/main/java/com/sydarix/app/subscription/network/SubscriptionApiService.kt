/*
 * Retrofit declarations for the payments backend: two GETs read subscription and transaction
 * details, and two POSTs extend a subscription through the coupons endpoint and start a payment.
 * Each method returns an unexecuted Call, so the caller chooses between execute and enqueue.
 */
package com.sydarix.app.subscription.network

import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentReq
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentResp
import com.sydarix.app.subscription.network.models.ExtendSubscriptionReq
import com.sydarix.app.subscription.network.models.SubscriptionDetailsResp
import com.sydarix.app.subscription.network.models.TransactionDetailsResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> from being exposed as a wildcard type, which Retrofit rejects for
 * parameter types.
 */
@JvmSuppressWildcards
interface SubscriptionApiService {

    @GET("/payments/v3/subscription")
    fun fetchSubscriptionDetails(@HeaderMap headers: Map<String, Any>): Call<SubscriptionDetailsResp>

    @GET("/payments/v1/transaction")
    fun fetchTransactionDetails(@HeaderMap headers: Map<String, Any>): Call<TransactionDetailsResp>

    @POST("/payments/v1/coupons/extend_subscription")
    fun extendSubscription(
        @Body request: ExtendSubscriptionReq,
        @HeaderMap headers: Map<String, Any> = AppUtils.headersWithUserToken
    ): Call<Any>

    @POST("/payments/v2/transaction")
    fun initiatePayment(
        @HeaderMap headers: Map<String, Any>,
        @Body initiatePaymentReq: InitiatePaymentReq
    ): Call<InitiatePaymentResp>
}
