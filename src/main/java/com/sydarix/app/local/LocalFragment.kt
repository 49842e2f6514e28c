/*
 * Shows a local safety screen: on first run an intro panel, afterwards a styled map with the
 * user's position, nearby guard markers, recent incident markers and summary cards. Control starts
 * in init, which picks the intro or main layout and requests the map only once the intro is done.
 * onMapReady builds MapsHelper and registers every observer. Each location from the activity's
 * shared view model recentres the camera, shows shimmer placeholders and asks LocalViewModel for
 * local details and locality. The results come back through LiveData observers that fill the cards
 * and draw markers, and clicks and marker taps navigate or dial.
 */
package com.sydarix.app.local

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.access.utils.MapsHelper
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.home.network.models.Guard
import com.sydarix.app.home.network.models.HomeDetails
import com.sydarix.app.home.network.models.Phone
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.preferences.LocalFirstTimePreferences
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.material.button.MaterialButton
import com.google.firebase.storage.FirebaseStorage

import java.math.RoundingMode
import java.text.DecimalFormat

import javax.inject.Inject

/**
 * Implements the map-ready, click and marker-click callbacks itself, so every registration in this
 * class passes this.
 */
class LocalFragment : BaseFragment(R.layout.fragment_local),
    OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener {
    private val TAG = LocalFragment::class.java.simpleName

    /**
     * The three injected fields are filled by localComponent.inject in onAttach, so they can be
     * used from init onward but not before attach.
     */
    @Inject
    lateinit var firebaseStorage: FirebaseStorage

    @Inject
    lateinit var localViewModel: LocalViewModel

    @Inject
    lateinit var glide: RequestManager

    /**
     * Shared with the host activity and taken in init. currentLocation comes in through it, and
     * the chosen-location and selected-incident values go out through it to other screens.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    private lateinit var localComponent: LocalComponent

    lateinit var mapFragment: SupportMapFragment

    /**
     * Delay in milliseconds (3000, so three seconds) for callbacks posted on handler.
     */
    internal val textReportIncidentTimeOut: Int = 3000

    /**
     * Assigned only in onMapReady. loadCurrentLocation uses it without a check, which holds
     * because the location observer is registered only after this assignment.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Created in onMapReady. The marker methods check isInitialized because plotIncidentsOnMap is
     * internal and the observers may emit before the map exists.
     */
    lateinit var mapsHelper: MapsHelper

    private lateinit var handler: Handler

    /**
     * Holds the position most recently passed to loadCurrentLocation.
     */
    lateinit var location: Location

    /**
     * Set in setNearByGuardCard to the closest guard's phone before that card is made visible. A
     * click on the card dials it, so a click before any guards load would hit an uninitialised
     * lateinit.
     */
    lateinit var phone: Phone

    var fetchNearByGuards: Boolean = false

    /**
     * Builds the local subcomponent from the app-wide component and injects this fragment. Because
     * this runs at attach time, the injected fields are ready before any view callback. The
     * application must be an Application56.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        localComponent =
            (requireActivity().application as Application56).appComponent.localComponent()
                .create()
        localComponent.inject(this)
    }

    /**
     * Runs once the view exists, since every step here goes through requireView. The first-run
     * flag controls both which layout shows and whether the map is requested now or only after
     * btn_proceed is clicked.
     */
    override fun init() {
        super.init()
        // Pending posts on this handler are dropped on every click and in onDestroyView, so a delayed
        // callback never runs after the view it looks up is gone.
        handler = Handler()

        // First run shows only the intro panel. Once the flag is false the main layout shows
        // directly.
        if (LocalFirstTimePreferences.isFirstTimeLocal) {
            requireView().findViewById<View>(R.id.local_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.intro_local_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.local_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.intro_local_layout).visibility = View.GONE
        }

        requireView().findViewById<AppCompatImageView>(R.id.img_incident)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident)
            .setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.ll_incidents_card)
            .setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btn_proceed)
            .setOnClickListener(this)

        // The cast means this fragment can only be hosted by NewBottomBarActivity. Any other host
        // throws ClassCastException here.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // Called before the map is requested, so it happens before onMapReady attaches the
        // localDetails observer.
        localViewModel.clearLocalDetails()
        // The layout must contain a SupportMapFragment with this id, or the cast fails.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        // On first run the request is deferred to the btn_proceed branch of onClick, so no
        // observers exist until the user proceeds.
        if (!LocalFirstTimePreferences.isFirstTimeLocal) {
            mapFragment.getMapAsync(this)
        }
    }

    private fun expand(v: View, duration: Long, targetWidth: Int) {
        val prevWidth = v.width
        v.visibility = View.VISIBLE
        val valueAnimator = ValueAnimator.ofInt(prevWidth, targetWidth)
        valueAnimator.addUpdateListener {
            v.layoutParams.width = it.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration
        valueAnimator.start()
    }

    private fun collapse(v: View, duration: Int, targetWidth: Int) {
        val prevWidth = v.width
        val valueAnimator = ValueAnimator.ofInt(prevWidth, targetWidth)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            v.layoutParams.width = it.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

    /**
     * Reloads everything for each new location. A newly added LiveData observer also receives the
     * latest value once the lifecycle is started, so registering here can trigger an immediate
     * load if the activity already knows a location.
     */
    private fun observeCurrentLocation() {
        newBottomBarViewModel.currentLocation.observe(
            viewLifecycleOwner,
            { currentLocation: Location ->
                Logger.d(TAG, "loadCurrentLocation")
                localViewModel.guardImages.clear()
                loadCurrentLocation(currentLocation)
            })
    }

    /**
     * Does not draw guards directly. It clears old guard markers and the cached image list, then
     * asks the view model to load one bitmap per guard. The markers are drawn later by
     * observeGuardImage. An empty list only clears.
     */
    private fun plotGuardsOnMap(nearbyGuards: List<Guard>) {
        Logger.d(TAG, "Plotting ${nearbyGuards.size} on the map")
        if (::mapsHelper.isInitialized) {
            mapsHelper.clearGuardMarker()
        }
        localViewModel.guardImages.clear()
        for (guard in nearbyGuards) {
            localViewModel.getGuardImageBitmap(guard)
        }
    }

    /**
     * Applies the silver style first. setMapStyle returns false when the JSON cannot be parsed,
     * and a missing raw resource throws NotFoundException. Both are logged and the map keeps its
     * default look.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        try {
            val success = googleMap?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireActivity(),
                    R.raw.maps_style_silver
                )
            )!!
            if (!success) {
                Logger.e(TAG, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Logger.e(TAG, "Can't find style. Error: " + e.message)
        }

        // From here on, marker taps reach onMarkerClick.
        this.googleMap = googleMap!!
        this.googleMap.setOnMarkerClickListener(this)

        // MapsHelper must exist before the observers below start emitting, or their marker steps
        // are skipped.
        mapsHelper = MapsHelper(this.googleMap, requireContext())

        // Every observer is tied to viewLifecycleOwner, so they stop with the view and are added
        // again on the next onMapReady.
        observeCurrentLocation()

        observeFetchLocality()
        observeNearByGuards()
        observeFetchRecentIncidents()
        observeGuardImage()
    }

    /**
     * Despite its name, each non-null emission fills both the incidents card and the guard card. A
     * null emission is only logged, so both cards keep their shimmer placeholders.
     */
    private fun observeNearByGuards() {
        localViewModel.localDetails.observe(viewLifecycleOwner, { data ->
            if (data != null) {
                setIncidentsCard(data)
                setNearByGuardCard(data)
            } else {
                Logger.e(TAG, "localDetails null")
            }
        })
    }

    /**
     * Swaps the shimmer for the loaded layout even when localDetails is null, in which case the
     * loaded layout stays unchanged. A non-empty guard list shows the card, plots the guards and
     * fills in the closest one. An empty list hides the card.
     */
    private fun setNearByGuardCard(localDetails: HomeDetails?) {
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_near_by_guard_card_loading)
            .stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_near_by_guard_card_loading).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card_loaded).visibility =
            View.VISIBLE

        localDetails?.let {
            if (it.guard.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card).visibility =
                    View.VISIBLE
                plotGuardsOnMap(it.guard)

                // Seeded with the first guard so the loop always has a value to compare against.
                // The strict greater-than keeps the earlier guard on ties, so distances [120, 80,
                // 80] select the guard at index 1.
                var nearByDistance = it.guard[0].distance
                var nearByGuardName = it.guard[0].name
                var nearByGuardUrl = it.guard[0].link
                phone = it.guard[0].phone

                // Pick the closest guard
                for (guard in it.guard) {
                    if (nearByDistance > guard.distance) {
                        nearByDistance = guard.distance
                        nearByGuardName = guard.name
                        nearByGuardUrl = guard.link
                        phone = guard.phone
                    }
                }

                // The pattern "#" gives no decimals, and CEILING rounds up: 80.2 becomes "81m
                // away" and 1500 becomes 1.5, then "2km away". Exactly 1000 stays "1000m away"
                // because the check is strictly greater.
                val decimalFormat = DecimalFormat("#")
                decimalFormat.roundingMode = RoundingMode.CEILING
                var distance = "${decimalFormat.format(nearByDistance)}m away"
                if (nearByDistance > 1000) {
                    distance = "${decimalFormat.format(nearByDistance / 1000.toDouble())}km away"
                }

                requireView().findViewById<AppCompatTextView>(R.id.txt_near_guard_name).text =
                    nearByGuardName
                requireView().findViewById<AppCompatTextView>(R.id.txt_near_guard_distance).text =
                    distance

                // Non-http links are Firebase Storage references
                val ref: Any = if (nearByGuardUrl.startsWith("https://") || nearByGuardUrl.startsWith("http://")) {
                    nearByGuardUrl
                } else {
                    firebaseStorage.getReferenceFromUrl(nearByGuardUrl)
                }

                // Glide receives either the plain URL string or the StorageReference built above.
                // The image is circle-cropped, with a circular progress drawable shown while it
                // loads.
                glide.load(ref)
                    .placeholder(UiUtils.getCircularProgressDrawable(requireContext(), true))
                    .apply(RequestOptions.circleCropTransform())
                    .into(requireView().findViewById<ImageView>(R.id.img_near_guard))
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Turns the latest incident into one of three states. If there is no incident the card is
     * hidden. A timestamp of 0 shows secure with the date cleared. A timestamp older than 24 hours
     * shows secure but keeps the date. Anything newer shows the amber "Issues reported" state.
     */
    private fun setIncidentsCard(localDetails: HomeDetails) {
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_reported_card_loading)
            .stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_reported_card_loading).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card_loaded).visibility =
            View.VISIBLE

        localDetails.let { data ->
            if (data.incident == null) {
                requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).visibility =
                    View.GONE
            } else {

                requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).visibility =
                    View.VISIBLE

                // The date text is written first so the two later branches keep it. The
                // timestamp-0 branch then overwrites it with an empty string.
                requireView().findViewById<AppCompatTextView>(R.id.txt_last_incident_reported_on).text =
                    java.lang.String.format(
                        Application56.appContext.resources.getString(
                            R.string.last_incident_reported_on,
                            DateUtils.getLastIncidentDate(data.incident.timestamp)
                        )
                    )

                if (data.incident.timestamp == 0L) {
                    requireView().findViewById<ImageView>(R.id.img_secure)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_img_secure))
                    requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).background =
                        resources.getDrawable(R.drawable.ic_img_background_green)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_secure_title).text =
                        "You are secure"
                    requireView().findViewById<AppCompatTextView>(R.id.txt_last_incident_reported_on).text =
                        ""
                } else if (data.incident.timestamp < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
                    requireView().findViewById<ImageView>(R.id.img_secure)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_img_secure))
                    requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).background =
                        resources.getDrawable(R.drawable.ic_img_background_green)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_secure_title).text =
                        "You are secure"
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_secure_title).text =
                        "Issues reported"
                    requireView().findViewById<ImageView>(R.id.img_secure)
                        .setImageDrawable(resources.getDrawable(R.drawable.ic_img_unsafe_activities))
                    requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).background =
                        resources.getDrawable(R.drawable.ic_img_background_amber)
                }
            }
        }

        // Applied after the incident branches, so an empty guard list always ends with the red
        // "not in a 56 area" image, title and background. This holds whatever the incident state
        // was, and even when the card was hidden above.
        if (localDetails.guard.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.img_secure)
                .setImageResource(R.drawable.ic_img_non_56_area)
            requireView().findViewById<AppCompatTextView>(R.id.txt_secure_title).text = "You are not in a 56 area"
            requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card).background =
                resources.getDrawable(R.drawable.ic_img_background_red)
        }
    }

    /**
     * Tints every non-null compound drawable (left, top, right, bottom) of the text view. The
     * colour argument is a resource id resolved against the view's context. SRC_IN keeps each
     * drawable's shape and replaces its colours.
     */
    internal fun setTextViewDrawableColor(textView: AppCompatTextView, color: Int) {
        for (drawable in textView.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(textView.context, color),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * Runs after fetchRecentIncidents, which observeFetchLocality triggers. It ends the incidents
     * placeholder and hides the progress bar. A null response and an empty list both fall to the
     * zero-count branch.
     */
    private fun observeFetchRecentIncidents() {
        localViewModel.recentIncidentsResp.observe(viewLifecycleOwner, { recentIncidents ->
            requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading)
                .stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_incidents_loaded).visibility =
                View.VISIBLE

            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident)
            }, textReportIncidentTimeOut.toLong())

            hideProgressBar()

            val btnView = requireView().findViewById<AppCompatTextView>(R.id.btn_view)
            setTextViewDrawableColor(btnView, R.color.dark_grey)

            val incidents = recentIncidents?.data
            if (incidents != null && incidents.isNotEmpty()) {
                plotIncidentsOnMap(incidents)

                // The plural resource is given the size twice: once to choose the quantity form
                // and once as the format argument. Three incidents selects the "other" form,
                // filled with 3.
                val total = resources.getQuantityString(
                    R.plurals.x_incidents,
                    incidents.size,
                    incidents.size
                )
                requireView().findViewById<AppCompatTextView>(R.id.txt_total_major_issues).text =
                    java.lang.String.format(total)
            } else {
                val total = resources.getQuantityString(R.plurals.x_incidents, 0, 0)
                requireView().findViewById<AppCompatTextView>(R.id.txt_total_major_issues).text =
                    java.lang.String.format(total)
            }
        })
    }

    /**
     * Adds one marker per incident and passes the Incident itself to MapsHelper. onMarkerClick
     * later reads a marker's tag as an Incident. Until mapsHelper exists, every incident is
     * skipped without being queued.
     */
    internal fun plotIncidentsOnMap(incidentList: List<Incident>) {
        for (incident in incidentList) {
            val currentLocation = LatLng(incident.latitude, incident.longitude)
            if (::mapsHelper.isInitialized) {
                Logger.d(TAG, "Plotting(Incident) ${incident.title} on the map")
                mapsHelper.addIncidentMarker(currentLocation, R.drawable.ic_img_incident_pointer, incident)
            }
        }
    }

    /**
     * Called for every location emission. It stores the position, recentres at zoom 16, resets the
     * markers and starts both network requests for the same coordinates.
     */
    private fun loadCurrentLocation(currentLocation: Location) {
        location = currentLocation
        val currentLatLng = LatLng(
            currentLocation.latitude, currentLocation.longitude
        )
        val update = CameraUpdateFactory.newLatLngZoom(currentLatLng, 16f)
        this.googleMap.moveCamera(update)

        // A positive y scroll moves the camera down by 70 pixels, so the user's position sits 70
        // pixels above the map's centre.
        this.googleMap.moveCamera(CameraUpdateFactory.scrollBy(0f, 70f))

        if (::mapsHelper.isInitialized) {
            mapsHelper.clearMarkers()
            mapsHelper.addMarker(currentLatLng, R.drawable.ic_img_current_location)
        }

        // The placeholders go up before the fetches start, so every card shows loading until its
        // observer swaps it back.
        startShimmer()
        localViewModel.fetchLocalDetails(currentLocation.latitude, currentLocation.longitude)
        localViewModel.fetchLocality(
            requireContext(),
            currentLocation.latitude,
            currentLocation.longitude
        )
    }

    /**
     * For each of the three cards, starts the shimmer, shows the placeholder and hides the loaded
     * layout. The card setters and the locality and incidents observers reverse this per card.
     */
    private fun startShimmer() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_reported_card_loading)
            .startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_reported_card_loading).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_incidents_reported_card_loaded).visibility =
            View.GONE

        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading)
            .startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_incidents_loaded).visibility = View.GONE

        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_near_by_guard_card_loading)
            .startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_near_by_guard_card_loading).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card_loaded).visibility =
            View.GONE
    }

    /**
     * Stops only the animations. The placeholders stay visible and are only replaced when results
     * arrive or when the next location starts a new load.
     */
    override fun onPause() {
        stopShimmer()
        super.onPause()
    }

    private fun stopShimmer() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_reported_card_loading)
            .stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading)
            .stopShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.ll_near_by_guard_card_loading)
            .stopShimmerAnimation()
    }


    /**
     * A found locality hands its id to fetchRecentIncidents, whose result arrives in
     * observeFetchRecentIncidents. A null locality means no incident fetch follows, so this branch
     * shows the zero-count state and hides the progress bar directly.
     */
    private fun observeFetchLocality() {
        localViewModel.locality.observe(viewLifecycleOwner, { locality ->
            if (locality != null) {
                localViewModel.fetchRecentIncidents(requireContext(), locality.id)
            } else {
                val btnView = requireView().findViewById<AppCompatTextView>(R.id.btn_view)
                setTextViewDrawableColor(btnView, R.color.dark_grey)
                requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading)
                    .stopShimmerAnimation()
                requireView().findViewById<ShimmerFrameLayout>(R.id.ll_incidents_loading).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_incidents_loaded).visibility =
                    View.VISIBLE

                requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident)
                handler.postDelayed({
                    requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident)
                }, textReportIncidentTimeOut.toLong())

                val total = resources.getQuantityString(R.plurals.x_incidents, 0, 0)
                requireView().findViewById<AppCompatTextView>(R.id.txt_total_major_issues).text =
                    java.lang.String.format(total)

                hideProgressBar()
            }
        })
    }

    /**
     * Each emission carries the full list of loaded guard images. Guard markers are cleared first,
     * so each emission replaces the previous set instead of adding to it. Null entries are logged
     * and skipped.
     */
    private fun observeGuardImage() {
        localViewModel.guardImage.observe(viewLifecycleOwner, { guardImages ->
            if (::mapsHelper.isInitialized) {
                mapsHelper.clearGuardMarker()
            }
            for (guardImage in guardImages) {
                if (guardImage != null) {
                    Logger.d(TAG, "Plotting ${guardImage.guard.name} on the map")
                    val guardLocation = LatLng(guardImage.guard.latitude, guardImage.guard.longitude)
                    if (::mapsHelper.isInitialized) {
                        mapsHelper.addMarker(
                            guardLocation,
                            guardImage.guard.name,
                            guardImage.guard.distance,
                            guardImage.guard.guard_id,
                            guardImage.bitmap
                        )
                    }
                } else {
                    Logger.d(TAG, "Plotting null on the map")
                }
            }
        })
    }

    /**
     * Identifies the clicked view by comparing it with views looked up by id. Pending handler
     * callbacks are dropped before any branch runs.
     */
    override fun onClick(view: View?) {
        handler.removeCallbacksAndMessages(null)

        // Requesting the map here lets onMapReady register the observers. Persisting the flag as
        // false makes the next init show the main layout and request the map itself.
        if (view == requireView().findViewById<MaterialButton>(R.id.btn_proceed)) {
            mapFragment.getMapAsync(this)
            LocalFirstTimePreferences.isFirstTimeLocal = false
            requireView().findViewById<View>(R.id.local_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.intro_local_layout).visibility = View.GONE
        } else if (view == requireView().findViewById<AppCompatTextView>(R.id.txt_report_incident)
            || view == requireView().findViewById<AppCompatImageView>(R.id.img_incident)
        ) {
            // Clears any previously chosen location in the shared view model before the pin screen
            // opens.
            newBottomBarViewModel.publishChooseLocation(null)

            val navOption =
                NavOptions.Builder().setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right).build()

            findNavController().navigate(
                R.id.pinIncidentFragment,
                null,
                navOption
            )
        } else if (view == requireView().findViewById<LinearLayout>(R.id.ll_incidents_card)) {
            val navOption =
                NavOptions.Builder().setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right).build()

            findNavController().navigate(R.id.incidentsFragment, null, navOption)
        }else if (view == requireView().findViewById<LinearLayout>(R.id.ll_near_by_guard_card)) {
            // Dials the closest guard's number as stored by setNearByGuardCard.
            DeviceActions.call(phone.phone_number)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from another screen hides the bottom bar and toolbar
        // again, without animation.
        hideBottomBar(hide = true, withAnimation = false)
        hideToolBar(hide = true, withAnimation = false)
    }

    /**
     * Any marker with a tag is cast to Incident, so a tag of another type would throw
     * ClassCastException here. The incident is published to the shared view model before
     * navigating to the detail screen. Returning false lets the map also apply its default tap
     * handling of centring the marker and showing its info window.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.tag?.let {
            newBottomBarViewModel.publishSelectedIncident(it as Incident)

                val navOption =
                    NavOptions.Builder().setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.slide_out_left)
                        .setPopEnterAnim(R.anim.slide_in_left)
                        .setPopExitAnim(R.anim.slide_out_right).build()

                findNavController().navigate(
                    R.id.incidentDetailFragment,
                    null,
                    navOption
                )
        }

        return false
    }

    override fun onDestroyView() {
        // Stops delayed callbacks that would call requireView after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
