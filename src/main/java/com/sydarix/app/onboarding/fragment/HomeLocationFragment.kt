/*
 * Runs the onboarding step where the user picks a home location on a map and learns whether it is
 * serviceable. It hosts a SupportMapFragment and passes camera, marker, autocomplete and button
 * events to the injected HomeLocationViewModel. It copies text from LiveData on the
 * activity-shared OnBoardingViewModel into the views. When the camera comes to rest,
 * setCurrentLocation runs, and each new currentLocation value makes fetchArea run with the shared
 * model. The serviceability, area-focus and snap-to-road outputs then redraw the map and switch
 * the result panels. Injection must happen in onAttach before init runs, and googleMap only exists
 * once onMapReady has been called.
 */
package com.sydarix.app.onboarding.fragment

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.viewmodel.HomeLocationViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import javax.inject.Inject

/**
 * Keeps lint quiet about the upper-case private property names TAG and AUTOCOMPLETE_REQUEST_CODE.
 */
@Suppress("PrivatePropertyName")
class HomeLocationFragment : BaseFragment(R.layout.fragment_home_location), View.OnClickListener,
    GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    private val TAG = HomeLocationFragment::class.java.simpleName

    /**
     * Taken from the host activity in init rather than injected, so every onboarding step works on
     * the same instance.
     */
    private lateinit var onBoardingViewModel: OnBoardingViewModel

    /**
     * Filled in onAttach through onBoardingComponent, so it must not be read before onAttach has
     * run.
     */
    @Inject
    lateinit var homeLocationViewModel: HomeLocationViewModel

    /**
     * Passed to searchPlaceClicked and checked in onActivityResult; results that carry any other
     * request code are ignored.
     */
    private val AUTOCOMPLETE_REQUEST_CODE = 1
    lateinit var mapFragment: SupportMapFragment
    /**
     * Set only in onMapReady. The observers that use it and the notify click throw
     * UninitializedPropertyAccessException if they run before the map is ready.
     */
    lateinit var googleMap: GoogleMap
    lateinit var latLng: LatLng
    /**
     * Set by a marker click and used up by the next camera idle, so the camera move that a
     * snap-point tap causes neither hides the result panels nor starts a new lookup.
     */
    private var snapPointClicked = false

    private lateinit var onBoardingComponent: OnBoardingComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a new onboarding subcomponent on every attach; the cast fails unless the
        // application is Application56.
        onBoardingComponent = (requireActivity().application as Application56).appComponent.onBoardingComponent().create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()

        // The cast needs the host to be OnBoardingActivity.
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        // The map arrives later through onMapReady, so googleMap is still unset when init returns.
        mapFragment.getMapAsync(this)
        // Location permission is checked only while latLng has not been assigned.
        if (!this::latLng.isInitialized) {
            homeLocationViewModel.checkLocationPermission(requireActivity())
        }
        // When init runs again and the map already exists, drawings from the earlier view are
        // removed first.
        if (this::googleMap.isInitialized) {
            homeLocationViewModel.clearMap(googleMap)
        }
        // Every observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed
        // and is registered again on the next init.
        setActions()
        observeCurrentLocation()
        observeSearchPlaceholder()
        observeButtonTitle()
        observeNotifyButtonTitle()
        observeNonServiceabilityMessage()
        observeSnapRoadTitle()
        observeAreaFocus()
        observeSearchPlace()
        observeServiceability()
        observeSnapToRoadResponse()
        observeLocalityId()
    }

    private fun observeLocalityId() {
        homeLocationViewModel.localityId.observe(viewLifecycleOwner) {
            onBoardingViewModel.publishLocalityId(it)
        }
    }

    private fun observeSnapToRoadResponse() {
        homeLocationViewModel.snapToRoadResp.observe(viewLifecycleOwner, Observer {
            it?.let {
                Logger.e(TAG, Gson().toJson(it))
                // A response that is null or has no snapped points is only logged; otherwise its
                // points are plotted on the map.
                if (!it.snappedPoints.isNullOrEmpty()) {
                    homeLocationViewModel.plotSnapToRoad(googleMap, it)
                }
            }
        })
    }

    private fun observeServiceability() {
        homeLocationViewModel.serviceability.observe(viewLifecycleOwner, Observer {
            // Both panels are hidden and the polygons redrawn before exactly one panel is shown:
            // true shows the serviceable panel, false the other.
            requireView().findViewById<ConstraintLayout>(R.id.layout_serviceable).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_not_serviceable).visibility = View.GONE
            homeLocationViewModel.drawPolygons(googleMap)
            if (it)
                requireView().findViewById<ConstraintLayout>(R.id.layout_serviceable).visibility = View.VISIBLE
            else
                requireView().findViewById<ConstraintLayout>(R.id.layout_not_serviceable).visibility = View.VISIBLE
        })
    }

    private fun observeCurrentLocation() {
        homeLocationViewModel.currentLocation.observe(viewLifecycleOwner) { location ->
            homeLocationViewModel.fetchArea(location, onBoardingViewModel)
        }
    }

    private fun setActions() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_search).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_continue).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_notify).setOnClickListener(this)
    }

    private fun observeSnapRoadTitle() {
        onBoardingViewModel.addressSnapRoadTitle.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_snap_road_title).text = it
        })
    }

    private fun observeAreaFocus() {
            homeLocationViewModel.areaFocus.observe(viewLifecycleOwner, Observer {
                // Zoom comes from preferences and throws if it is unset; the camera jumps to the
                // focus point without animation.
                val zoom = AppPreferences.onboardingHomeLocationZoom!!
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, zoom.toFloat()))
            })
    }

    private fun observeSearchPlaceholder() {
        onBoardingViewModel.addressSearchPlaceHolder.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_search).text = it
        })
    }

    private fun observeSearchPlace() {
        // Writes to the same view as the placeholder observer, so whichever of the two emits last
        // is the text shown.
        homeLocationViewModel.searchPlace.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_search).text = it
        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.addressButtonTitle.observe(viewLifecycleOwner, {
            requireView().findViewById<MaterialButton>(R.id.btn_continue).text = it
            // The disabled twin gets the same title but has no click listener.
            requireView().findViewById<MaterialButton>(R.id.btn_continue_disabled).text = it
        })
    }

    private fun observeNotifyButtonTitle() {
        onBoardingViewModel.addressNotifyButtonTitle.observe(viewLifecycleOwner, {
            requireView().findViewById<MaterialButton>(R.id.btn_notify).text = it
        })
    }

    private fun observeNonServiceabilityMessage() {
        onBoardingViewModel.addressNonServiceableMessage.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_non_serviceability_message).text = it
        })
    }

    override fun onClick(v: View?) {

        // Each branch compares the clicked view with a fresh lookup of the same id; a click on any
        // other view does nothing.
        when(v) {

            requireView().findViewById<AppCompatTextView>(R.id.txt_search) -> {
                homeLocationViewModel.searchPlaceClicked(this, AUTOCOMPLETE_REQUEST_CODE)
            }

            requireView().findViewById<MaterialButton>(R.id.btn_continue) -> {
                // The event records whether the pending register request already holds a place_id,
                // that is, whether a searched place was chosen.
                Application56.onBoardingAnalytics.trackEvent(Events.HomeLocationConfirmed(onBoardingViewModel.registerHomeUserReq.value?.place_id != null), )
                homeLocationViewModel.continueClicked(this)
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }

            requireView().findViewById<MaterialButton>(R.id.btn_notify) -> {
                // Uses the map centre at the moment of the click and stores it on the shared model
                // before requestClicked runs.
                val lat = googleMap.cameraPosition.target.latitude
                val lng = googleMap.cameraPosition.target.longitude
                onBoardingViewModel.updateHomeLocationReq(LatLng(lat, lng))
                homeLocationViewModel.requestClicked(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    // Assumes an OK result carries an intent. The same intent sets the search
                    // text, then the camera focus, then the serviceability check.
                    homeLocationViewModel.setSearchPlace(data!!)
                    homeLocationViewModel.setPlaceFocus(data)
                    homeLocationViewModel.checkSearchServiceable(data)
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    // Shows the autocomplete error status in a snackbar and throws if the status
                    // has no message.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    showSnackBar(status.statusMessage!!)
                }
                RESULT_CANCELED -> {
                    onBoardingViewModel.hideKeyBoard(requireActivity())
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        super.onMapReady(googleMap)
        // Asserts the map is non-null, stores it and registers this fragment for camera move,
        // camera idle and marker click callbacks.
        this.googleMap = googleMap!!
        this.googleMap.setOnCameraMoveListener(this)
        this.googleMap.setOnCameraIdleListener(this)
        this.googleMap.setOnMarkerClickListener(this)
    }

    override fun onCameraMove() {
        // While a snap-point tap is pending, the result panels stay visible during the camera move
        // it causes.
        if (!snapPointClicked) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_serviceable).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_not_serviceable).visibility = View.GONE
        }
    }

    override fun onCameraIdle() {
        // The flag is cleared without a lookup only when the preference is true or null. When the
        // preference is false, the lookup runs and the flag stays set until the next marker click
        // toggles it back.
        if(snapPointClicked && AppPreferences.shouldByPassSnapPointServiceability != false) {
            snapPointClicked = !snapPointClicked
        } else {
            homeLocationViewModel.setCurrentLocation(googleMap, onBoardingViewModel)
        }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Toggles the flag rather than setting it. Returning false keeps the map's default marker
        // handling, which centres the camera on the marker and so causes the move that the flag
        // covers.
        snapPointClicked = !snapPointClicked
        homeLocationViewModel.onSnapPointClicked(marker, onBoardingViewModel)

        return false
    }

    override fun onResume() {
        // Starts timing the duration event again on every resume.
        Application56.onBoardingAnalytics.timeEvent(Events.HomeLocationConfirmedDuration)
        super.onResume()
    }

    override fun onDestroy() {
        // Location updates stop only when the fragment is destroyed, not when its view is, so they
        // keep running while the view is gone.
        homeLocationViewModel.stopLocationUpdates()
        super.onDestroy()
    }
}
