/*
 * Loads the home screen's data from HomeApiService into read-only LiveData, each backed by a
 * private mutable one. It also draws served zones on a map and loads guard pictures for map
 * markers. Most calls go through the private enqueue helper, which posts any error reply to the
 * shared errorResp and then hands the body, or null, to a lambda for that call. Some lambdas post
 * null to clear a value, while others skip null and keep the previous one. upgradePlan bypasses
 * the helper and reports only success or failure.
 */
package com.sydarix.app.home

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.home.network.HomeApiService
import com.sydarix.app.home.network.models.ActiveGuard
import com.sydarix.app.home.network.models.ActiveGuardsReq
import com.sydarix.app.home.network.models.ActiveGuardsResp
import com.sydarix.app.home.network.models.AsksResponse
import com.sydarix.app.home.network.models.HomeActivityCardResp
import com.sydarix.app.home.network.models.HomeBannerResp
import com.sydarix.app.home.network.models.LocalityInfoResp
import com.sydarix.app.home.network.models.SubmitAskReq
import com.sydarix.app.home.network.models.SubmitAskResponse
import com.sydarix.app.home.network.models.UpgradePlans
import com.sydarix.app.home.network.models.UpgradePlansResponse
import com.sydarix.app.home.network.models.VisitorLogResponse
import com.sydarix.app.home.network.models.WhatsUpConsentReq
import com.sydarix.app.home.network.models.WhatsUpConsentResp
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Data of the home screen: cards, banners, locality, guards around the property and the current
 * location, served zones, upgrade plans, asks and the visitor log.
 */
