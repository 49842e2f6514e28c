/*
 * Fetches the coupon list and applies a chosen coupon through CouponsApiService, exposing each
 * outcome as a read-only LiveData backed by a private mutable one. Every callback path posts to
 * exactly one LiveData of a pair: the result on success, or an ErrorResp on failure, so a screen
 * observes both of each pair. Error replies become ErrorResp through errorOf, while transport
 * failures build one from the exception message.
 */
package com.sydarix.app.coupons

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.coupons.network.CouponsApiService
import com.sydarix.app.coupons.network.model.ApplyCouponReq
import com.sydarix.app.coupons.network.model.ApplyCouponResp
import com.sydarix.app.coupons.network.model.CouponsResp
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CouponsViewModel @Inject constructor(
    application: Application,
    private val couponsApiService: CouponsApiService
) : BaseViewModel(application) {

    companion object {
        val TAG: String = CouponsViewModel::class.java.simpleName
    }

    private val _coupons = MutableLiveData<List<CouponsResp.Coupon>>()
    val coupons: LiveData<List<CouponsResp.Coupon>> = _coupons

    private val _couponError = MutableLiveData<ErrorResp>()
    val couponError: LiveData<ErrorResp> = _couponError

    private val _applyCoupon = MutableLiveData<ApplyCouponResp.ApplyCoupon>()
    val applyCoupon: LiveData<ApplyCouponResp.ApplyCoupon> = _applyCoupon

    private val _applyCouponError = MutableLiveData<ErrorResp>()
    val applyCouponError: LiveData<ErrorResp> = _applyCouponError

    /**
     * Parses the error body as an ErrorResp; if there is no body, it is empty or it fails to
     * parse, falls back to a fixed message with the HTTP status. Example: a 500 with an empty
     * error body yields ErrorResp("Something went wrong", "500").
     */
    private fun errorOf(response: Response<*>): ErrorResp =
        response.errorBody()?.let { runCatching { Gson().fromJson(it.charStream(), ErrorResp::class.java) }.getOrNull() }
            ?: ErrorResp("Something went wrong", response.code().toString())

    fun fetchCoupons() {
        couponsApiService.fetchCoupons().enqueue(object : Callback<CouponsResp> {
            override fun onResponse(call: Call<CouponsResp>, response: Response<CouponsResp>) {
                val body = response.body()
                // A successful reply with no body, such as a 204, takes the error path; errorOf
                // then finds no error body and reports ErrorResp("Something went wrong", "204").
                if (response.isSuccessful && body != null) {
                    _coupons.postValue(body.data)
                } else {
                    _couponError.postValue(errorOf(response))
                }
            }

            override fun onFailure(call: Call<CouponsResp>, t: Throwable) {
                Logger.e(TAG, "Failed to fetch coupons")
                // There is no HTTP reply here, so the second ErrorResp argument is empty, and the
                // message falls back to fixed text when the exception has none.
                _couponError.postValue(ErrorResp(t.message ?: "Failed to fetch coupons", ""))
            }
        })
    }

    fun applyCoupon(couponName: String) {
        couponsApiService.applyCoupon(ApplyCouponReq(couponName)).enqueue(object : Callback<ApplyCouponResp> {
            override fun onResponse(call: Call<ApplyCouponResp>, response: Response<ApplyCouponResp>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    _applyCoupon.postValue(body.data)
                } else {
                    _applyCouponError.postValue(errorOf(response))
                }
            }

            override fun onFailure(call: Call<ApplyCouponResp>, t: Throwable) {
                Logger.e(TAG, "Failed to apply coupon")
                _applyCouponError.postValue(ErrorResp(t.message ?: "Failed to apply coupon", ""))
            }
        })
    }
}
