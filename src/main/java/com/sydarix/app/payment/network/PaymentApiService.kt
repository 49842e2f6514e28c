/*
 * Retrofit interface for a payment on the server. initiatePayment opens a transaction, the
 * checkout result is then reported to success or failure under that transaction's id, and
 * transactionStatus reads the transaction back by id. Apart from transactionStatus, which defaults
 * to user-token headers, every call takes its headers from the caller.
 */
package com.sydarix.app.payment.network

import com.sydarix.app.payment.network.model.payment.failure.PaymentFailureReq
import com.sydarix.app.payment.network.model.payment.failure.PaymentFailureResp
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentReq
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentResp
import com.sydarix.app.payment.network.model.payment.status.TransactionStatusResp
import com.sydarix.app.payment.network.model.payment.success.PaymentSuccessReq
import com.sydarix.app.payment.network.model.payment.success.PaymentSuccessResp
import com.sydarix.app.utils.AppUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Keeps Kotlin from declaring the Map parameters with wildcard types, so Retrofit sees a plain Map
 * of String to Object.
 */
@JvmSuppressWildcards
interface PaymentApiService {
    @GET("/payments/v2/transaction/{transaction_id}")
    fun transactionStatus(
        @Path("transaction_id") transactionId: String,
        @HeaderMap headers: Map<String, Any> = AppUtils.getHeadersWithUserToken()
    ): Call<TransactionStatusResp>

    @POST("/payments/v2/transaction")
    fun initiatePayment(
        @HeaderMap headers: Map<String, Any>,
        @Body initiatePaymentReq: InitiatePaymentReq
    ): Call<InitiatePaymentResp>

    /**
     * The URL segment is still transaction_id; initiatePaymentId is only the Kotlin name of the
     * value that fills it.
     */
    @POST("/payments/v2/transaction/{transaction_id}/success")
    fun sendPaymentSuccess(
        @HeaderMap headers: Map<String, Any>,
        @Path("transaction_id") initiatePaymentId: String,
        @Body paymentSuccessReq: PaymentSuccessReq
    ): Call<PaymentSuccessResp>

    @POST("/payments/v2/transaction/{transaction_id}/failure")
    fun sendPaymentFailure(
        @HeaderMap headers: Map<String, Any>,
        @Path("transaction_id") initiatePaymentId: String,
        @Body paymentFailureReq: PaymentFailureReq
    ): Call<PaymentFailureResp>
}
