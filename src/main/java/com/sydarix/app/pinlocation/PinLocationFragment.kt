/*
 * Runs the map screen where the user moves the map to pick a point (the camera centre) and sees
 * whether that point lies inside a served area. Each time the camera stops, the centre is stored
 * as markerPosition and availability is requested through the host AreaActivity. The availability
 * observer then draws the locality polygon, tests the point with a ray-casting check and switches
 * the bottom card between a confirm button and a notify-me button. A background reverse-geocoding
 * lookup fills in the address text. A search bar feeds place predictions, and picking one moves
 * the camera, which starts the same cycle again. googleMap is only set in onMapReady, so the
 * observers that use it are registered there.
 */
package com.sydarix.app.pinlocation

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.area.AreaActivity
import com.sydarix.app.area.AreaViewModel
import com.sydarix.app.area.network.models.Area
import com.sydarix.app.area.network.models.choose_location.ChooseLocation
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.pinlocation.adapter.SearchPlaceActionListener
import com.sydarix.app.pinlocation.adapter.SearchPlacesAdapter
import com.sydarix.app.pinlocation.di.PinLocationComponent
import com.sydarix.app.pinlocation.network.models.PredictionsItem
import com.sydarix.app.register.network.models.Address
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText

import java.util.Locale

import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

/**
 * Implements the map, camera, click, text and search-result callbacks itself, so every listener
 * registered in init and observeCurrentLocation routes back into this class.
 */
