/*
 * Each step of the splash chain is a separate public method with its own LiveData, so the order of
 * steps is set by whoever calls them, not here. Server calls are enqueued through Retrofit and
 * remote config runs through a Firebase task; every result is published with postValue. Profile
 * fetch and token refresh share one errorResp stream. Logout is split in two: requestLogout ends
 * the server session, and logoutUser wipes the Firebase sign-in, stored user data and the local
 * database.
 */
package com.sydarix.app.splash

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.R
import com.sydarix.app.authentication.network.TemporaryTokenApiService
import com.sydarix.app.authentication.network.ValidatePhoneApiService
import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.bottombar.network.LogoutApiService
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.RefreshTokenReq
import com.sydarix.app.common.model.RefreshTokenResp
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.common.network.AddReferralApiService
import com.sydarix.app.common.network.RefreshApiService
import com.sydarix.app.common.network.UserProfileApiService
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Constants.RemoteConfigKeys
import com.sydarix.app.utils.Logger
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The splash screen's chain: remote config, whether a user is signed in, the profile (with token
 * refresh and logout on auth errors) and the temporary token for users not yet signed in.
 */
class SplashViewModel @Inject constructor(
    application: Application,
    private val firebaseAuth: FirebaseAuth,
    private val temporaryTokenApiService: TemporaryTokenApiService,
    private val validatePhoneApiService: ValidatePhoneApiService,
    private val userProfileApiService: UserProfileApiService,
    private val addReferralApiService: AddReferralApiService,
    private val refreshApiService: RefreshApiService,
    private val app56Database: App56Database,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val logoutApiService: LogoutApiService
) : BaseViewModel(application) {

    private val TAG = SplashViewModel::class.java.simpleName

    /**
     * The remote-config values the app reads later from AppPreferences.
     */
    private val storedRemoteConfigKeys = listOf(
        RemoteConfigKeys.LATEST_VERSION_OF_APP,
        RemoteConfigKeys.MIN_VERSION_OF_APP,
        RemoteConfigKeys.HOME_SCREEN_MAP_ZOOM,
        RemoteConfigKeys.HOME_SCREEN_MAP_RADIUS,
        RemoteConfigKeys.DISTANCE_TO_TRIGGER_SOS,
        RemoteConfigKeys.ONBOARDING_HOME_LOCATION_ZOOM,
        RemoteConfigKeys.GOOGLE_MAP_KEY,
        RemoteConfigKeys.RAZORPAY_KEY,
        RemoteConfigKeys.REMOTE_LOGOUT,
        RemoteConfigKeys.SHOULD_BY_PASS_SNAP_POINT_SERVICEABILITY
    )

    private val _remoteConfigState = MutableLiveData<Boolean>()
    val remoteConfigState: LiveData<Boolean> = _remoteConfigState

    private val _userExists = MutableLiveData<Boolean>()
    val userExists: LiveData<Boolean> = _userExists

    private val _profileResp = MutableLiveData<ProfileResp?>()
    val profileResp: LiveData<ProfileResp?> = _profileResp

    /**
     * Shared by fetchUserProfile and refreshToken, so the value alone does not show which call
     * failed; null means a network failure or an unreadable error body.
     */
    private val _errorResp = MutableLiveData<ErrorResp?>()
    val errorResp: LiveData<ErrorResp?> = _errorResp

    private val _refreshTokenResp = MutableLiveData<RefreshTokenResp?>()
    val refreshTokenResp: LiveData<RefreshTokenResp?> = _refreshTokenResp

    /**
     * Null both on a network failure and on a refused call, because a non-2xx response has no
     * body.
     */
    private val _temporaryTokenFetched = MutableLiveData<TemporaryTokenResponse?>()
    val temporaryTokenFetched: LiveData<TemporaryTokenResponse?> = _temporaryTokenFetched

    /**
     * The server's logout answer, or null when the request failed.
     */
    private val _logoutResp = MutableLiveData<Any?>()
    val logoutResp: LiveData<Any?> = _logoutResp

    /**
     * True once the user's local data is gone.
     */
    private val _logoutUser = MutableLiveData<Boolean>()
    val logoutUser: LiveData<Boolean> = _logoutUser

    /**
     * Loads the in-app defaults, fetches and activates, and keeps the values in AppPreferences.
     */
    fun fetchRemoteConfig(activity: Activity) {
        // The defaults give getString an in-app value for any key the server leaves unset; the
        // returned task is not awaited before the fetch starts.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Binding the listener to the activity removes it when the activity stops, so if the fetch
        // is still running then, remoteConfigState is never posted.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                // Values are stored only after a successful activation, with each key mapped to
                // its current string value.
                AppPreferences.storeRemoteConfig(
                    storedRemoteConfigKeys.associateWith { firebaseRemoteConfig.getString(it) }
                )
            } else {
                Logger.e(TAG, "Remote config fetch failed: ${task.exception?.message}")
            }
            // Posted on both outcomes, so the splash moves on whether or not the fetch worked.
            _remoteConfigState.postValue(task.isSuccessful)
        }
    }

    /**
     * A user exists when Firebase has a signed-in user and a user token is stored.
     */
    fun checkIfUserExist() {
        // Both checks must hold: a Firebase user with no stored token counts as absent, and so
        // does a stored token without a Firebase user.
        _userExists.postValue(
            firebaseAuth.currentUser != null
                    && UserInfoLocal.getUserToken() != UserInfoLocal.DATA_NOT_AVAILABLE
        )
    }

    /**
     * Posts the profile, or the error body of a refused call.
     */
    fun fetchUserProfile() {
        userProfileApiService.fetchUserProfile().enqueue(object : Callback<ProfileResp> {
            override fun onResponse(call: Call<ProfileResp>, response: Response<ProfileResp>) {
                val body = response.body()
                // A successful status with no body is passed to postError, which then finds no
                // error body and posts null.
                if (response.isSuccessful && body != null) {
                    _profileResp.postValue(body)
                } else {
                    postError(response)
                }
            }

            override fun onFailure(call: Call<ProfileResp>, t: Throwable) {
                Logger.e(TAG, "Profile fetch failed: ${t.message}")
                _errorResp.postValue(null)
            }
        })
    }

    fun refreshToken() {
        // The refresh token is read from UserInfoLocal when the request is built, so it must be
        // stored before this call.
        refreshApiService.refreshToken(RefreshTokenReq(UserInfoLocal.getRefreshToken()))
            .enqueue(object : Callback<RefreshTokenResp> {
                override fun onResponse(
                    call: Call<RefreshTokenResp>,
                    response: Response<RefreshTokenResp>
                ) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // This method does not store the new tokens; it only posts the response.
                        _refreshTokenResp.postValue(body)
                    } else {
                        postError(response)
                    }
                }

                override fun onFailure(call: Call<RefreshTokenResp>, t: Throwable) {
                    Logger.e(TAG, "Token refresh failed: ${t.message}")
                    _errorResp.postValue(null)
                }
            })
    }

    fun fetchTemporaryToken() {
        temporaryTokenApiService.fetchTemporaryToken()
            .enqueue(object : Callback<TemporaryTokenResponse> {
                override fun onResponse(
                    call: Call<TemporaryTokenResponse>,
                    response: Response<TemporaryTokenResponse>
                ) {
                    // The body is posted whatever the status, so a refused call arrives as null,
                    // just like a network failure.
                    _temporaryTokenFetched.postValue(response.body())
                }

                override fun onFailure(call: Call<TemporaryTokenResponse>, t: Throwable) {
                    Logger.e(TAG, "Temporary token failed: ${t.message}")
                    _temporaryTokenFetched.postValue(null)
                }
            })
    }

    /**
     * Ends the session on the server.
     */
    fun requestLogout() {
        logoutApiService.logout().enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // A success with an empty body is posted as Unit so it differs from null; for
                // example, a 204 gives Unit while a 401 gives null.
                _logoutResp.postValue(if (response.isSuccessful) response.body() ?: Unit else null)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _logoutResp.postValue(null)
            }
        })
    }

    /**
     * Signs out of Firebase and forgets the user's tokens, details and local database.
     */
    fun logoutUser() {
        // Firebase sign-out and clearing stored user data happen at once on the calling thread;
        // only the database wipe is moved off it.
        firebaseAuth.signOut()
        UserInfoLocal.clearAllData()
        // The database wipe runs on its own thread so the caller is not blocked, and its outcome
        // is posted from that thread.
        Thread {
            try {
                app56Database.clearAllTables()
                _logoutUser.postValue(true)
            } catch (e: Exception) {
                Logger.e(TAG, "Clearing the database failed: ${e.message}")
                // False means the tables may still hold data, even though the Firebase sign-out
                // and stored user data were already cleared above.
                _logoutUser.postValue(false)
            }
        }.start()
    }

    private fun postError(response: Response<*>) {
        // Gson throws on a missing error body or malformed JSON, and both cases become null.
        val errorResp = try {
            Gson().fromJson(response.errorBody()?.charStream(), ErrorResp::class.java)
        } catch (e: Exception) {
            null
        }
        // errorResp may be null here, so its code is read only through a safe call.
        Logger.e(TAG, "Call refused: ${response.code()} ${errorResp?.code}")
        _errorResp.postValue(errorResp)
    }
}