class HomeViewModel @Inject constructor(
    application: Application,
    private val homeApiService: HomeApiService,
    private val glideApp: GlideRequests
) : BaseViewModel(application) {

    private val TAG = HomeViewModel::class.java.simpleName

    /**
     * The nullable LiveData here receive null when their call fails or has no body, which replaces
     * any earlier value.
     */
    private val _homeActivityCardResp = MutableLiveData<HomeActivityCardResp?>()
    val homeActivityCardResp: LiveData<HomeActivityCardResp?> = _homeActivityCardResp

    private val _homeBannerResp = MutableLiveData<HomeBannerResp?>()
    val homeBannerResp: LiveData<HomeBannerResp?> = _homeBannerResp

    /**
     * The locality holding the current location, or null outside every served locality.
     */
    private val _localityInfo = MutableLiveData<LocalityInfoResp?>()
    val localityInfo: LiveData<LocalityInfoResp?> = _localityInfo

    /**
     * Guards around the property and guards around the current location are kept apart, so the two
     * requests never overwrite each other.
     */
    private val _homeActiveGuardsResp = MutableLiveData<ActiveGuardsResp?>()
    val homeActiveGuardsResp: LiveData<ActiveGuardsResp?> = _homeActiveGuardsResp

    private val _myLocationActiveGuardsResp = MutableLiveData<ActiveGuardsResp?>()
    val myLocationActiveGuardsResp: LiveData<ActiveGuardsResp?> = _myLocationActiveGuardsResp

    /**
     * Updated only when a reply carries data; a failed fetch leaves the last outlines in place.
     */
    private val _data = MutableLiveData<List<ServiceableZonesResponse.Data>>()
    /**
     * Outlines of the served zones.
     */
    val data: LiveData<List<ServiceableZonesResponse.Data>> = _data

    private val _upgradePlans = MutableLiveData<UpgradePlans>()
    val upgradePlans: LiveData<UpgradePlans> = _upgradePlans

    /**
     * true once the user has asked for an upgrade.
     */
    private val _upgradeRequest = MutableLiveData<Boolean>()
    /**
     * Written by both fetchUpgradePlans, from the reply's meta, and upgradePlan, from whether its
     * call succeeded; the later post wins.
     */
    val upgradeRequest: LiveData<Boolean> = _upgradeRequest

    private val _asks = MutableLiveData<List<AsksResponse.Ask>>()
    val asks: LiveData<List<AsksResponse.Ask>> = _asks

    private val _visitorLog = MutableLiveData<List<VisitorLogResponse.VisitorLog>>()
    val visitorLog: LiveData<List<VisitorLogResponse.VisitorLog>> = _visitorLog

    /**
     * Null means no pending result; clearSubmitAsk resets it after the screen has handled one.
     */
    private val _submitAsk = MutableLiveData<SubmitAskResponse.SubmitAsk?>()
    val submitAsk: LiveData<SubmitAskResponse.SubmitAsk?> = _submitAsk

    private val _whatsUpConsent = MutableLiveData<WhatsUpConsentResp>()
    val whatsUpConsent: LiveData<WhatsUpConsentResp> = _whatsUpConsent

    /**
     * Shared by every call made through enqueue, so it cannot say which request failed.
     */
    private val _errorResp = MutableLiveData<ErrorResp>()
    val errorResp: LiveData<ErrorResp> = _errorResp

    /**
     * Calls the given API and posts the body, or null when there is none; a failure posts null too.
     */
    private fun <T> enqueue(call: Call<T>, onBody: (T?) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // On an error status the body is parsed as ErrorResp and posted before onBody
                // runs; an empty body parses to null and posts nothing.
                if (!response.isSuccessful) {
                    try {
                        response.errorBody()?.charStream()?.let {
                            Gson().fromJson(it, ErrorResp::class.java)
                        }?.let { _errorResp.postValue(it) }
                    } catch (e: Exception) {
                        Logger.e(TAG, "Unreadable error: ${e.message}")
                    }
                }
                // Retrofit gives no body for an error status, so onBody sees null in that case
                // too, as it does for an empty success such as a 204.
                onBody(response.body())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                Logger.e("ApiResponse", "Home call failed: ${t.message}")
                onBody(null)
            }
        })
    }

    fun getHomeActivityCards() {
        enqueue(homeApiService.getHomeActivityCards()) { _homeActivityCardResp.postValue(it) }
    }

    fun getHomeBanners(latitude: Double, longitude: Double) {
        enqueue(homeApiService.getHomeBanners(latitude, longitude)) { _homeBannerResp.postValue(it) }
    }

    fun getLocalityInfo(latitude: Double, longitude: Double) {
        enqueue(homeApiService.getLocalityInfo(latitude, longitude)) { _localityInfo.postValue(it) }
    }

    fun getHomeActiveGuards(latitude: Double, longitude: Double) {
        // The two guard requests differ only in the third ActiveGuardsReq argument and in the
        // LiveData they fill.
        enqueue(homeApiService.getActiveGuards(ActiveGuardsReq(latitude, longitude, true))) {
            _homeActiveGuardsResp.postValue(it)
        }
    }

    fun getMyLocationActiveGuards(latitude: Double, longitude: Double) {
        enqueue(homeApiService.getActiveGuards(ActiveGuardsReq(latitude, longitude, false))) {
            _myLocationActiveGuardsResp.postValue(it)
        }
    }

    fun fetchServiceableZones() {
        enqueue(homeApiService.fetchServiceableZones()) { resp ->
            resp?.data?.let { _data.postValue(it) }
        }
    }

    /**
     * Each coordinate pair is read as [latitude, longitude].
     */
    fun drawPolygons(googleMap: GoogleMap, zones: List<ServiceableZonesResponse.Data>) {
        // Draws one polygon per zone. An empty list draws nothing, and polygons already on the map
        // are not removed.
        for (zone in zones) {
            val options = PolygonOptions()
            for (latLong in zone.coordinates) {
                options.add(LatLng(latLong[0], latLong[1]))
            }
            // The fill uses the stroke's RGB with alpha 0x4D, which is 77 of 255 or about 30%
            // opaque, so the map shows through.
            options.strokeColor(Color.parseColor("#59EB4C"))
            // The width comes from a dimension resource converted to whole pixels for the current
            // screen density.
            options.strokeWidth(
                Application56.appContext.resources.getDimensionPixelSize(R.dimen._2sdp).toFloat()
            )
            options.fillColor(Color.parseColor("#4D59EB4C"))
            googleMap.addPolygon(options)
        }
    }

    /**
     * Loads the guard's picture for the marker's info window; the marker's tag is its ActiveGuard.
     */
    fun loadGuardImage(marker: Marker) {
        // Markers without an ActiveGuard tag are skipped.
        val guard = marker.tag as? ActiveGuard ?: return
        glideApp.asBitmap()
            .load(guard.image.thumbnail)
            .apply(RequestOptions.circleCropTransform())
            .into(object : CustomTarget<Bitmap>() {
                // The bitmap is stored on the guard for the info window to use. An open window is
                // shown again because Google Maps draws info windows as a snapshot that does not
                // redraw on its own.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    guard.bitmap = resource
                    if (marker.isInfoWindowShown) marker.showInfoWindow()
                }

                // Nothing is released here; guard.bitmap keeps the loaded image.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    fun fetchUpgradePlans() {
        // Plans and the upgrade flag come from one reply; a null reply leaves both unchanged.
        enqueue(homeApiService.fetchUpgradePlans()) { resp: UpgradePlansResponse? ->
            resp?.let {
                _upgradePlans.postValue(it.data)
                _upgradeRequest.postValue(it.meta.upgrade_requested)
            }
        }
    }

    /**
     * Asks for the upgrade; upgradeRequest then carries whether the request stands.
     */
    fun upgradePlan() {
        // Called directly instead of through enqueue, so an error status such as a 400 only posts
        // false and never reaches errorResp.
        homeApiService.upgradePlan().enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                _upgradeRequest.postValue(response.isSuccessful)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                _upgradeRequest.postValue(false)
            }
        })
    }

    fun fetchAsks() {
        enqueue(homeApiService.fetchAsks()) { resp -> resp?.let { _asks.postValue(it.data) } }
    }

    fun submitAsk(ask: AsksResponse.Ask) {
        // Only the ask's type is sent.
        enqueue(homeApiService.submitAsk(SubmitAskReq(ask.type))) { resp ->
            resp?.let { _submitAsk.postValue(it.data) }
        }
    }

    fun clearSubmitAsk() {
        // Uses value rather than postValue, so the change takes effect at once and must be made on
        // the main thread; observers then receive null.
        _submitAsk.value = null
    }

    fun fetchVisitorLog() {
        enqueue(homeApiService.fetchVisitorLog()) { resp -> resp?.let { _visitorLog.postValue(it.data) } }
    }

    fun sendWhatsUpConsent(action: String) {
        // The whole reply is posted; a failed call posts nothing.
        enqueue(homeApiService.sendWhatsUpConsent(WhatsUpConsentReq(action))) { resp ->
            resp?.let { _whatsUpConsent.postValue(it) }
        }
    }
}