class PinLocationFragment : BaseFragment(R.layout.fragment_pin_location),
    OnMapReadyCallback,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener,
    View.OnClickListener, TextWatcher,
    SearchPlaceActionListener {
    private val TAG = PinLocationFragment::class.java.simpleName

    @Inject
    lateinit var pinLocationViewModel: PinLocationViewModel
    /**
     * Set only in onMapReady. Because it is lateinit, any code that reads it before the map is
     * ready throws.
     */
    lateinit var googleMap: GoogleMap
    lateinit var mapFragment: SupportMapFragment
    private var mCenterLatLong: LatLng? = null
    private var marker: Marker? = null
    /**
     * The last polygon drawn for the locality. It is set to null whenever the map is cleared, so
     * the next availability result draws it again.
     */
    private var polygon: Polygon? = null
    /**
     * Filled by the current-location observer. The current-location click in onClick reads it, so
     * that click needs a location to have arrived first.
     */
    lateinit var currentLocation: Location
    private var moveCameraToLocation = true
    /**
     * True while a collapse started by a camera move is pending. expand resets it, so one drag
     * collapses the card once rather than on every move event.
     */
    private var collapsing = false
    /**
     * Set when a search result is picked. The next getAddress call reads it once to decide whether
     * to log an AddressSelected event.
     */
    private var placeSelected = false
    /**
     * Mirrors the keyboard-visible value from AreaViewModel. The animation end listeners and
     * onPause read it.
     */
    private var softKeyBoardState = false
    /**
     * True from a tap on the dummy search bar until a place is picked or the current-location
     * button is pressed. Keyboard changes only rearrange the layout while it is set.
     */
    private var searchClicked = false
    private lateinit var searchPlacesAdapter: SearchPlacesAdapter
    private lateinit var pinLocationComponent: PinLocationComponent
    /**
     * Latest availability data. launchSelectProperty logs its locality id when it is present.
     */
    var area: Area? = null
    /**
     * The map camera target captured when the camera goes idle. This point is tested against the
     * polygon, geocoded, and sent with notify-me and analytics.
     */
    private var markerPosition: LatLng? = null
    private lateinit var areaViewModel: AreaViewModel
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the subcomponent and injects it before any later lifecycle step uses
        // pinLocationViewModel.
        pinLocationComponent =
            (requireActivity().application as Application56).appComponent.pinLocationComponent()
                .create()
        pinLocationComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The current-location or availability observer hides this once the map has data.
        showProgressBar("Please wait..")
        // The host must be AreaActivity; the location, keyboard and availability streams observed
        // below come from its AreaViewModel.
        areaViewModel = (requireActivity() as AreaActivity).areaViewModel
        Application56.onBoardingAnalytics.timeEvent(Events.AddressConfirmedDuration)
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        // onMapReady is called back later. The observers that need googleMap are registered there
        // rather than here.
        mapFragment.getMapAsync(this)
        searchPlacesAdapter = SearchPlacesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_search_places).layoutManager =
            LinearLayoutManager(
                context
            )
        requireView().findViewById<RecyclerView>(R.id.rv_search_places).adapter =
            searchPlacesAdapter
        requireView().findViewById<MaterialButton>(R.id.btn_notify_me).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_confirm_location)
            .setOnClickListener(this)

        requireView().findViewById<TextInputEditText>(R.id.et_search).addTextChangedListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.et_dummy_search_place)
            .setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.cv_dummy_search_place)
            .setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.rl_current_location)
            .setOnClickListener(this)

        // None of these observers touches googleMap when registered, so they can be set up before
        // the map is ready.
        observeGoogleAddressFetch()
        observeSoftKeyBoardState()
        observeSearchPlaces()
        observePlaceDetails()
        observeNotifyMeResult()
        // A zero duration and zero height keep the bottom card hidden until the first availability
        // result expands it.
        collapse(requireView().findViewById<CardView>(R.id.card_view), 0, 0)
    }

    private fun observeGoogleAddressFetch() {
        pinLocationViewModel.googleAddressResp.observe(viewLifecycleOwner) { response ->
            response?.let {
                try {
                    // Takes the third geocoding result. With fewer than three results this throws,
                    // and the catch below shows Not Available in both fields.
                    val address = response.results?.get(2)
                    address?.let {
                        requireView().findViewById<AppCompatTextView>(R.id.txt_area).text =
                            address.address_components?.get(0)?.long_name ?: "Not Available"
                        requireView().findViewById<AppCompatTextView>(R.id.txt_area_address).text =
                            address.formatted_address
                    }
                } catch (e: Exception) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_area).text =
                        "Not Available"
                    requireView().findViewById<AppCompatTextView>(R.id.txt_area_address).text =
                        "Not Available"
                }
            }
        }
    }

    private fun observeSoftKeyBoardState() {
        areaViewModel.softKeyBoardState.observe(viewLifecycleOwner) {
            softKeyBoardState = it
            // Keyboard changes reshape the screen only while a search started from the dummy bar
            // is active.
            if (searchClicked) {
                if (it) {
                    // Keyboard up: map scrolling is locked, the full search field replaces the
                    // collapsed bar and takes focus, and the bottom card is collapsed and hidden.
                    googleMap.uiSettings.isScrollGesturesEnabled = false
                    requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility =
                        View.GONE

                    requireView().findViewById<TextInputEditText>(R.id.et_search)
                        .isFocusableInTouchMode = true
                    requireView().findViewById<TextInputEditText>(R.id.et_search).requestFocus()
                    collapse(requireView().findViewById<CardView>(R.id.card_view), 0, 0)
                    requireView().findViewById<CardView>(R.id.card_view).visibility = View.GONE
                } else {
                    // Keyboard down: scrolling resumes, the collapsed bar returns, and the card is
                    // shown and expanded to the _185sdp height over 500 ms.
                    googleMap.uiSettings.isScrollGesturesEnabled = true
                    requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility =
                        View.VISIBLE
                    requireView().findViewById<CardView>(R.id.card_view).visibility = View.VISIBLE
                    polygon?.let {
                        if (pointInPolygon(markerPosition, polygon))
                            expand(
                                requireView().findViewById<CardView>(R.id.card_view),
                                500,
                                resources.getDimensionPixelSize(R.dimen._185sdp)
                            )
                        else
                            expand(
                                requireView().findViewById<CardView>(R.id.card_view),
                                500,
                                resources.getDimensionPixelSize(R.dimen._185sdp)
                            )
                    } ?: expand(
                        requireView().findViewById<CardView>(R.id.card_view),
                        500,
                        resources.getDimensionPixelSize(R.dimen._185sdp)
                    )
                }
            }
        }
    }

    override fun onPause() {
        // If the fragment pauses with the keyboard up, the search field returns to its collapsed
        // state and the keyboard is hidden, so the map is usable on resume.
        if (softKeyBoardState) {
            googleMap.uiSettings.isScrollGesturesEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_search).isFocusableInTouchMode =
                false
            requireView().findViewById<TextInputEditText>(R.id.et_search).clearFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        }
        super.onPause()
    }

    private fun observeCurrentLocation() {
        areaViewModel.currentLocation.observe(viewLifecycleOwner) { location ->
            hideProgressBar()
            currentLocation = location
            val loc = LatLng(currentLocation.latitude, currentLocation.longitude)
            // A pin already placed wins over the device location, so a later location update
            // recentres on the chosen spot. Example: pin at (12.9, 77.6), device at (13.0, 77.7)
            // sends the camera to (12.9, 77.6) at zoom 16.
            val latLng = markerPosition?.let { LatLng(it.latitude, it.longitude) } ?: loc
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                latLng,
                16f
            )
            googleMap.moveCamera(cameraUpdate)
            // Until these listeners are attached, camera moves neither update markerPosition nor
            // request availability.
            googleMap.setOnCameraMoveListener(this)
            googleMap.setOnCameraIdleListener(this)
        }

    }

    private fun observeSearchPlaces() {
        pinLocationViewModel.searchPlacesResp.observe(viewLifecycleOwner) { response ->
            searchPlacesAdapter.setData(response.predictions as List<PredictionsItem>)
        }
    }

    private fun observePlaceDetails() {
        pinLocationViewModel.placeDetailResp.observe(viewLifecycleOwner) { response ->
            response.result?.geometry?.location?.lat?.let { lat ->
                response.result!!.geometry?.location?.lng?.let { lng ->
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lng),
                        16f
                    )
                    googleMap.moveCamera(cameraUpdate)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadGoogleMap() {
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(gMap: GoogleMap?) {
        // Both observers below use googleMap, so they are registered only after it is assigned.
        googleMap = gMap!!
        observeFetchAreaAvailabilityResult()
        observeCurrentLocation()
    }

    private fun observeFetchAreaAvailabilityResult() {
        areaViewModel.areaAvailabilityResp.observe(viewLifecycleOwner) { resp ->
            hideProgressBar()
            marker?.remove()
            // A null response means the fetch failed, and only a log line is written.
            resp?.let {
                area = it.data
                if (resp.data.locality != null) {
                    // If the pin is still inside the polygon already drawn, the map is left as it
                    // is. Otherwise the map is cleared and the locality's rings are drawn fresh.
                    // markerPosition!! relies on onCameraIdle having stored a position before any
                    // response arrives.
                    if (polygon != null && pointInPolygon(markerPosition, polygon)) {
                        getAddress(markerPosition!!.latitude, markerPosition!!.longitude)
                        setupCards()
                    } else {
                        googleMap.clear()
                        polygon = null
                        if (addPolygon(resp.data.locality.coordinates)) {
                            getAddress(markerPosition!!.latitude, markerPosition!!.longitude)
                            setupCards()
                        }
                    }

                } else {
                    // With no locality, the map is cleared and polygon is null, so setupCards
                    // shows the not-served state.
                    googleMap.clear()
                    polygon = null
                    getAddress(markerPosition!!.latitude, markerPosition!!.longitude)
                    setupCards()
                }
                // Hides the move-the-map hint that onCameraMove shows.
                requireView().findViewById<AppCompatTextView>(R.id.txt_move_map)?.visibility =
                    View.INVISIBLE
                val latitude = markerPosition!!.latitude
                val longitude = markerPosition!!.longitude
                // The chosen coordinates are published to AreaViewModel whether or not the area is
                // served.
                areaViewModel.publishChooseLocation(ChooseLocation(latitude, longitude))
                Logger.d(TAG, "Area available ${it.data.is_available()}")
            } ?: Logger.d(TAG, "Fetching Area Failed")
        }
    }


    override fun onCameraMove() {
        // Each camera move shows the hint and collapses the card. The collapsing flag keeps the
        // 300 ms collapse from restarting on every move frame.
        marker?.remove()
        requireView().findViewById<AppCompatTextView>(R.id.txt_move_map)?.visibility = View.VISIBLE
        if (!collapsing) {
            collapsing = true
            collapse(requireView().findViewById<CardView>(R.id.card_view), 300, 0)
        }
    }

    /**
     * Draws each ring in coordinates as its own filled polygon. Each point is a [longitude,
     * latitude] pair, so cd[1] goes first into LatLng. Only the last ring drawn stays in polygon,
     * and that ring is the one pointInPolygon later tests. Example: [[[77.5, 12.9], [77.6, 12.9],
     * [77.6, 13.0]]] draws one triangle whose first vertex is at latitude 12.9, longitude 77.5.
     */
    private fun addPolygon(coordinates: List<List<List<Double>>>): Boolean {
        coordinates.forEach {
            val options = PolygonOptions()
            it.forEach { cd ->
                Logger.d(TAG, cd[0].toString())
                options.add(LatLng(cd[1], cd[0]))
            }
            options.clickable(true)
            options.strokeColor(Color.parseColor("#02B875"))
            options.strokeWidth(resources.getDimensionPixelSize(R.dimen._1sdp).toFloat())
            options.fillColor(ContextCompat.getColor(requireActivity(), R.color.polygon_color))
            polygon = googleMap.addPolygon(options)
        }
        return true
    }


    // Ray casting: a point is inside when a ray from it crosses the edges an odd number of times
    fun pointInPolygon(point: LatLng?, polygon: Polygon?): Boolean {
        var crossings = 0
        // polygon!! relies on the callers checking for null first.
        val path: MutableList<LatLng> = polygon!!.points
        // for each edge
        path.removeAt(path.size - 1)
        for (i in path.indices) {
            val a: LatLng = path[i]
            var j = i + 1
            if (j >= path.size) {
                j = 0
            }
            val b: LatLng = path[j]
            if (rayCrossesSegment(point, a, b)) {
                crossings++
            }
        }

        // odd number of crossings?
        return crossings % 2 == 1
    }

    /**
     * Tests whether a ray cast east (toward larger longitude) from point crosses segment ab, using
     * longitude as x and latitude as y. A null point throws at point!!.
     */
    fun rayCrossesSegment(point: LatLng?, a: LatLng, b: LatLng): Boolean {

        var px: Double = point!!.longitude
        var py: Double = point.latitude
        var ax: Double = a.longitude
        var ay: Double = a.latitude
        var bx: Double = b.longitude
        var by: Double = b.latitude

        // Orders the endpoints so that a is the lower-latitude one, which the range checks and
        // slope comparison below assume.
        if (ay > by) {
            ax = b.longitude
            ay = b.latitude
            bx = a.longitude
            by = a.latitude
        }

        // alter longitude to cater for 180 degree crossings
        if (px < 0 || ax < 0 || bx < 0) {
            // The same 360 is added to all three, so their east-west order is unchanged.
            px += 360.toDouble()
            ax += 360.toDouble()
            bx += 360.toDouble()
        }
        // A point level with a vertex is nudged up by 1e-8 degrees, so the ray never passes
        // exactly through an endpoint.
        if (py == ay || py == by) {
            py += 0.00000001
        }
        // Outside the segment's latitude span, or east of both endpoints, the ray cannot reach the
        // segment.
        if (py > by || py < ay || px > max(ax, bx)) {
            return false
        }
        // Inside the span and west of both endpoints, the ray must cross it.
        if (px < min(ax, bx)) {
            return true
        }
        // Here the point lies in the segment's bounding box, and its side decides the result. abr
        // is the slope of ab and aqr is the slope from a to the point, with vertical lines taken
        // as infinite. Example: a = (0, 0) and b = (2, 2) give abr = 1. A point at (0.5, 1) has
        // aqr = 2, which is at least 1, so it lies west and the ray crosses. A point at (1.5, 1)
        // has aqr ≈ 0.67, so the ray does not cross.
        val abr: Double = if (ax != bx) {
            (by - ay) / (bx - ax)
        } else {
            Double.POSITIVE_INFINITY
        }
        val aqr: Double = if (ax != px) {
            (py - ay) / (px - ax)
        } else {
            Double.POSITIVE_INFINITY
        }
        return aqr >= abr
    }

    override fun onCameraIdle() {
        // The camera target becomes the pin before availability is requested, because the
        // availability observer reads markerPosition.
        markerPosition = LatLng(
            googleMap.cameraPosition.target.latitude,
            googleMap.cameraPosition.target.longitude
        )
        (activity as AreaActivity).fetchAreaAvailability(
            googleMap.cameraPosition.target.latitude,
            googleMap.cameraPosition.target.longitude
        )
    }

    /**
     * Rasterises the vector drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it
     * as a Maps BitmapDescriptor. The resource must exist, since getDrawable's result is asserted
     * non-null.
     */
    private fun bitmapDescriptorFromVector(
        context: Context,
        vectorDrawableResourceId: Int
    ): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!
        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        val offsetDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId)!!
        offsetDrawable.setBounds(
            40,
            20,
            offsetDrawable.intrinsicWidth + 40,
            offsetDrawable.intrinsicHeight + 20
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Clears the published home address and the three address fields, then sets up the bottom
     * card. A pin inside the current polygon shows the confirm button and the green served
     * message. Any other case, including no polygon, shows the notify-me button and the red
     * not-served message. In both cases the address fields stay hidden and the card expands to the
     * _185sdp height over 500 ms.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCards() {
        areaViewModel.publishHomeAddress(null)
        requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).setText("")
        requireView().findViewById<TextInputEditText>(R.id.floor_et_id).setText("")
        requireView().findViewById<TextInputEditText>(R.id.address_et_id).setText("")
        if (polygon != null && pointInPolygon(markerPosition, polygon)) {
            requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).visibility =
                View.GONE
            requireView().findViewById<TextInputEditText>(R.id.floor_et_id).visibility = View.GONE
            requireView().findViewById<TextInputEditText>(R.id.address_et_id).visibility = View.GONE

            requireView().findViewById<MaterialButton>(R.id.btn_confirm_location).visibility =
                View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.btn_notify_me).visibility = View.GONE
            expand(
                requireView().findViewById<CardView>(R.id.card_view),
                500,
                resources.getDimensionPixelSize(R.dimen._185sdp)
            )
            requireView().findViewById<AppCompatTextView>(R.id.area_serviceability_id).text =
                "Your area is secured by 56!"
            requireView().findViewById<AppCompatTextView>(R.id.area_serviceability_id)
                .setTextColor(Color.parseColor("#02B875"))
            requireView().findViewById<View>(R.id.area_serviceability_color_id)
                .setBackgroundColor(Color.parseColor("#5002B875"))
            requireView().findViewById<AppCompatImageView>(R.id.img_area_serviceability)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_area_listed
                    )
                )
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_confirm_location).visibility =
                View.GONE
            requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).visibility =
                View.GONE
            requireView().findViewById<TextInputEditText>(R.id.floor_et_id).visibility = View.GONE
            requireView().findViewById<TextInputEditText>(R.id.address_et_id).visibility = View.GONE

            requireView().findViewById<MaterialButton>(R.id.btn_notify_me).visibility = View.VISIBLE
            expand(
                requireView().findViewById<CardView>(R.id.card_view),
                500,
                resources.getDimensionPixelSize(R.dimen._185sdp)
            )
            requireView().findViewById<AppCompatTextView>(R.id.area_serviceability_id).text =
                "Sorry! We're currently not serving your area"
            requireView().findViewById<AppCompatTextView>(R.id.area_serviceability_id)
                .setTextColor(Color.parseColor("#F34A4F"))
            requireView().findViewById<View>(R.id.area_serviceability_color_id)
                .setBackgroundColor(Color.parseColor("#4DF34A4F"))
            requireView().findViewById<AppCompatImageView>(R.id.img_area_serviceability)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_area_not_listed
                    )
                )
        }
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view by identity with a fresh lookup of the same id, so
        // only the four views tested below react.
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_notify_me)) {
            DialogFactory.showNotifyMeDialog(requireActivity(),
                false,
                this::notifyMe) { close() }
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_confirm_location)) {
            launchSelectProperty()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.et_dummy_search_place)) {
            // From here on the keyboard observer takes over the layout. The card is hidden and
            // scrolling is locked before the keyboard opens.
            searchClicked = true
            requireView().findViewById<CardView>(R.id.card_view).visibility = View.GONE
            googleMap.uiSettings.isScrollGesturesEnabled = false
            collapse(requireView().findViewById<CardView>(R.id.card_view), 300, 0)

            Logger.d(TAG, "clicked dummy search place bar")
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility =
                View.GONE
            requireView().findViewById<TextInputEditText>(R.id.et_search)
                .isFocusableInTouchMode = true
            requireView().findViewById<TextInputEditText>(R.id.et_search).requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Toggles the soft keyboard so it shows for the focused search field.
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0)
        } else if (v == requireView().findViewById<RelativeLayout>(R.id.rl_current_location)) {
            googleMap.uiSettings.isScrollGesturesEnabled = true
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility =
                View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
                View.GONE
            // Clearing the polygon and the map makes the next availability result redraw the
            // locality. The jump back to currentLocation needs a location to have arrived already.
            polygon = null
            googleMap.clear()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
            searchClicked = false
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    currentLocation.latitude, currentLocation.longitude
                ), 16f
            )
            googleMap.moveCamera(cameraUpdate)
        }


    }

    private fun validateFields() {
        // Checks the fields in order: house number, floor, address. The first empty one gets an
        // error and focus, and nothing is published.
        if (requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).text.toString().length <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).error =
                resources.getString(R.string.enter_valid_house_number)
            requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).requestFocus()
            return
        }
        if (requireView().findViewById<TextInputEditText>(R.id.floor_et_id).text.toString().length <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.floor_et_id).error =
                resources.getString(R.string.enter_valid_floor_number)
            requireView().findViewById<TextInputEditText>(R.id.floor_et_id).requestFocus()
            return
        }

        if (requireView().findViewById<TextInputEditText>(R.id.address_et_id).text.toString().length <= 0) {
            requireView().findViewById<TextInputEditText>(R.id.address_et_id).error =
                resources.getString(R.string.enter_valid_address)
            requireView().findViewById<TextInputEditText>(R.id.address_et_id).requestFocus()
            return
        }

        val houseNumber =
            requireView().findViewById<TextInputEditText>(R.id.house_number_et_id).text.toString()
        val floor =
            requireView().findViewById<TextInputEditText>(R.id.floor_et_id).text.toString()
        val address =
            requireView().findViewById<TextInputEditText>(R.id.address_et_id).text.toString()
        // Only after all three pass is the Address published to AreaViewModel and the property
        // screen opened.
        val addr = Address()
        addr.house_number = houseNumber
        addr.flat = floor
        addr.area = address
        areaViewModel.publishHomeAddress(addr)
        launchSelectProperty()
    }

    private fun launchSelectProperty() {
        // The confirmation event is logged only when availability data has arrived.
        // markerPosition!! assumes a pin was set.
        area?.let {
            Application56.onBoardingAnalytics.trackEvent(
                Events.AddressConfirmed(
                    markerPosition!!.latitude,
                    markerPosition!!.longitude,
                    it.locality.id
                )
            )
        }
        // Slide animations for forward navigation, plus the matching reverse ones for going back.
        val navOptions = NavOptions.Builder()
        navOptions.apply {
            this.setEnterAnim(R.anim.slide_in_right)
            setExitAnim(R.anim.slide_out_left)
            setPopEnterAnim(R.anim.slide_in_left)
            setPopExitAnim(R.anim.slide_out_right)
        }
        Navigation.findNavController(
            requireActivity(),
            R.id.host_fragment
        ).navigate(R.id.propertyFragment, null, navOptions.build())
    }

    /**
     * Callback for the notify-me dialog. It logs the request with the pin and the area name, shows
     * the progress bar, and sends the name, email and pin to the view model. observeNotifyMeResult
     * hides the progress bar when the answer arrives.
     */
    private fun notifyMe(name: String, email: String) {
        Application56.onBoardingAnalytics.trackEvent(
            Events.NotifyMe(markerPosition!!.latitude,
                markerPosition!!.longitude,
                email,
                requireView().findViewById<AppCompatTextView>(R.id.txt_area).text.toString(),
                name)
        )
        showProgressBar(resources.getString(R.string.please_wait))
        pinLocationViewModel.notifyMe(
            name,
            email,
            markerPosition!!.latitude,
            markerPosition!!.longitude
        )
    }

    private fun observeNotifyMeResult() {
        pinLocationViewModel.notifyMeResp.observe(viewLifecycleOwner) { resp ->
            hideProgressBar()
            // A non-null response counts as success and null as failure, each with its own
            // snackbar.
            resp?.let {
                showSnackBar("Thank you for your interest,we will be in touch")
                Logger.d(TAG, "Notified Succefully")
            } ?: run {
                showSnackBar("Sorry we didn't receive your request,please try again.")
                Logger.d(TAG, "Failed to Notify")
            }
        }
    }

    /**
     * Animates the view's layout height from its current height to targetHeight on a decelerating
     * curve, writing each frame into layoutParams and requesting layout. It resets collapsing, so
     * the next camera move collapses the card again. If the keyboard is up when the animation
     * ends, the view is hidden instead.
     */
    private fun expand(v: View, duration: Long, targetHeight: Int) {
        collapsing = false
        val prevHeight = v.height
        v.visibility = View.VISIBLE
        val valueAnimator =
            ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.addUpdateListener { animation ->
            v.layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                if (softKeyBoardState) {
                    v.visibility = View.GONE
                }
            }

        })
    }


    /**
     * Runs the same height animation as expand toward targetHeight, taking the duration in
     * milliseconds as an Int. With duration 0, as init uses, the height changes at once. It leaves
     * collapsing untouched; onCameraMove sets that flag. If the keyboard is up when the animation
     * ends, the view is hidden.
     */
    private fun collapse(v: View, duration: Int, targetHeight: Int) {
        val prevHeight: Int = v.height
        val valueAnimator =
            ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            v.layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                if (softKeyBoardState) {
                    v.visibility = View.GONE
                }
            }
        })
    }


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Every edit asks for predictions with the trimmed text. Results arrive through
        // observeSearchPlaces.
        pinLocationViewModel.fetchSearchPlaces(p0.toString().trim())
    }

    override fun afterTextChanged(p0: Editable?) {

    }


    /**
     * Restores the collapsed search bar and scrolling, clears the polygon, the map, the result
     * list and the query, hides the keyboard, and requests the place's details. The details
     * observer then moves the camera. Clearing the query also fires onTextChanged with an empty
     * query. placeSelected makes the next address lookup log an AddressSelected event.
     */
    override fun onPlaceClicked(predictionsItem: PredictionsItem) {
        googleMap.uiSettings.isScrollGesturesEnabled = true
        requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_col).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_edit_text_expand).visibility =
            View.GONE
        polygon = null
        googleMap.clear()
        searchPlacesAdapter.setData(emptyList<PredictionsItem>())
        requireView().findViewById<TextInputEditText>(R.id.et_search).text?.clear()
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        predictionsItem.placeId?.let {
            pinLocationViewModel.fetchPlaceDetails(it)
        }
        searchClicked = false
        placeSelected = true
    }

    /**
     * Reverse-geocodes the pin on a new thread, since Geocoder lookups block. It joins every
     * address line with newlines and posts the result to the UI thread. placeSelected is copied
     * before the thread starts and reset right after, so only this lookup sees the pick. An empty
     * result list throws at address[0], and then only the catch's log runs.
     */
    private fun getAddress(latitude: Double, longitude: Double) {
        val geoCoder = Geocoder(requireActivity(), Locale.getDefault())
        val root = requireView()
        val trackSelection = placeSelected
        Thread {
        var currentLocationAddress = ""
        try {
            val address = geoCoder.getFromLocation(latitude, longitude, 1)
            if (address != null) {
                val returnedAddress = address[0]
                val sb = StringBuilder("")
                // maxAddressLineIndex is inclusive, so 0..max covers every line, and each line
                // ends with a newline.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    sb.append(returnedAddress.getAddressLine(i)).append("\n")
                }
                currentLocationAddress = sb.toString()
                Logger.d(TAG, currentLocationAddress)
                root.post {
                // A later pin's lookup may have finished first; only the current pin's address shows.
                if (view == null || markerPosition != LatLng(latitude, longitude)) return@post
                requireView().findViewById<AppCompatTextView>(R.id.txt_area).text =
                    returnedAddress.subLocality
                requireView().findViewById<AppCompatTextView>(R.id.txt_area_address).text =
                    currentLocationAddress
                if (trackSelection)
                    Application56.onBoardingAnalytics.trackEvent(
                        Events.AddressSelected(
                            markerPosition!!.latitude,
                            markerPosition!!.longitude,
                            returnedAddress.subLocality
                        )
                    )
                }
            } else {
                Logger.d(TAG, "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "Can not  get Address!")
        }
        }.start()
        placeSelected = false
    }

    /**
     * Trailing lambda handed to the notify-me dialog; it has no effect.
     */
    private fun close() {

    }
}
