package com.sydarix.app.bottombar.viewmodel

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.Player.web.response.ResponseCommon
import com.Player.web.websocket.ClientCore
import com.sydarix.app.alert.network.models.CamerasResp
import com.sydarix.app.alert.network.models.DateTimeFilter
import com.sydarix.app.area.network.models.choose_location.ChooseLocation
import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.bottombar.network.BeatReportApiService
import com.sydarix.app.bottombar.network.FcmTokenApiService
import com.sydarix.app.bottombar.network.LogoutApiService
import com.sydarix.app.bottombar.network.TokenApiService
import com.sydarix.app.bottombar.network.UpgradeApiService
import com.sydarix.app.bottombar.network.VisitorApiService
import com.sydarix.app.bottombar.network.models.AutoSosReq
import com.sydarix.app.bottombar.network.models.HomeSettings
import com.sydarix.app.bottombar.network.models.HomeSettingsResp
import com.sydarix.app.bottombar.network.models.token.FcmTokenReq
import com.sydarix.app.bottombar.network.models.upgrade.ProfilePlanResp
import com.sydarix.app.bottombar.network.models.upgrade.UpgradeResp
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import com.sydarix.app.bottombar.network.models.visitor.VisitorStateReq
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.RefreshTokenReq
import com.sydarix.app.common.model.RefreshTokenResp
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.common.network.RefreshApiService
import com.sydarix.app.common.network.UserProfileApiService
import com.sydarix.app.coupons.network.model.ApplyCouponResp
import com.sydarix.app.coupons.network.model.CouponsResp
import com.sydarix.app.home.network.models.BeatReportResp
import com.sydarix.app.home.network.models.Guard
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.local.network.models.IssueType
import com.sydarix.app.localdb.App56Database
import com.sydarix.app.onboarding.network.model.CopyrightResponse
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.request.network.model.SecurityPackageResp
import com.sydarix.app.sdk.SdkHelper
import com.sydarix.app.sdk.interfaces.ClientCoreSetupCallbacks
import com.sydarix.app.sdk.interfaces.SdkLoginCallbacks
import com.sydarix.app.sos.network.models.SOSResp
import com.sydarix.app.subscription.network.models.Plan
import com.sydarix.app.subscription.network.models.SelectedPackage
import com.sydarix.app.subscription.network.models.SubscriptionDetailsResp
import com.sydarix.app.utils.AppInfo
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import com.sydarix.app.visitors.network.models.VisitorHistory
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The bottom-bar activity's view model, shared by every screen it hosts: the profile and home
 * settings, session upkeep (FCM token, token refresh, logout), visitor actions, the camera server
 * login, and the selections one screen hands to the next. Results are posted, so observers see
 * only the latest value.
 */
