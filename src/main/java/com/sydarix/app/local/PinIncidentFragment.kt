/*
 * Lets the user pick an incident spot by dragging a Google map under a fixed centre pin, then
 * moves on to the incident-report screen. Once the map is ready, onMapReady styles it and observes
 * the shared view model's chosen location, falling back to the device location, to centre the
 * camera at zoom 17 and register the camera listeners. While the camera moves, the placed marker
 * is removed and the pin overlay shown. When it settles, onCameraIdle records the target,
 * publishes it back to the view model, drops a marker and starts a background reverse-geocode
 * whose result is posted to the address views.
 */
package com.sydarix.app.local

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.area.network.models.choose_location.ChooseLocation
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.pinlocation.adapter.SearchPlacesAdapter
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.material.button.MaterialButton
import java.util.Locale

/**
 * The fragment is its own map-ready, camera-move, camera-idle and click listener, so every
 * callback reads and writes the same fields below.
 */
class PinIncidentFragment : BaseFragment(R.layout.fragment_pin_incident), OnMapReadyCallback,
    GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener,View.OnClickListener {
    private val TAG: String = PinIncidentFragment::class.java.simpleName
    private lateinit var localComponent: LocalComponent
    lateinit var mapFragment: SupportMapFragment
    private var mCenterLatLong: LatLng? = null
    /**
     * Stays true until the chosen-location observer handles its first value; onStart sets it back
     * so that a restarted fragment centres again.
     */
    private var firstTime = true
    private var collapsing = false
    lateinit var googleMap: GoogleMap
    lateinit var currentLocation: Location
    private var polygon: Polygon? = null
    private var movement = 1
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private var searchPlacesAdapter: SearchPlacesAdapter? = null
    /**
     * The marker now on the map; it is removed on each camera move and replaced on each camera
     * idle.
     */
    private var marker: Marker? = null
    /**
     * The camera target at the last idle; a background geocode result is applied only while this
     * still equals the position it was looked up for.
     */
    private var markerPosition: LatLng? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a new local subcomponent from the application-wide graph on each attach, and
        // injects before onViewCreated so injected members are ready for init.
        localComponent =
            (requireActivity().application as Application56).appComponent.localComponent().create()
        localComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatTextView>(R.id.txt_pin_incident_area_address)
            .setSelected(true);
        // The host must be NewBottomBarActivity, or this cast throws; the chosen location and
        // device location both come from its view model.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        // onResume asks for the map again, so onMapReady can run more than once per view and add
        // another observer; firstTime keeps the centring to one pass.
        mapFragment.getMapAsync(this)

        requireView().findViewById<MaterialButton>(R.id.btn_report_incident).setOnClickListener(this)
    }



    // Centres the map once on the chosen location, falling back to the device location
    private fun observeChooseLocation() {
        newBottomBarViewModel.chooseLocation
            .observe(viewLifecycleOwner, object : Observer<ChooseLocation> {
                override fun onChanged(location: ChooseLocation?) {
                    if (firstTime) {
                        firstTime = false
                        // Clears all map overlays and the old marker before centring, so no stale
                        // pin stays at the previous spot.
                        googleMap.clear()
                        marker?.remove()
                        location?.let {
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        it.latitude,
                                        it.longitude
                                    ), 17.0f
                                )
                            )
                            // Camera listeners are registered only once a centre is known, so no
                            // marker is placed and no location is published before then.
                            googleMap.setOnCameraMoveListener(this@PinIncidentFragment)
                            googleMap.setOnCameraIdleListener(this@PinIncidentFragment)
                            // Returning here skips the fallback to the device location.
                            return
                        }
                        // Like the chosen-location path, this observer centres only once, so later
                        // device locations leave the marker and camera where they are.
                        observeCurrentLocation()
                        // Reached only when the chosen location was null.
                        Logger.d(TAG, "Fetching Area Failed")
                    }
                }
            })
    }

    private fun observeCurrentLocation() {
        newBottomBarViewModel.currentLocation
            .observe(viewLifecycleOwner, object : Observer<Location> {
                // Held per observer object, so each call to observeCurrentLocation centres the
                // camera at most once.
                private var centred = false
                override fun onChanged(location: Location) {
                    // Every device update is kept in currentLocation, even after centring is done.
                    currentLocation = location
                    if (centred) return
                    centred = true
                    googleMap.clear()
                    marker?.remove()
                    googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), 17.0f
                        )
                    )
                    googleMap.setOnCameraMoveListener(this@PinIncidentFragment)
                    googleMap.setOnCameraIdleListener(this@PinIncidentFragment)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The bars are hidden on resume as well as on start, so they stay hidden when returning
        // from another screen.
        hideBottomBar(true)
        hideToolBar(true)
        loadGoogleMap()
    }

    private fun loadGoogleMap() {
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap?) {
        try {
            // setMapStyle returns false when the style JSON can't be parsed; a missing raw
            // resource throws instead and is caught below.
            val success =
                map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireActivity(), R.raw.maps_style_silver))

            if (!success!!) {
                Logger.e(TAG, "Style parsing failed.")
            }
        } catch (exception: Resources.NotFoundException) {
            Logger.e(TAG, "Can't find style. Error: " + exception.message)
        }

        // googleMap must be set before observeChooseLocation, because both observers use it at
        // once.
        googleMap = map!!
        observeChooseLocation()

        // Passing null clears any issue type chosen earlier.
        newBottomBarViewModel.onIssueTypeSelected(null)
    }

    override fun onCameraMove() {
        // While dragging, only the overlay pin at the centre is shown, because the real marker is
        // removed.
        marker?.remove()
        requireView().findViewById<LinearLayout>(R.id.ll_pin_incident)
            ?.setVisibility(View.VISIBLE);
    }

    override fun onCameraIdle() {
        requireView().findViewById<LinearLayout>(R.id.ll_pin_incident)
            ?.setVisibility(View.GONE);
        // For a target of (12.97, 77.59), that pair is stored here, published, marked, and sent to
        // the geocoder, which checks it against this value later.
        markerPosition = LatLng(
            googleMap.cameraPosition.target.latitude,
            googleMap.cameraPosition.target.longitude
        )
        // This feeds the same LiveData that observeChooseLocation watches; since firstTime is
        // already false, the map does not centre again.
        newBottomBarViewModel.publishChooseLocation(
            ChooseLocation(
                googleMap.cameraPosition.target.latitude,
                googleMap.cameraPosition.target.longitude
            )
        )
        marker = googleMap.addMarker(
            MarkerOptions()
                .position(googleMap.cameraPosition.target)
                .icon(
                    bitmapDescriptorFromVector(
                        requireActivity(),
                        R.drawable.ic_img_pin_incident
                    )
                )
        )
        getAddress(
            googleMap.cameraPosition.target.latitude,
            googleMap.cameraPosition.target.longitude
        )
    }

    /**
     * Draws the drawable into a bitmap of its intrinsic size; for example, a 48×64 px drawable
     * becomes a 48×64 ARGB_8888 bitmap, which the map uses as the marker icon.
     */
    private fun bitmapDescriptorFromVector(
        context: Context,
        @DrawableRes vectorDrawableResourceId: Int
    ): BitmapDescriptor {

        var d =
            ContextCompat.getDrawable(context, vectorDrawableResourceId)
        d!!.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight())
        var dd =
            ContextCompat.getDrawable(context, vectorDrawableResourceId)
        dd!!.setBounds(40, 20, dd.getIntrinsicWidth()+40 , dd.getIntrinsicHeight()+20)
        val bitmap: Bitmap = Bitmap.createBitmap(
            d.getIntrinsicWidth(),
            d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        d.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with the button looked up now, so only that button starts
        // navigation.
        when(v){
            requireView().findViewById<MaterialButton>(R.id.btn_report_incident) -> {
                // The slide animations run in reverse when the report screen is popped.
                val navOptions = NavOptions.Builder().setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).build()
                findNavController().navigate(R.id.reportIncidentFragment,null,navOptions)
            }
        }
    }

    private fun getAddress(lat: Double, lng: Double) {
        // The Geocoder is built on the main thread, but getFromLocation blocks, so the lookup runs
        // on a new worker thread.
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        // The root view is captured before the thread starts, so the worker can post results back
        // to the main thread without calling requireView itself.
        val root = requireView()
        Thread {
        try {
            val addresses: List<Address>? =
                geocoder.getFromLocation(lat, lng, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val returnedAddress: Address = addresses[0]
                val strReturnedAddress = StringBuilder("")
                // The range is inclusive; getMaxAddressLineIndex returns -1 when there are no
                // lines, which leaves the loop empty and the address blank.
                for (i in 0..returnedAddress.getMaxAddressLineIndex()) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i))
                        .append("\n")
                }
                val address = strReturnedAddress.toString()
                Logger.d(TAG, strReturnedAddress.toString())
                root.post {
                // A later pin's lookup may have finished first; only the current pin's address shows.
                if (view == null || markerPosition != LatLng(lat, lng)) return@post
                // The short area line shows the sub-locality, and the long line shows all address
                // lines, each followed by a newline.
                requireView().findViewById<AppCompatTextView>(R.id.txt_pin_incident_area).setText(returnedAddress.subLocality);
                requireView().findViewById<AppCompatTextView>(R.id.txt_pin_incident_area_address).setText(address);
                }
            } else {
                root.post {
                // The same guard applies here, so an empty result for an old pin does not blank
                // out the current pin's address.
                if (view == null || markerPosition != LatLng(lat, lng)) return@post
                requireView().findViewById<AppCompatTextView>(R.id.txt_pin_incident_area).setText("");
                requireView().findViewById<AppCompatTextView>(R.id.txt_pin_incident_area_address).setText("");
                }
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "Canont get Address!")
        }
        }.start()
    }

    override fun onStart() {
        super.onStart()
        // Resetting this lets the next chosen-location value centre the map again after the
        // fragment returns to view.
        firstTime = true
        Logger.d(TAG, "onStart")
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
    }

    override fun onDestroy() {
        // Clearing the chosen location means a later instance of this screen receives null and
        // centres on the device location instead.
        newBottomBarViewModel.publishChooseLocation(null)
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
    }
}
