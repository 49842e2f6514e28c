/*
 * Holds the onboarding flow's state as LiveData: display strings fetched from a server copy
 * endpoint, the chosen feature and plan, and request objects being filled in for home registration
 * and home location. Callers start fetchOnBoardingCopyright, and its callback spreads one response
 * across dozens of text fields. A 401 there starts fetchTemporaryToken, whose result is stored in
 * UserInfoLocal and signalled through refreshTempToken. Selecting a home-type feature creates
 * fresh request objects, which later update calls change in place and post again. All writes use
 * postValue, so a later call reading .value sees a write only after the main thread has dispatched
 * it.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.onboarding.network.model.CopyrightResponse
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.network.model.FeaturePlan
import com.sydarix.app.onboarding.network.model.HomeLocationReq
import com.sydarix.app.onboarding.network.model.RegisterHomeUserReq
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the Application for BaseViewModel and the API service by injection. The service supplies
 * the Retrofit Call objects for the copy request and the temporary-token request.
 */
class OnBoardingViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService
) :
    BaseViewModel(application) {

    /**
     * Used as the log tag when the home registration request is logged after a map location
     * update.
     */
    val TAG: String = OnBoardingViewModel::class.java.simpleName

    private val _progressDialog = MutableLiveData<Boolean>()
    /**
     * Each value below follows the same pattern: a private MutableLiveData that only this class
     * writes, and a read-only LiveData getter that exposes it, so views can observe it but cannot
     * post to it.
     */
    val progressDialog: LiveData<Boolean>
        get() = _progressDialog

    /*
    * Onboarding
    * */

    private val _headerTitle = MutableLiveData<String>()
    /**
     * Filled from data.zones.header_title of the copy response. The other string pairs below are
     * filled the same way from their matching response sections.
     */
    val headerTitle: LiveData<String>
        get() = _headerTitle

    private val _featureListHeaderTitle = MutableLiveData<String>()
    val featureListHeaderTitle: LiveData<String>
        get() = _featureListHeaderTitle

    /*
    * Personal
    * */

    private val _personalRegistrationTitle = MutableLiveData<String>()
    val personalRegistrationTitle: LiveData<String>
        get() = _personalRegistrationTitle

    private val _personalRegistrationDescription = MutableLiveData<String>()
    val personalRegistrationDescription: LiveData<String>
        get() = _personalRegistrationDescription

    private val _personalRegistrationButtonTitle = MutableLiveData<String>()
    val personalRegistrationButtonTitle: LiveData<String>
        get() = _personalRegistrationButtonTitle

    private val _personalFormNameTitle = MutableLiveData<String>()
    val personalFormNameTitle: LiveData<String>
        get() = _personalFormNameTitle

    private val _personalFormEmailTitle = MutableLiveData<String>()
    val personalFormEmailTitle: LiveData<String>
        get() = _personalFormEmailTitle

    private val _personalFormEmailHint = MutableLiveData<String>()
    val personalFormEmailHint: LiveData<String>
        get() = _personalFormEmailHint

    private val _searchPlaceHolder = MutableLiveData<String>()
    val searchPlaceHolder: LiveData<String>
        get() = _searchPlaceHolder

    private val _buttonTitle = MutableLiveData<String>()
    val buttonTitle: LiveData<String>
        get() = _buttonTitle

    private val _guardCountTitle = MutableLiveData<String>()
    val guardCountTitle: LiveData<String>
        get() = _guardCountTitle

    private val _serviceabilityButtonTitle = MutableLiveData<String>()
    val serviceabilityButtonTitle: LiveData<String>
        get() = _serviceabilityButtonTitle

    private val _serviceabilityMessage = MutableLiveData<String>()
    val serviceabilityMessage: LiveData<String>
        get() = _serviceabilityMessage

    /**
     * Read back by publishSelectedFeaturePlan to decide whether a chosen plan belongs on the home
     * registration request.
     */
    private val _selectedFeature = MutableLiveData<Feature>()
    val selectedFeature: LiveData<Feature>
        get() = _selectedFeature

    private val _selectedFeaturePlan = MutableLiveData<FeaturePlan>()
    val selectedFeaturePlan: LiveData<FeaturePlan>
        get() = _selectedFeaturePlan

    /**
     * True only when a 200 or 201 token response had a body and its token and expiry were stored.
     * False for any other status, an empty body or a network failure.
     */
    private val _refreshTempToken = MutableLiveData<Boolean>()
    val refreshTempToken: LiveData<Boolean>
        get() = _refreshTempToken

    private val _apartmentFormNameTitle = MutableLiveData<String>()
    val apartmentFormNameTitle: LiveData<String>
        get() = _apartmentFormNameTitle

    private val _apartmentFormEmailTitle = MutableLiveData<String>()
    val apartmentFormEmailTitle: LiveData<String>
        get() = _apartmentFormEmailTitle

    private val _apartmentFormNumberOfFlatsTitle = MutableLiveData<String>()
    val apartmentFormNumberOfFlatsTitle: LiveData<String>
        get() = _apartmentFormNumberOfFlatsTitle

    private val _apartmentFormArea = MutableLiveData<String>()
    val apartmentFormArea: LiveData<String>
        get() = _apartmentFormArea

    private val _apartmentFormHeaderTitle = MutableLiveData<String>()
    val apartmentFormHeaderTitle: LiveData<String>
        get() = _apartmentFormHeaderTitle

    /**
     * The copy callback never posts this one as null: if the server leaves it out, the callback
     * posts a fixed English label instead.
     */
    private val _apartmentFormButtonTitle = MutableLiveData<String>()
    val apartmentFormButtonTitle: LiveData<String>
        get() = _apartmentFormButtonTitle

    private val _apartmentLeadTitle = MutableLiveData<String>()
    val apartmentLeadTitle: LiveData<String>
        get() = _apartmentLeadTitle

    private val _apartmentLeadDescription = MutableLiveData<String>()
    val apartmentLeadDescription: LiveData<String>
        get() = _apartmentLeadDescription

    private val _apartmentLeadButtonTitle = MutableLiveData<String>()
    val apartmentLeadButtonTitle: LiveData<String>
        get() = _apartmentLeadButtonTitle

    private val _addressHeaderTitle = MutableLiveData<String>()
    val addressHeaderTitle: LiveData<String>
        get() = _addressHeaderTitle

    private val _addressSearchPlaceHolder = MutableLiveData<String>()
    val addressSearchPlaceHolder: LiveData<String>
        get() = _addressSearchPlaceHolder

    private val _addressNonServiceableMessage = MutableLiveData<String>()
    val addressNonServiceableMessage: LiveData<String>
        get() = _addressNonServiceableMessage

    private val _addressNotifyButtonTitle = MutableLiveData<String>()
    val addressNotifyButtonTitle: LiveData<String>
        get() = _addressNotifyButtonTitle

    private val _addressSnapRoadTitle = MutableLiveData<String>()
    val addressSnapRoadTitle: LiveData<String>
        get() = _addressSnapRoadTitle

    private val _addressButtonTitle = MutableLiveData<String>()
    val addressButtonTitle: LiveData<String>
        get() = _addressButtonTitle

    /*
    * Home
    * */

    private val _homeFormHeaderTitle = MutableLiveData<String>()
    val homeFormHeaderTitle: LiveData<String>
        get() = _homeFormHeaderTitle

    private val _homeFormNameTitle = MutableLiveData<String>()
    val homeFormNameTitle: LiveData<String>
        get() = _homeFormNameTitle

    private val _homeFormEmailTitle = MutableLiveData<String>()
    val homeFormEmailTitle: LiveData<String>
        get() = _homeFormEmailTitle

    private val _homeFormEmailHint = MutableLiveData<String>()
    val homeFormEmailHint: LiveData<String>
        get() = _homeFormEmailHint

    private val _homeFormAddressTitle = MutableLiveData<String>()
    val homeFormAddressTitle: LiveData<String>
        get() = _homeFormAddressTitle

    private val _homeFormAddressPlaceHolder = MutableLiveData<String>()
    val homeFormAddressPlaceHolder: LiveData<String>
        get() = _homeFormAddressPlaceHolder

    private val _homeFormAreaTitle = MutableLiveData<String>()
    val homeFormAreaTitle: LiveData<String>
        get() = _homeFormAreaTitle

    private val _homeFormAreaPlaceHolder = MutableLiveData<String>()
    val homeFormAreaPlaceHolder: LiveData<String>
        get() = _homeFormAreaPlaceHolder

    private val _homeFormLandmarkTitle = MutableLiveData<String>()
    val homeFormLandmarkTitle: LiveData<String>
        get() = _homeFormLandmarkTitle

    private val _homeFormLandmarkPlaceHolder = MutableLiveData<String>()
    val homeFormLandmarkPlaceHolder: LiveData<String>
        get() = _homeFormLandmarkPlaceHolder

    private val _homeFormLocalityTitle = MutableLiveData<String>()
    val homeFormLocalityTitle: LiveData<String>
        get() = _homeFormLocalityTitle

    private val _homeFormButtonTitle = MutableLiveData<String>()
    val homeFormButtonTitle: LiveData<String>
        get() = _homeFormButtonTitle

    /**
     * Only publishSelectedFeature creates this object, and only for a home feature.
     * publishSelectedFeaturePlan and both updateHomeUserProfileReq overloads change this same
     * object and post it again. Until a home feature has been chosen, those updates post null.
     */
    private val _registerHomeUserReq = MutableLiveData<RegisterHomeUserReq>()
    val registerHomeUserReq: LiveData<RegisterHomeUserReq>
        get() = _registerHomeUserReq

    private val _homeLeadFormNameTitle = MutableLiveData<String>()
    val homeLeadFormNameTitle: LiveData<String>
        get() = _homeLeadFormNameTitle

    private val _homeLeadFormEmailTitle = MutableLiveData<String>()
    val homeLeadFormEmailTitle: LiveData<String>
        get() = _homeLeadFormEmailTitle

    private val _homeLeadFormHeaderTitle = MutableLiveData<String>()
    val homeLeadFormHeaderTitle: LiveData<String>
        get() = _homeLeadFormHeaderTitle

    private val _homeLeadFormButtonTitle = MutableLiveData<String>()
    val homeLeadFormButtonTitle: LiveData<String>
        get() = _homeLeadFormButtonTitle

    /**
     * Created alongside registerHomeUserReq for a home feature and carries the same feature_id.
     * updateHomeLocationReq later adds coordinates to it.
     */
    private val _homeLocationReq = MutableLiveData<HomeLocationReq>()
    val homeLocationReq: LiveData<HomeLocationReq>
        get() = _homeLocationReq

    /**
     * Callers set this through publishLocalityId. This class never reads it;
     * updateHomeUserProfileReq takes its locality id as a parameter instead.
     */
    private val _localityId = MutableLiveData<String>()
    val localityId: LiveData<String>
        get() = _localityId

    private val _zoneName = MutableLiveData<String>()
    val zoneName: LiveData<String>
        get() = _zoneName

    private val _profileResp = MutableLiveData<ProfileResp>()
    val profileResp: LiveData<ProfileResp>
        get() = _profileResp


    /**
     * Accepts null, which is posted as-is and clears the observed zone name.
     */
    fun publishZoneName(name: String?) {
        _zoneName.postValue(name)
    }

    /**
     * Only posts the id for observers; it is not copied into either request object here.
     */
    fun publishLocalityId(localityId: String) {
        _localityId.postValue(localityId)
    }

    /**
     * Lets a caller share an already fetched profile through profileResp. No request is made here.
     */
    fun publishFetchProfile(profileResp: ProfileResp) {
        _profileResp.postValue(profileResp)
    }

    /**
     * Enqueues the request asynchronously; the result arrives in fetchOnBoardingCopyrightCallback.
     * postValue is used there so the update works whichever thread runs the callback.
     */
    fun fetchOnBoardingCopyright() {
        val fetchAreaCall = onBoardingApiService.fetchOnBoardingCopyright()
        fetchAreaCall.enqueue(fetchOnBoardingCopyrightCallback)
    }

    fun publishSelectedFeature(feature: Feature) {
        // Compares the server's type string with the enum constant's name, so a home feature must
        // arrive with type exactly "home". For example, feature id 7 of type home yields a
        // RegisterHomeUserReq and a HomeLocationReq, both with feature_id 7. They replace any
        // earlier objects, dropping their plan, name and coordinates.
        if (feature.type == FeatureType.home.name) {
            val registerHomeUserReq = RegisterHomeUserReq()
            registerHomeUserReq.feature_id = feature.id
            _registerHomeUserReq.postValue(registerHomeUserReq)

            val homeLocationReq = HomeLocationReq()
            homeLocationReq.feature_id = feature.id
            _homeLocationReq.postValue(homeLocationReq)
        }

        // Posted for every feature type. Choosing a non-home feature leaves the earlier home
        // request objects in place.
        _selectedFeature.postValue(feature)
    }

    fun publishSelectedFeaturePlan(plan: FeaturePlan) {
        // Reads .value, which reflects publishSelectedFeature only after its post has been
        // dispatched on the main thread. A plan chosen in the same main-thread turn as its feature
        // is checked against the previous feature.
        if (_selectedFeature.value?.type == FeatureType.home.name) {
            var homeReq = _registerHomeUserReq.value
            // If no home request exists, the safe call skips the assignment and null is posted.
            homeReq?.plan_id = plan.id
            _registerHomeUserReq.postValue(homeReq)
        }

        _selectedFeaturePlan.postValue(plan)
    }

    /**
     * Called from the copy callback on a 401. The outcome is only signalled through
     * refreshTempToken; the copy request is not enqueued again here.
     */
    fun fetchTemporaryToken() {
        val fetchTempTokenCall = onBoardingApiService.fetchTemporaryToken()
        fetchTempTokenCall.enqueue(fetchTemporaryTokenCallback)
    }

    /**
     * Turns a copy response into the display strings above. It branches on the status code:
     * success codes publish the fields, 401 asks for a new token, and anything else only logs.
     */
    private val fetchOnBoardingCopyrightCallback: Callback<CopyrightResponse?> =
        object : Callback<CopyrightResponse?> {
            override fun onResponse(
                call: Call<CopyrightResponse?>,
                response: Response<CopyrightResponse?>
            ) {
                Logger.i("ApiResponse", "Fetch onboarding copyright successfully")
                _progressDialog.postValue(false)
                // 204 counts as success but normally has no body, so it ends in the null-body
                // branch and only logs.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    val copyRightResponse = response.body()
                    if (copyRightResponse != null) {
                        // Each field is posted exactly as the server sent it, so a missing string
                        // reaches observers as null. The single exception is the apartment form
                        // button title below.
                        _headerTitle.postValue(copyRightResponse.data.zones.header_title)
                        _searchPlaceHolder.postValue(copyRightResponse.data.zones.search_placeholder)
                        _buttonTitle.postValue(copyRightResponse.data.zones.button_title)
                        _guardCountTitle.postValue(copyRightResponse.data.zones.guard_count_title)
                        _serviceabilityButtonTitle.postValue(copyRightResponse.data.zones.serviceability_button_title)
                        _serviceabilityMessage.postValue(copyRightResponse.data.zones.serviceability_message)

                        _featureListHeaderTitle.postValue(copyRightResponse.data.feature_list.header_title)

                        _personalRegistrationTitle.postValue(copyRightResponse.data.personal_registration.title)
                        _personalRegistrationDescription.postValue(copyRightResponse.data.personal_registration.description)
                        _personalRegistrationButtonTitle.postValue(copyRightResponse.data.personal_registration.button_title)

                        _personalFormNameTitle.postValue(copyRightResponse.data.personal_form.name_title)
                        _personalFormEmailTitle.postValue(copyRightResponse.data.personal_form.email_title)
                        _personalFormEmailHint.postValue(copyRightResponse.data.personal_form.email_hint)
                        // Falls back to "Submit details" so the apartment form button always has a
                        // label, even when the server omits it.
                        if (copyRightResponse.data.apartment_form.button_title != null) {
                            _apartmentFormButtonTitle.postValue(copyRightResponse.data.apartment_form.button_title)
                        } else {
                            _apartmentFormButtonTitle.postValue("Submit details")
                        }
                        _apartmentFormHeaderTitle.postValue(copyRightResponse.data.apartment_form.header_title)
                        _apartmentFormNameTitle.postValue(copyRightResponse.data.apartment_form.name_title)
                        _apartmentFormEmailTitle.postValue(copyRightResponse.data.apartment_form.email_title)
                        _apartmentFormNumberOfFlatsTitle.postValue(copyRightResponse.data.apartment_form.number_of_flats_title)
                        _apartmentFormArea.postValue(copyRightResponse.data.apartment_form.area)
                        _apartmentLeadTitle.postValue(copyRightResponse.data.apartment_lead.title)
                        _apartmentLeadDescription.postValue(copyRightResponse.data.apartment_lead.description)
                        _apartmentLeadButtonTitle.postValue(copyRightResponse.data.apartment_lead.button_title)

                        _addressHeaderTitle.postValue(copyRightResponse.data.address.header_title)
                        _addressSearchPlaceHolder.postValue(copyRightResponse.data.address.search_placeholder)
                        _addressNonServiceableMessage.postValue(copyRightResponse.data.address.non_servicable_message)
                        _addressNotifyButtonTitle.postValue(copyRightResponse.data.address.notify_button_title)
                        _addressSnapRoadTitle.postValue(copyRightResponse.data.address.snap_road_title)
                        _addressButtonTitle.postValue(copyRightResponse.data.address.button_title)

                        _homeFormHeaderTitle.postValue(copyRightResponse.data.home_form.header_title)
                        _homeFormNameTitle.postValue(copyRightResponse.data.home_form.name_title)
                        _homeFormEmailTitle.postValue(copyRightResponse.data.home_form.email_title)
                        _homeFormEmailHint.postValue(copyRightResponse.data.home_form.email_hint)
                        _homeFormAddressTitle.postValue(copyRightResponse.data.home_form.address_title)
                        _homeFormAddressPlaceHolder.postValue(copyRightResponse.data.home_form.address_placeholder)
                        _homeFormAreaTitle.postValue(copyRightResponse.data.home_form.area_title)
                        _homeFormAreaPlaceHolder.postValue(copyRightResponse.data.home_form.area_placeholder)
                        _homeFormLandmarkTitle.postValue(copyRightResponse.data.home_form.landmark_title)
                        _homeFormLandmarkPlaceHolder.postValue(copyRightResponse.data.home_form.landmark_placeholder)
                        _homeFormLocalityTitle.postValue(copyRightResponse.data.home_form.locality_title)
                        _homeFormButtonTitle.postValue(copyRightResponse.data.home_form.button_title)

                        _homeLeadFormHeaderTitle.postValue(copyRightResponse.data.home_lead_request.header_title)
                        _homeLeadFormNameTitle.postValue(copyRightResponse.data.home_lead_request.name_title)
                        _homeLeadFormEmailTitle.postValue(copyRightResponse.data.home_lead_request.email_title)
                        _homeLeadFormButtonTitle.postValue(copyRightResponse.data.home_lead_request.button_title)
                    } else {
                        Logger.e("ApiResponse", "Error while fetching area")
                    }
                } else if (response.code() == 401) {
                    // On 401 the only recovery is a token refresh. The copy strings stay unset
                    // until some caller fetches them again.
                    fetchTemporaryToken()
                    Logger.e("ApiResponse", "Error while fetching area")
                } else {
                    Logger.e("ApiResponse", "Error while fetching area")
                }
            }

            // A network or parse failure only logs. progressDialog keeps its previous value and no
            // token refresh is tried.
            override fun onFailure(call: Call<CopyrightResponse?>, t: Throwable) {
                Logger.e("ApiResponse", "Failed to fetch onboarding copyright.")
            }
        }

    private val fetchTemporaryTokenCallback: Callback<TemporaryTokenResponse?> =
        object : Callback<TemporaryTokenResponse?> {
            override fun onResponse(
                call: Call<TemporaryTokenResponse?>,
                response: Response<TemporaryTokenResponse?>
            ) {
                // Only 200 and 201 count as success here. Unlike the copy callback, 204 is treated
                // as a failure.
                if (response.code() == 200 || response.code() == 201) {
                    val temporaryTokenResponse = response.body()
                    if (temporaryTokenResponse != null) {
                        // Both values are stored before true is posted, so observers reacting to
                        // the signal can read the new token and expiry from UserInfoLocal.
                        UserInfoLocal.storeTemporaryToken(temporaryTokenResponse.data.token)
                        UserInfoLocal.storeTemporaryTokenExpireAt(temporaryTokenResponse.data.expire_at)
                        _refreshTempToken.postValue(true)
                    } else {
                        _refreshTempToken.postValue(false)
                    }
                } else {
                    _refreshTempToken.postValue(false)
                }
            }

            override fun onFailure(call: Call<TemporaryTokenResponse?>, t: Throwable) {
                _refreshTempToken.postValue(false)
            }
        }

    /**
     * Hides the soft keyboard through the decor view's window token, which stands for the whole
     * window, so no particular focused view is needed. Flags 0 hides it whether it was shown
     * explicitly or implicitly.
     */
    fun hideKeyBoard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    fun updateHomeUserProfileReq(
        name: String,
        email: String,
        address: String,
        area: String,
        landmark: String,
        localityId: String
    ) {
        // Changes the shared request object in place and posts the same reference again. The area
        // argument is stored in the street field. With no home feature selected the value is null,
        // every assignment is skipped and null is posted.
        val registerHomeUserReq = _registerHomeUserReq.value
        registerHomeUserReq?.name = name
        registerHomeUserReq?.email = email
        registerHomeUserReq?.address = address
        registerHomeUserReq?.street = area
        registerHomeUserReq?.landmark = landmark
        registerHomeUserReq?.locality_id = localityId

        _registerHomeUserReq.postValue(registerHomeUserReq)
    }

    /**
     * Adds the coordinates and place id picked on the map to the same request. A null placeId is
     * stored as null, and the name and address fields set by the other overload are kept.
     */
    fun updateHomeUserProfileReq(
        latLng: LatLng,
        placeId: String?
    ) {
        val registerHomeUserReq = _registerHomeUserReq.value
        registerHomeUserReq?.latitude = latLng.latitude
        registerHomeUserReq?.longitude = latLng.longitude
        registerHomeUserReq?.place_id = placeId

        // Serializes the whole request with Gson to log its current state, or the text null if
        // there is no request.
        Logger.e(TAG, Gson().toJson(registerHomeUserReq))
        _registerHomeUserReq.postValue(registerHomeUserReq)
    }

    /**
     * Updates only the coordinates of the location request; feature_id stays as
     * publishSelectedFeature set it. If no location request was created, both assignments are
     * skipped and null is posted.
     */
    fun updateHomeLocationReq(latLng: LatLng) {
        val homeLocationReq = _homeLocationReq.value
        homeLocationReq?.latitude = latLng.latitude
        homeLocationReq?.longitude = latLng.longitude

        _homeLocationReq.postValue(homeLocationReq)
    }

    /**
     * Constant names are compared with Feature.type strings through name, so they must stay
     * lowercase and match the server's values exactly. Renaming one silently breaks the match;
     * only home is checked in this class.
     */
    enum class FeatureType {
        personal,
        apartment,
        home
    }
}