class NewBottomBarViewModel @Inject constructor(
    application: Application,
    private val firebaseAuth: FirebaseAuth,
    private val tokenApiService: TokenApiService,
    private val fcmTokenApiService: FcmTokenApiService,
    private val userProfileApiService: UserProfileApiService,
    private val app56Database: App56Database,
    private val sdkClientCore: ClientCore,
    private val upgradeApiService: UpgradeApiService,
    private val logoutApiService: LogoutApiService,
    private val refreshApiService: RefreshApiService,
    private val beatReportApiService: BeatReportApiService,
    private val visitorApiService: VisitorApiService
) : BaseViewModel(application) {

    /**
     * Used only by logoutUser's error log; the other methods log under the fixed "ApiResponse"
     * tag.
     */
    private val TAG = NewBottomBarViewModel::class.java.simpleName

    /*
    * Profile, settings and session
    * */

    private val _profileResp = MutableLiveData<ProfileResp>()
    /**
     * Fed both by fetchUserProfile and by publishFetchProfile, so observers get whichever was
     * posted last and cannot tell which source it came from.
     */
    val profileResp: LiveData<ProfileResp> = _profileResp

    private val _profilePlan = MutableLiveData<ProfilePlanResp.ProfilePlan>()
    /**
     * Carries only the inner plan, not the ProfilePlanResp envelope.
     */
    val profilePlan: LiveData<ProfilePlanResp.ProfilePlan> = _profilePlan

    private val _homeSettings = MutableLiveData<HomeSettings>()
    val homeSettings: LiveData<HomeSettings> = _homeSettings

    private val _errorResp = MutableLiveData<ErrorResp?>()
    /**
     * Shared error stream for the profile, plan, home-settings and token-refresh calls. A value
     * can be null when the error body is missing or does not parse, so observers must check it.
     */
    val errorResp: LiveData<ErrorResp?> = _errorResp

    /**
     * The new token pair, or nothing when the refresh failed (its error goes to errorResp).
     */
    private val _refreshTokenResp = MutableLiveData<RefreshTokenResp?>()
    val refreshTokenResp: LiveData<RefreshTokenResp?> = _refreshTokenResp

    private val _refreshTempToken = MutableLiveData<Boolean>()
    /**
     * true only after the new token and its expiry are both written to UserInfoLocal; false on an
     * error answer or a failed call.
     */
    val refreshTempToken: LiveData<Boolean> = _refreshTempToken

    private val _logoutResp = MutableLiveData<Any?>()
    val logoutResp: LiveData<Any?> = _logoutResp

    private val _logoutUser = MutableLiveData<Boolean>()
    val logoutUser: LiveData<Boolean> = _logoutUser

    private val _requestUpgrade = MutableLiveData<Boolean>()
    /**
     * Set by publishUpgrade, and reset to false by upgrade() as it sends the request.
     */
    val requestUpgrade: LiveData<Boolean> = _requestUpgrade

    /**
     * The upgrade request's answer, or null when it failed.
     */
    private val _upgradeResp = MutableLiveData<UpgradeResp?>()
    val upgradeResp: LiveData<UpgradeResp?> = _upgradeResp

    private val _autoSosEnabled = MutableLiveData<Boolean>()
    /**
     * Separate enabled and disabled streams let a screen tell which change succeeded. Both only
     * ever receive true, because every failure goes to autoSosUpdateError.
     */
    val autoSosEnabled: LiveData<Boolean> = _autoSosEnabled

    private val _autoSosDisabled = MutableLiveData<Boolean>()
    val autoSosDisabled: LiveData<Boolean> = _autoSosDisabled

    private val _autoSosUpdateError = MutableLiveData<ErrorResp?>()
    /**
     * Keeps the last auto-SOS failure until clearAutoSosUpdateError sets it back to null.
     * updateAutoSos never posts null here.
     */
    val autoSosUpdateError: LiveData<ErrorResp?> = _autoSosUpdateError

    private val _beatReportResp = MutableLiveData<BeatReportResp?>()
    /**
     * null when the call failed and also for any error code, because Retrofit gives no body for a
     * non-2xx answer.
     */
    val beatReportResp: LiveData<BeatReportResp?> = _beatReportResp

    /*
    * Visitors
    * */

    private val _visitorResponse = MutableLiveData<VisitorResponse>()
    /**
     * Posted only when a body arrives, so a failed lookup leaves the previous visitor in place.
     */
    val visitorResponse: LiveData<VisitorResponse> = _visitorResponse

    private val _allowVisitor = MutableLiveData<Boolean?>()
    /**
     * Nullable so that clearAllowVisitor can reset it; doNotAllowVisitor has no such reset and
     * keeps its last result.
     */
    val allowVisitor: LiveData<Boolean?> = _allowVisitor

    private val _doNotAllowVisitor = MutableLiveData<Boolean>()
    val doNotAllowVisitor: LiveData<Boolean> = _doNotAllowVisitor

    private val _selectedVisitorHistory = MutableLiveData<VisitorHistory?>()
    val selectedVisitorHistory: LiveData<VisitorHistory?> = _selectedVisitorHistory

    /*
    * Copy from the copyright call
    * */

    private val _homeRegistrationTitle = MutableLiveData<String>()
    /**
     * Filled only by a successful fetchOnBoardingCopyright; until then these hold no value and
     * their observers are not called.
     */
    val homeRegistrationTitle: LiveData<String> = _homeRegistrationTitle

    private val _homeRegistrationDescription = MutableLiveData<String>()
    val homeRegistrationDescription: LiveData<String> = _homeRegistrationDescription

    private val _homeRegistrationButtonTitle = MutableLiveData<String>()
    val homeRegistrationButtonTitle: LiveData<String> = _homeRegistrationButtonTitle

    private val _leadRequestTitle = MutableLiveData<String>()
    val leadRequestTitle: LiveData<String> = _leadRequestTitle

    private val _leadRequestDescription = MutableLiveData<String>()
    val leadRequestDescription: LiveData<String> = _leadRequestDescription

    private val _homeFormNameTitle = MutableLiveData<String>()
    val homeFormNameTitle: LiveData<String> = _homeFormNameTitle

    private val _homeFormEmailTitle = MutableLiveData<String>()
    val homeFormEmailTitle: LiveData<String> = _homeFormEmailTitle

    private val _homeFormEmailHint = MutableLiveData<String>()
    val homeFormEmailHint: LiveData<String> = _homeFormEmailHint

    private val _homeFormAddressTitle = MutableLiveData<String>()
    val homeFormAddressTitle: LiveData<String> = _homeFormAddressTitle

    private val _homeFormAddressPlaceHolder = MutableLiveData<String>()
    val homeFormAddressPlaceHolder: LiveData<String> = _homeFormAddressPlaceHolder

    private val _homeFormAreaTitle = MutableLiveData<String>()
    val homeFormAreaTitle: LiveData<String> = _homeFormAreaTitle

    private val _homeFormAreaPlaceHolder = MutableLiveData<String>()
    val homeFormAreaPlaceHolder: LiveData<String> = _homeFormAreaPlaceHolder

    private val _homeFormLandmarkTitle = MutableLiveData<String>()
    val homeFormLandmarkTitle: LiveData<String> = _homeFormLandmarkTitle

    private val _homeFormLandmarkPlaceHolder = MutableLiveData<String>()
    val homeFormLandmarkPlaceHolder: LiveData<String> = _homeFormLandmarkPlaceHolder

    /*
    * Security package copy (published by SecurityPackageViewModel)
    * */

    private val _spHeaderTitle = MutableLiveData<String>()
    val spHeaderTitle: LiveData<String> = _spHeaderTitle

    private val _spHeaderDescription = MutableLiveData<String>()
    val spHeaderDescription: LiveData<String> = _spHeaderDescription

    private val _spValidityTitle = MutableLiveData<String>()
    val spValidityTitle: LiveData<String> = _spValidityTitle

    private val _spValidityDescription = MutableLiveData<String>()
    val spValidityDescription: LiveData<String> = _spValidityDescription

    private val _spFeaturesTitle = MutableLiveData<String>()
    val spFeaturesTitle: LiveData<String> = _spFeaturesTitle

    private val _spFeaturesDescription = MutableLiveData<List<String>>()
    /**
     * Features and terms arrive as lists of lines, unlike the single strings of the other sp*
     * values.
     */
    val spFeaturesDescription: LiveData<List<String>> = _spFeaturesDescription

    private val _spTncTitle = MutableLiveData<String>()
    val spTncTitle: LiveData<String> = _spTncTitle

    private val _spTncDescription = MutableLiveData<List<String>>()
    val spTncDescription: LiveData<List<String>> = _spTncDescription

    /*
    * Screen state shared between the hosted screens
    * */

    private val _apartmentFirstTime = MutableLiveData<Boolean>()
    val apartmentFirstTime: LiveData<Boolean> = _apartmentFirstTime

    private val _softPaymentRemainder = MutableLiveData<Boolean>()
    val softPaymentRemainder: LiveData<Boolean> = _softPaymentRemainder

    private val _home = MutableLiveData<Boolean>()
    /**
     * true while the home screen shows the property, false while it shows the current location.
     */
    val home: LiveData<Boolean> = _home

    private val _currentLocation = MutableLiveData<Location>()
    val currentLocation: LiveData<Location> = _currentLocation

    private val _cameras = MutableLiveData<List<CamerasResp.Camera>>()
    val cameras: LiveData<List<CamerasResp.Camera>> = _cameras

    private val _cameraFilter = MutableLiveData<List<String>?>()
    val cameraFilter: LiveData<List<String>?> = _cameraFilter

    private val _dateTimeFilter = MutableLiveData<DateTimeFilter?>()
    val dateTimeFilter: LiveData<DateTimeFilter?> = _dateTimeFilter

    private val _chooseLocation = MutableLiveData<ChooseLocation?>()
    /**
     * publishChooseLocation(null) clears this, and observers of the non-null chooseLocation still
     * receive that null.
     */
    val chooseLocation: LiveData<ChooseLocation> = nonNull(_chooseLocation)

    private val _issueTypeSelected = MutableLiveData<IssueType?>()
    val issueTypeSelected: LiveData<IssueType?> = _issueTypeSelected

    private val _selectedIncident = MutableLiveData<Incident>()
    val selectedIncident: LiveData<Incident> = _selectedIncident

    private val _nearbyGuards = MutableLiveData<List<Guard>>()
    val nearbyGuards: LiveData<List<Guard>> = _nearbyGuards

    private val _sosResp = MutableLiveData<SOSResp>()
    val sosResp: LiveData<SOSResp> = _sosResp

    private val _additionalRequest = MutableLiveData<Boolean?>()
    /**
     * The same nullable-behind-non-null pattern as chooseLocation: publishAdditionalRequest(null)
     * reaches observers typed for Boolean.
     */
    val additionalRequest: LiveData<Boolean> = nonNull(_additionalRequest)

    private val _applyCoupon = MutableLiveData<ApplyCouponResp.ApplyCoupon?>()
    val applyCoupon: LiveData<ApplyCouponResp.ApplyCoupon> = nonNull(_applyCoupon)

    private val _selectedCoupon = MutableLiveData<CouponsResp.Coupon>()
    val selectedCoupon: LiveData<CouponsResp.Coupon> = _selectedCoupon

    private val _subscriptionDetailsResp = MutableLiveData<SubscriptionDetailsResp>()
    val subscriptionDetailsResp: LiveData<SubscriptionDetailsResp> = _subscriptionDetailsResp

    private val _currentPlan = MutableLiveData<Plan>()
    val currentPlan: LiveData<Plan> = _currentPlan

    private val _selectedPackage = MutableLiveData<SelectedPackage>()
    val selectedPackage: LiveData<SelectedPackage> = _selectedPackage

    private val _selectAlarm = MutableLiveData<DeviceAlarmsResp.DeviceAlarm>()
    val selectAlarm: LiveData<DeviceAlarmsResp.DeviceAlarm> = _selectAlarm

    private val _editAlarm = MutableLiveData<DeviceAlarmsResp.DeviceAlarm?>()
    val editAlarm: LiveData<DeviceAlarmsResp.DeviceAlarm?> = _editAlarm

    private val _eventActionOption = MutableLiveData<String>()
    val eventActionOption: LiveData<String> = _eventActionOption

    private val _faceOption = MutableLiveData<String>()
    val faceOption: LiveData<String> = _faceOption

    private val _cameraSettings = MutableLiveData<String>()
    val cameraSettings: LiveData<String> = _cameraSettings

    private val _cameraReviewStop = MutableLiveData<Boolean>()
    val cameraReviewStop: LiveData<Boolean> = _cameraReviewStop

    private val _landScapeCameraReviewStop = MutableLiveData<Boolean>()
    val landScapeCameraReviewStop: LiveData<Boolean> = _landScapeCameraReviewStop

    /**
     * Set once the camera client has found its server, so a later login skips the setup.
     */
    private var clientCoreSetUp = false

    /**
     * Exposes a value that may be cleared to null under a non-null type, for screens that observe
     * it with a non-null Observer and check the value themselves.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> nonNull(liveData: MutableLiveData<T?>): LiveData<T> = liveData as LiveData<T>

    /**
     * Parses the error body as ErrorResp. It returns null when there is no error body (as on any
     * 2xx) or when reading or parsing throws; for example, an HTML error page fails to parse and
     * gives null. Reading consumes the body stream, so each response can be parsed only once.
     */
    private fun errorOf(response: Response<*>): ErrorResp? =
        try {
            response.errorBody()?.charStream()?.let { Gson().fromJson(it, ErrorResp::class.java) }
        } catch (e: Exception) {
            null
        }

    /*
    * Profile
    * */

    fun publishFetchProfile(profileResp: ProfileResp) {
        _profileResp.postValue(profileResp)
    }

    fun fetchUserProfile() {
        userProfileApiService.fetchUserProfile().enqueue(object : Callback<ProfileResp> {
            override fun onResponse(call: Call<ProfileResp>, response: Response<ProfileResp>) {
                val body = response.body()
                // Success needs both a 2xx code and a body. A 2xx with an empty body takes the
                // else branch and posts null to errorResp, because a successful response has no
                // error body for errorOf to read.
                if (response.isSuccessful && body != null) {
                    _profileResp.postValue(body)
                } else {
                    Logger.e("ApiResponse", "Failed to fetch profile: ${response.code()}")
                    _errorResp.postValue(errorOf(response))
                }
            }

            // A transport failure is only logged, so neither profileResp nor errorResp changes.
            override fun onFailure(call: Call<ProfileResp>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch profile: ${t.message}")
            }
        })
    }

    fun fetchUserProfilePlan() {
        upgradeApiService.fetchProfilePlan().enqueue(object : Callback<ProfilePlanResp> {
            override fun onResponse(call: Call<ProfilePlanResp>, response: Response<ProfilePlanResp>) {
                // body() is non-null only for a 2xx, so error codes fall to the elvis branch. An
                // empty 2xx also ends there and posts null.
                response.body()?.let { _profilePlan.postValue(it.data) }
                    ?: _errorResp.postValue(errorOf(response))
            }

            override fun onFailure(call: Call<ProfilePlanResp>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch plan: ${t.message}")
            }
        })
    }

    fun fetchHomeSetting() {
        userProfileApiService.fetchHomeSettings().enqueue(object : Callback<HomeSettingsResp> {
            override fun onResponse(call: Call<HomeSettingsResp>, response: Response<HomeSettingsResp>) {
                // Same pattern as the plan fetch: a body posts its data, and anything else posts
                // the parsed error to errorResp.
                response.body()?.let { _homeSettings.postValue(it.data) }
                    ?: _errorResp.postValue(errorOf(response))
            }

            override fun onFailure(call: Call<HomeSettingsResp>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch home settings: ${t.message}")
            }
        })
    }

    /**
     * autoSos is "enabled"; the answer comes through autoSosEnabled, or autoSosUpdateError.
     */
    fun enableAutoSos(autoSos: String) {
        updateAutoSos(autoSos, _autoSosEnabled)
    }

    fun disableAutoSos(autoSos: String) {
        updateAutoSos(autoSos, _autoSosDisabled)
    }

    /**
     * Shared by enableAutoSos and disableAutoSos. The string is sent unchanged, only the stream
     * that gets true differs, and the body of a successful answer is ignored.
     */
    private fun updateAutoSos(autoSos: String, result: MutableLiveData<Boolean>) {
        userProfileApiService.updateAutoSos(AutoSosReq(autoSos)).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    result.postValue(true)
                } else {
                    // Falls back to a fixed message with an empty code when the error body cannot
                    // be parsed, so this branch always posts a non-null error.
                    _autoSosUpdateError.postValue(
                        errorOf(response) ?: ErrorResp("Failed to update Smart Eye", "")
                    )
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _autoSosUpdateError.postValue(ErrorResp("Failed to update Smart Eye", ""))
            }
        })
    }

    fun clearAutoSosUpdateError() {
        // Uses setValue, so it must be called on the main thread, and observers see the null at
        // once.
        _autoSosUpdateError.value = null
    }

    fun getBeatReport() {
        beatReportApiService.getBeatReport().enqueue(object : Callback<BeatReportResp> {
            override fun onResponse(call: Call<BeatReportResp>, response: Response<BeatReportResp>) {
                _beatReportResp.postValue(response.body())
            }

            override fun onFailure(call: Call<BeatReportResp>, t: Throwable) {
                // A transport failure also posts null, the same as an error answer, so observers
                // cannot tell the two apart.
                _beatReportResp.postValue(null)
            }
        })
    }

    /**
     * Stores this install's FCM token against the user. A null token is not sent.
     */
    fun sendFcmTokenToServer(token: String?) {
        token ?: return
        fcmTokenApiService.sendFcmToken(FcmTokenReq(token)).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Every answer, error codes included, is only logged; nothing is retried or
                // posted.
                Logger.d("ApiResponse", "FCM token sent: ${response.code()}")
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to send FCM token: ${t.message}")
            }
        })
    }

    fun refreshToken() {
        // Reads the refresh token from UserInfoLocal at call time. The new pair is only posted,
        // not stored here, so storing it is left to whoever observes refreshTokenResp.
        refreshApiService.refreshToken(RefreshTokenReq(UserInfoLocal.getRefreshToken()))
            .enqueue(object : Callback<RefreshTokenResp> {
                override fun onResponse(call: Call<RefreshTokenResp>, response: Response<RefreshTokenResp>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        _refreshTokenResp.postValue(body)
                    } else {
                        // A non-2xx or empty answer never reaches refreshTokenResp. When the body
                        // gives no usable error, the fallback carries the AUTH_TOKEN_INVALID code.
                        _errorResp.postValue(
                            errorOf(response)
                                ?: ErrorResp("Session ended", Constants.ApiErrorCode.AUTH_TOKEN_INVALID.name)
                        )
                    }
                }

                override fun onFailure(call: Call<RefreshTokenResp>, t: Throwable) {
                    Logger.e("ApiResponse", "Failed to refresh token: ${t.message}")
                    // Only a transport failure posts null here; error answers went to errorResp
                    // instead.
                    _refreshTokenResp.postValue(null)
                }
            })
    }

    /**
     * Ends the session on the server; logoutResp then carries the answer, or null on failure.
     */
    fun requestLogout() {
        logoutApiService.logout().enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // A successful answer with no body is posted as a new Any(), so null on this
                // stream always means the logout failed.
                _logoutResp.postValue(if (response.isSuccessful) response.body() ?: Any() else null)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _logoutResp.postValue(null)
            }
        })
    }

    /**
     * Logs out on this device: signs out of Firebase, forgets the stored user and empties the
     * local database. logoutUser then carries true, or false if clearing failed.
     */
    fun logoutUser() {
        // Runs on Dispatchers.IO so that the database clear stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The steps run in order and stop at the first exception. For example, if
            // clearAllTables throws, the Firebase sign-out, the stored user data and the camera
            // login flag have already been reset, yet logoutUser reports false.
            try {
                firebaseAuth.signOut()
                UserInfoLocal.clearAllData()
                AppPreferences.cameraLoggedIn = false
                app56Database.clearAllTables()
                _logoutUser.postValue(true)
            } catch (e: Exception) {
                Logger.e(TAG, "Logout failed: ${e.message}")
                _logoutUser.postValue(false)
            }
        }
    }

    fun publishUpgrade(upgrade: Boolean) {
        _requestUpgrade.postValue(upgrade)
    }

    fun upgrade() {
        // The flag is reset before the call, so it ends up false whatever the answer is.
        _requestUpgrade.postValue(false)
        upgradeApiService.requestUpgrade().enqueue(object : Callback<UpgradeResp> {
            override fun onResponse(call: Call<UpgradeResp>, response: Response<UpgradeResp>) {
                // Gives null both for an error code and for an empty 2xx; together with the
                // onFailure branch, observers cannot tell these cases apart.
                _upgradeResp.postValue(if (response.isSuccessful) response.body() else null)
            }

            override fun onFailure(call: Call<UpgradeResp>, t: Throwable) {
                _upgradeResp.postValue(null)
            }
        })
    }

    /*
    * Copy: the call answers 401 without a usable token, and then a temporary token is fetched;
    * refreshTempToken reports it, and the activity asks again.
    * */

    fun fetchOnBoardingCopyright() {
        tokenApiService.fetchOnBoardingCopyright().enqueue(object : Callback<CopyrightResponse?> {
            override fun onResponse(call: Call<CopyrightResponse?>, response: Response<CopyrightResponse?>) {
                val copyright = response.body()?.data
                // Only a 2xx carrying data posts the copy; a 401 falls through to a
                // temporary-token fetch, and every other outcome is only logged.
                if (response.isSuccessful && copyright != null) {
                    _homeRegistrationTitle.postValue(copyright.home_registration.title)
                    _homeRegistrationDescription.postValue(copyright.home_registration.description)
                    _homeRegistrationButtonTitle.postValue(copyright.home_registration.button_title)
                    _leadRequestTitle.postValue(copyright.lead_request.title)
                    _leadRequestDescription.postValue(copyright.lead_request.description)
                    _homeFormNameTitle.postValue(copyright.home_form.name_title)
                    _homeFormEmailTitle.postValue(copyright.home_form.email_title)
                    _homeFormEmailHint.postValue(copyright.home_form.email_hint)
                    _homeFormAddressTitle.postValue(copyright.home_form.address_title)
                    _homeFormAddressPlaceHolder.postValue(copyright.home_form.address_placeholder)
                    _homeFormAreaTitle.postValue(copyright.home_form.area_title)
                    _homeFormAreaPlaceHolder.postValue(copyright.home_form.area_placeholder)
                    _homeFormLandmarkTitle.postValue(copyright.home_form.landmark_title)
                    _homeFormLandmarkPlaceHolder.postValue(copyright.home_form.landmark_placeholder)
                } else if (response.code() == 401) {
                    fetchTemporaryToken()
                } else {
                    Logger.e("ApiResponse", "Error while fetching copyright")
                }
            }

            override fun onFailure(call: Call<CopyrightResponse?>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch copyright.")
            }
        })
    }

    private fun fetchTemporaryToken() {
        tokenApiService.fetchTemporaryToken().enqueue(object : Callback<TemporaryTokenResponse?> {
            override fun onResponse(call: Call<TemporaryTokenResponse?>, response: Response<TemporaryTokenResponse?>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The token and its expiry are stored before the signal is posted, so an
                    // observer reacting to true finds both already saved.
                    UserInfoLocal.storeTemporaryToken(body.data.token)
                    UserInfoLocal.storeTemporaryTokenExpireAt(body.data.expire_at)
                    _refreshTempToken.postValue(true)
                } else {
                    _refreshTempToken.postValue(false)
                }
            }

            override fun onFailure(call: Call<TemporaryTokenResponse?>, t: Throwable) {
                _refreshTempToken.postValue(false)
            }
        })
    }

    /*
    * Visitors
    * */

    fun getVisitorById(visitorId: String) {
        visitorApiService.getVisitorById(visitorId).enqueue(object : Callback<VisitorResponse> {
            override fun onResponse(call: Call<VisitorResponse>, response: Response<VisitorResponse>) {
                response.body()?.let { _visitorResponse.postValue(it) }
            }

            override fun onFailure(call: Call<VisitorResponse>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch visitor: ${t.message}")
            }
        })
    }

    fun allowVisitor(visitorStateReq: VisitorStateReq, visitorId: String) {
        updateVisitorState(visitorStateReq, visitorId, _allowVisitor)
    }

    /**
     * Both outcomes land in doNotAllowVisitor. The state that is sent comes entirely from the
     * caller's VisitorStateReq; neither method sets it.
     */
    fun doNotAllowVisitor(visitorStateReq: VisitorStateReq, visitorId: String) {
        updateVisitorState(visitorStateReq, visitorId, _doNotAllowVisitor)
    }

    /**
     * result is typed MutableLiveData<in Boolean> so that it accepts both the Boolean? stream of
     * allowVisitor and the Boolean stream of doNotAllowVisitor.
     */
    private fun updateVisitorState(
        visitorStateReq: VisitorStateReq,
        visitorId: String,
        result: MutableLiveData<in Boolean>
    ) {
        visitorApiService.updateVisitorState(visitorId, visitorStateReq).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Posts the HTTP success flag, so an error answer and a transport failure both
                // come out as false.
                result.postValue(response.isSuccessful)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                result.postValue(false)
            }
        })
    }

    fun clearAllowVisitor() {
        // setValue: must be called on the main thread.
        _allowVisitor.value = null
    }

    fun publishSelected(visitorHistory: VisitorHistory?) {
        _selectedVisitorHistory.postValue(visitorHistory)
    }

    /*
    * Camera server
    * */

    fun clientCoreReady(): Boolean = clientCoreSetUp

    /**
     * Points the camera client at its cloud server and asks for the best one; the answer comes
     * through callbacks on the main thread.
     */
    fun setupClientCore(context: Context, callbacks: ClientCoreSetupCallbacks) {
        // Falls back to an empty device id when the platform returns none.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        sdkClientCore.setupHost(
            context, Constants.Server.SERVER_ADDRESS, 0, deviceId, 0,
            Constants.Server.CUSTOM_FLAG, AppInfo.getAppVersion(), ""
        )
        // The reply arrives as a Message on the main looper, and its obj is cast to
        // ResponseCommon. Only response.h.e equal to 200 counts as success; a null obj, a null h,
        // or any other value reports failure.
        sdkClientCore.getCurrentBestServer(context, Handler(Looper.getMainLooper()) { msg ->
            val response = msg.obj as ResponseCommon?
            if (response?.h?.e == 200) {
                // Only ever set to true and never reset, so a later failed setup still leaves
                // clientCoreReady() true.
                clientCoreSetUp = true
                callbacks.onClientCoreSetupSuccessful(Constants.Server.SERVER_ADDRESS)
            } else {
                callbacks.onClientCoreSetupFailure("Failed to reach the camera server.")
            }
            // Returning true marks the message as handled, so the Handler does nothing more with
            // it.
            true
        })
    }

    /**
     * The camera account is the user's phone number.
     */
    fun loginToCameraServer(context: Context, callbacks: SdkLoginCallbacks) {
        // Falls back to an empty string when no number is stored, and passes the same value twice
        // to SdkHelper.loginToServer.
        val number = UserInfoLocal.getUserNumber() ?: ""
        SdkHelper.loginToServer(sdkClientCore, context, number, number, callbacks)
    }

    /*
    * Shared screen state
    * */

    fun publishApartmentFirstTime(apartmentFirstTime: Boolean) {
        _apartmentFirstTime.postValue(apartmentFirstTime)
    }

    fun publishSoftPaymentRemainder(show: Boolean) {
        // Uses setValue, unlike most publishers here, so it must be called on the main thread, and
        // observers see the value at once.
        _softPaymentRemainder.value = show
    }

    fun toggle(home: Boolean) {
        _home.postValue(home)
    }

    fun publishCurrentLocation(location: Location) {
        _currentLocation.postValue(location)
    }

    fun publishCameras(cameras: List<CamerasResp.Camera>) {
        _cameras.postValue(cameras)
    }

    fun publishCameraFilter(filter: List<String>?) {
        // Also uses setValue, as publishDateTimeFilter does: callers must be on the main thread,
        // and passing null clears the filter.
        _cameraFilter.value = filter
    }

    fun publishDateTimeFilter(dateTimeFilter: DateTimeFilter?) {
        _dateTimeFilter.value = dateTimeFilter
    }

    fun publishChooseLocation(chooseLocation: ChooseLocation?) {
        _chooseLocation.postValue(chooseLocation)
    }

    fun onIssueTypeSelected(issueType: IssueType?) {
        _issueTypeSelected.postValue(issueType)
    }

    fun publishSelectedIncident(incident: Incident) {
        _selectedIncident.postValue(incident)
    }

    fun publishNearbyGuards(guards: List<Guard>) {
        _nearbyGuards.postValue(guards)
    }

    fun publishSosResp(sosResp: SOSResp) {
        _sosResp.postValue(sosResp)
    }

    fun publishAdditionalRequest(sent: Boolean?) {
        _additionalRequest.postValue(sent)
    }

    fun publishApplyCoupon(applyCoupon: ApplyCouponResp.ApplyCoupon?) {
        _applyCoupon.postValue(applyCoupon)
    }

    fun publishSelectedCoupon(coupon: CouponsResp.Coupon) {
        _selectedCoupon.postValue(coupon)
    }

    fun publishSubscriptionDetails(subscriptionDetailsResp: SubscriptionDetailsResp) {
        _subscriptionDetailsResp.postValue(subscriptionDetailsResp)
    }

    fun publishCurrentPlan(plan: Plan) {
        _currentPlan.postValue(plan)
    }

    fun publishSelectedPackage(selectedPackage: SelectedPackage) {
        _selectedPackage.postValue(selectedPackage)
    }

    fun publishSelectedAlarm(alarm: DeviceAlarmsResp.DeviceAlarm) {
        _selectAlarm.postValue(alarm)
    }

    fun publishEditAlarm(alarm: DeviceAlarmsResp.DeviceAlarm?) {
        _editAlarm.postValue(alarm)
    }

    fun publishEventActionOption(option: String) {
        _eventActionOption.postValue(option)
    }

    fun publishFaceOption(option: String) {
        _faceOption.postValue(option)
    }

    fun publishCameraSettings(setting: String) {
        _cameraSettings.postValue(setting)
    }

    fun publishCameraReviewStop(stop: Boolean) {
        _cameraReviewStop.postValue(stop)
    }

    fun publishLandScapeCameraReviewStop(stop: Boolean) {
        _landScapeCameraReviewStop.postValue(stop)
    }

    /**
     * Spreads a security package's copy over the sp* values its screens observe.
     */
    fun publishSPData(data: SecurityPackageResp.Data) {
        // Each field goes to its own stream through a separate post; nothing combines them, so a
        // screen that needs the whole package must observe all eight.
        _spHeaderTitle.postValue(data.header.title)
        _spHeaderDescription.postValue(data.header.description)
        _spValidityTitle.postValue(data.validity.title)
        _spValidityDescription.postValue(data.validity.description)
        _spFeaturesTitle.postValue(data.features.title)
        _spFeaturesDescription.postValue(data.features.description)
        _spTncTitle.postValue(data.tnc.title)
        _spTncDescription.postValue(data.tnc.description)
    }
}
