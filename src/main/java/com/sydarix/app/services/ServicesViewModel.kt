/*
 * Loads the services screen's configuration from Firebase Remote Config and exposes it as
 * LiveData. fetchServices sets a zero fetch interval and the XML defaults, then calls
 * fetchAndActivate. On completion it chooses a JSON key from the feature type and parses that JSON
 * with Gson into ServicesResp. It then posts the background colour, title and service list that
 * ServicesFragment observes.
 */
package com.sydarix.app.services

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.services.models.ServicesResp
import com.sydarix.app.utils.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import javax.inject.Inject

class ServicesViewModel @Inject constructor(
    application: Application,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel(application) {

    private val TAG = ServicesViewModel::class.java.simpleName

    private val _backgroundColor = MutableLiveData<String>()
    val backgroundColor: LiveData<String> = _backgroundColor

    private val _title = MutableLiveData<ServicesResp.Title>()
    val title: LiveData<ServicesResp.Title> = _title

    private val _services = MutableLiveData<List<ServicesResp.Service>>()
    val services: LiveData<List<ServicesResp.Service>> = _services

    fun fetchServices(requireActivity: FragmentActivity, feature: String?) {
        val configSettings = remoteConfigSettings {
            // A zero interval lets every call go to the server instead of reusing values fetched
            // within the default throttle window.
            minimumFetchIntervalInSeconds = 0
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults supply values for keys the server has not yet delivered or does not
        // define.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity) { task ->
                try {
                    if (task.isSuccessful) {
                        // The result is true only when newly fetched values were activated; it is
                        // logged and does not change the flow.
                        val updated = task.result
                        Logger.e(TAG, "Config params updated: $updated")
                        // Remote config key depends on the profile's feature type
                        val servicesJsonString = when (feature) {
                            "home" -> firebaseRemoteConfig.get("generic_listing_services")
                                .asString()
                            "personal" -> firebaseRemoteConfig.get("generic_listing_services_personal")
                                .asString()
                            "apartment" -> firebaseRemoteConfig.get("generic_listing_services_apartment")
                                .asString()
                            else -> "{}"
                        }
                        val servicesFeatureResp =
                            Gson().fromJson(servicesJsonString, ServicesResp::class.java)
                        Logger.e(TAG, Gson().toJson(servicesFeatureResp))
                        // postValue is used because the values are set from a completion callback;
                        // the fragment hides its progress bar when either the colour or the list
                        // arrives.
                        _backgroundColor.postValue(servicesFeatureResp.style.background_color)
                        _title.postValue(servicesFeatureResp.title)
                        _services.postValue(servicesFeatureResp.data)
                    } else {
                        Logger.e(TAG, "Fetch failed")
                        // Only the list is posted on failure, so the background and title keep
                        // whatever values they last held.
                        _services.postValue(emptyList())
                    }
                } catch (e: Exception) {
                    // Parse and lookup errors post an empty list, as a failed fetch does.
                    e.printStackTrace()
                    _services.postValue(emptyList())
                }
            }
    }
}
