/*
 * Sends the stored refresh token to RefreshApiService asynchronously and posts the outcome to one
 * LiveData: the parsed reply, or null for any failure.
 */
package com.sydarix.app.refresh

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.RefreshTokenReq
import com.sydarix.app.common.model.RefreshTokenResp
import com.sydarix.app.common.network.RefreshApiService
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Trades the stored refresh token for a new user token.
 */
class RefreshViewModel @Inject constructor(
    application: Application,
    private val refreshApiService: RefreshApiService
) : BaseViewModel(application) {

    private val TAG = RefreshViewModel::class.java.simpleName

    /**
     * The new tokens, or null when the refresh failed.
     */
    private val _refreshTokenResp = MutableLiveData<RefreshTokenResp?>()
    val refreshTokenResp: LiveData<RefreshTokenResp?> = _refreshTokenResp

    fun refreshToken() {
        // When no refresh token is stored, DATA_NOT_AVAILABLE is sent as the token.
        refreshApiService.refreshToken(RefreshTokenReq(UserInfoLocal.getRefreshToken()))
            .enqueue(object : Callback<RefreshTokenResp> {
                override fun onResponse(
                    call: Call<RefreshTokenResp>,
                    response: Response<RefreshTokenResp>
                ) {
                    // Retrofit gives a null body for non-2xx replies, so server errors and empty
                    // bodies both end up as null.
                    if (response.body() == null) Logger.e(TAG, "Refresh failed: ${response.code()}")
                    // postValue works from any thread; if two results post before the main thread
                    // runs, only the later one is delivered.
                    _refreshTokenResp.postValue(response.body())
                }

                override fun onFailure(call: Call<RefreshTokenResp>, t: Throwable) {
                    // Network errors and unreadable replies land here.
                    Logger.e(TAG, "Refresh failed: ${t.message}")
                    _refreshTokenResp.postValue(null)
                }
            })
    }
}
