/*
 * Runs a map-based home screen: a Google Map centred on either the user's home or their current
 * location, with nearby guard markers, serviceable-zone polygons and a bottom sheet of activity
 * cards, upgrade plans, asks and visitor log. init wires the views, adapters and the LiveData
 * observers that need no map, then requests the map; onMapReady creates GoogleMap and MapsHelper
 * before it registers the profile and guard observers that draw on them. The profile's feature
 * type ("personal", "home", "apartment") decides which requests go out and which panels show. The
 * shared `home` LiveData in NewBottomBarViewModel switches between home and current location: taps
 * and guard responses call toggle, and observeToggleOption redraws for each value.
 */
package com.sydarix.app.home

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.api.load
import coil.transform.CircleCropTransformation

import com.sydarix.app.Application56
import com.sydarix.app.Application56.Companion.onBoardingAnalytics
import com.sydarix.app.R
import com.sydarix.app.access.utils.MapsHelper
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.network.models.HomeSettings
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.home.adapter.AsksActionListener
import com.sydarix.app.home.adapter.AsksAdapter
import com.sydarix.app.home.adapter.HomeActivityCardsActionListener
import com.sydarix.app.home.adapter.HomeActivityCardsAdapter
import com.sydarix.app.home.adapter.UpgradePlansAdapter
import com.sydarix.app.home.adapter.VisitorLogActionListener
import com.sydarix.app.home.adapter.VisitorLogAdapter
import com.sydarix.app.home.di.HomeComponent
import com.sydarix.app.home.network.models.ActiveGuard
import com.sydarix.app.home.network.models.ActiveGuardsResp
import com.sydarix.app.home.network.models.AsksResponse
import com.sydarix.app.home.network.models.BeatReportResp
import com.sydarix.app.home.network.models.HomeActivityCard
import com.sydarix.app.home.network.models.HomeBannerResp
import com.sydarix.app.home.network.models.UpgradePlans
import com.sydarix.app.home.network.models.VisitorLogResponse
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.preferences.ApartmentFirstTimePreferences
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.FirstTimePreferences
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.bumptech.glide.RequestManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.text.MessageFormat

import javax.inject.Inject

/**
 * Acts as the map callback and as the listener for all four adapters. Every listener except
 * onHomeActivityCardAction returns at once while apartmentFirstTime is true, and so does onClick.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home), OnMapReadyCallback, View.OnClickListener,
    HomeActivityCardsActionListener, UpgradePlansAdapter.UpgradePlansActionListener, AsksActionListener, VisitorLogActionListener {
    private val TAG: String = HomeFragment::class.java.simpleName

    /**
     * Set by homeComponent.inject in onAttach, so it is ready before onCreate and init run.
     */
    @Inject
    lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var glide: RequestManager
    /**
     * Taken from the hosting NewBottomBarActivity in init, so the profile, current location, home
     * toggle and settings LiveData are shared with that activity and its other screens.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var homeComponent: HomeComponent
    /**
     * Assigned only in onMapReady; the camera move in observeCurrentLocation checks isInitialized
     * before it uses this field.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Found in the child fragment manager by map_fragment_id; its getMapAsync call in init is what
     * later triggers onMapReady.
     */
    lateinit var mapFragment: SupportMapFragment
    /**
     * Cached by observeData so that plotGuardsOnMap can redraw the polygons after it clears the
     * map; it stays uninitialized until the first zones response arrives.
     */
    internal lateinit var serviceableZones: List<ServiceableZonesResponse.Data>
    /**
     * Created in onMapReady. Most callers check isInitialized first, and observeToggleOption
     * registers nothing until it exists.
     */
    lateinit var mapsHelper: MapsHelper
    /**
     * Last guard response for the home coordinates; observeToggleOption plots it when the toggle
     * is true, but only after it has been set here once.
     */
    internal lateinit var homeActiveGuardsResp: ActiveGuardsResp
    /**
     * Last guard response for the current location; the toggle-false branch of observeToggleOption
     * does nothing until this is set.
     */
    internal lateinit var myLocationActiveGuardsResp: ActiveGuardsResp
    /**
     * Set to true when an activity card with a URL is tapped, and never reset in this class. Once
     * it is true, every later setBottomSheet call on this instance opens the sheet expanded.
     */
    private var actionCards: Boolean = false

    /**
     * Last value from the activity's currentLocation LiveData, and null until the first emission.
     * loadCurrentLocation dereferences it with !!, so it must be set before the current-location
     * view is drawn.
     */
    private var currentLocation: Location? = null
    /**
     * Filled by observeFetchUserProfile. Until then, reads throw
     * UninitializedPropertyAccessException, which the back handler catches and onClick avoids with
     * an isInitialized check.
     */
    private lateinit var profile: Profile

    private lateinit var asksAdapter: AsksAdapter
    private lateinit var visitorLogAdapter: VisitorLogAdapter
    private lateinit var homeActivityCardsAdapter: HomeActivityCardsAdapter
    private lateinit var upgradePlansAdapter: UpgradePlansAdapter

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Mirrors the sheet state through the BottomSheetCallback and the explicit assignments in
     * setBottomSheet; the back handler and onStart decide what to do from this field.
     */
    private var bottomSheetState: Int = STATE_COLLAPSED
    /**
     * Cached banner. observeToggleOption shows guard_checked_layout only when this is initialized
     * and its beat has a guard.
     */
    internal lateinit var homeBanner : HomeBannerResp.HomeBanner
    /**
     * Copy of the last toggle value seen by observeToggleOption; plotGuardsOnMap reads it to
     * choose between the home and the current-location camera and marker.
     */
    private var home: Boolean = true

    /**
     * Lets setBottomSheet expand the sheet on its first call only; setBottomSheet clears it
     * afterwards.
     */
    private var isFirstTime: Boolean = true
    private var toggleFirstTime: Boolean = true
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh HomeComponent is built from the application's appComponent on each attach and
        // injects the @Inject fields right away.
        homeComponent = (requireActivity().application as Application56).appComponent.homeComponent().create()
        homeComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as owner ties the callback to its lifecycle, so it is removed when
        // the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Personal profiles never intercept back. The callback disables itself before
                    // it re-dispatches; otherwise onBackPressed would come straight back into this
                    // handler. It stays disabled from then on.
                    if (profile.feature?.type == "personal") {
                        isEnabled = false
                        activity?.onBackPressed()
                        return
                    }
                }catch (e: Exception){
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // While the sheet is expanded, the first back press only collapses it and shows
                // both bars again. The next press, with state COLLAPSED, disables the callback and
                // leaves the screen.
                if (bottomSheetState == STATE_EXPANDED) {
                    bottomSheetBehavior.state = STATE_COLLAPSED
                    hideBottomBar(hide = false)
                    hideToolBar(hide = false)
                } else {
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })
    }

    /**
     * Called through BaseFragment. Order matters here: newBottomBarViewModel and
     * bottomSheetBehavior must be set before the observers and setBottomSheet that use them, and
     * each adapter is created before its observer is registered, because LiveData can deliver a
     * held value at once. Observers that draw on the map wait for onMapReady.
     */
    override fun init() {
        super.init()
        Logger.d(TAG, "HomeFragmentInit")
        requireView().findViewById<AppCompatTextView>(R.id.txt_my_home).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_my_location).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_view_all_beats).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_guard_call_to_action).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_incidents_call_to_action).setOnClickListener(this)
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        bottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.bottomSheet))
        // Keeps bottomSheetState in step with user drags. Only the collapsed and expanded states
        // send analytics; dragging, settling and other states just update the field.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetState = newState
                when (newState) {
                    STATE_COLLAPSED -> {
                        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("card_close"))
                    }
                    STATE_EXPANDED -> {
                        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("card_open"))
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // onMapReady arrives later and asynchronously; everything below runs without a map.
        mapFragment.getMapAsync(this)
        // Registered before the map exists so that onMapReady can centre on a location that has
        // already arrived.
        observeCurrentLocation()
        homeViewModel.getHomeActivityCards()
        homeActivityCardsAdapter = HomeActivityCardsAdapter(this)
        // A span count of 1 with orientation 0 (StaggeredGridLayoutManager.HORIZONTAL) lays the
        // cards out as a single horizontal row.
        requireView().findViewById<RecyclerView>(R.id.rv_home_activity_cards)
            .layoutManager = StaggeredGridLayoutManager(1, 0)
        requireView().findViewById<RecyclerView>(R.id.rv_home_activity_cards)
            .adapter = homeActivityCardsAdapter

        observeBeatReportResult()
        observeHomeBannersResult()
        observeLocalityInfoResult()
        observeHomeActivityCardsResult()

        setBottomSheet()
        upgradePlansAdapter = UpgradePlansAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade_plans).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_upgrade_plans).adapter =
            upgradePlansAdapter

        asksAdapter = AsksAdapter(this)
        // Three-column grid; for example, six asks make two rows.
        requireView().findViewById<RecyclerView>(R.id.rv_ask_to).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_ask_to).adapter = asksAdapter

        visitorLogAdapter = VisitorLogAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_visitor_log).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_visitor_log).adapter = visitorLogAdapter

        observeUpgradePlanResponse()
        observeUpgradeRequest()
        observeLeadRequestTitle()
        observeLeadRequestDescription()
        observeHomeRegistrationButtonTitle()

        observeData()
        observeAsks()
        observeVisitorLog()
        observeSubmitAsk()

        observeApartmentFirstTime()
    }

    private fun observeVisitorLog() {
        homeViewModel.visitorLog.observe(viewLifecycleOwner) {
            visitorLogAdapter.setData(it)
        }
    }

    private fun observeSubmitAsk() {
        // A null value means there is nothing to report. After the snackbar shows, clearSubmitAsk
        // is called; LiveData replays its latest value to new observers, so a value left in place
        // would show again when the view is recreated.
        homeViewModel.submitAsk.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                it.state,
                it.message,
                10
            )
            homeViewModel.clearSubmitAsk()

        }
    }

    private fun observeData() {
        // Every zones emission is cached and drawn at once onto googleMap.
        homeViewModel.data.observe(viewLifecycleOwner) {
            serviceableZones = it
            homeViewModel.drawPolygons(googleMap, serviceableZones)
        }
    }

    private fun observeAsks() {
        homeViewModel.asks.observe(viewLifecycleOwner) {
            asksAdapter.setData(it)
        }
    }

    private fun observeHomeRegistrationButtonTitle() {
        // The dialog shows on every title emission while homeUserOnBoarding is set. It reads the
        // title and description LiveData values at that moment, so they reflect whatever those
        // have been set to so far.
        newBottomBarViewModel.homeRegistrationButtonTitle.observe(viewLifecycleOwner) {
            if (AppPreferences.homeUserOnBoarding) {
                DialogFactory.showCongratulationDialog(
                    requireActivity(), false,
                    newBottomBarViewModel.homeRegistrationButtonTitle.value,
                    newBottomBarViewModel.homeRegistrationTitle.value,
                    newBottomBarViewModel.homeRegistrationDescription.value
                )
            }
        }
    }

    private fun observeLeadRequestTitle() {
        newBottomBarViewModel.leadRequestTitle.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = it
        }
    }

    private fun observeLeadRequestDescription() {
        newBottomBarViewModel.leadRequestDescription.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_description).text = it
        }
    }

    private fun observeUpgradePlanResponse() {
        homeViewModel.upgradePlans.observe(viewLifecycleOwner) {
            // The adapter takes a list, so the single plans response is wrapped as a one-element
            // list.
            Logger.e(TAG, Gson().toJson(it))
            upgradePlansAdapter.setData(arrayListOf(it))
        }
    }

    private fun observeUpgradeRequest() {
        // Closes the progress bar opened by onUpgradePlanClicked. True swaps the plan list for the
        // lead-request layout; false swaps it back.
        homeViewModel.upgradeRequest.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it) {
                requireView().findViewById<LinearLayout>(R.id.layout_lead_request).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_upgrade_plans).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_lead_request).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_upgrade_plans).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * All three branches set the same peek height and differ only in the starting state. The first
     * call, or any call after a card action, shows and expands the sheet; otherwise it starts
     * collapsed. bottomSheetState is set directly as well, because the callback may not report a
     * state change made in code before layout.
     */
    private fun setBottomSheet() {
        if (isFirstTime) {
            requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility = View.VISIBLE
            bottomSheetBehavior.state = STATE_EXPANDED
            bottomSheetState = STATE_EXPANDED
            bottomSheetBehavior.setPeekHeight(requireActivity().resources.getDimensionPixelSize(R.dimen._230sdp))

        } else if (actionCards) {
            requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility = View.VISIBLE
            bottomSheetBehavior.state = STATE_EXPANDED
            bottomSheetState = STATE_EXPANDED
            bottomSheetBehavior.setPeekHeight(requireActivity().resources.getDimensionPixelSize(R.dimen._230sdp))
        } else {
            bottomSheetBehavior.setPeekHeight(requireActivity().resources.getDimensionPixelSize(R.dimen._230sdp))
            bottomSheetBehavior.state = STATE_COLLAPSED
            bottomSheetState = STATE_COLLAPSED
        }
        isFirstTime = false
    }

    /**
     * Null responses are skipped, so the adapter keeps its previous cards.
     */
    private fun observeHomeActivityCardsResult() {
        homeViewModel.homeActivityCardResp.observe(viewLifecycleOwner) {
            it?.let { homeActivityCardResp ->
                homeActivityCardsAdapter.setData(homeActivityCardResp.data)

            }
        }
    }

    private fun observeBeatReportResult() {
        // A non-null response binds the beat report and shows the panel; null hides it.
        newBottomBarViewModel.beatReportResp.observe(viewLifecycleOwner) {
            it?.let {
                setHomeBeatReport(beatReport = it.data)
                requireView().findViewById<RelativeLayout>(R.id.layout_beat_report).visibility =
                    View.VISIBLE
            } ?: run {
                requireView().findViewById<RelativeLayout>(R.id.layout_beat_report).visibility =
                    View.GONE
            }
        }
    }


    private fun observeHomeBannersResult() {
        // The cache and the ticker image change only when data is non-null; otherwise the previous
        // banner stays.
        homeViewModel.homeBannerResp.observe(viewLifecycleOwner) {
            it?.let { homeBannerResp ->
                if (homeBannerResp.data != null) {
                    homeBanner = homeBannerResp.data
                    Logger.e(TAG,"${Gson().toJson(homeBannerResp.data)}")
                    setTickerMessage(homeBanner = homeBannerResp.data)
                }
            }
        }
    }

    private fun observeLocalityInfoResult() {
        // Any non-null locality info counts as being inside a covered area. localityAvailable also
        // sets the circle and marker style that plotGuardsOnMap uses for the current location.
        homeViewModel.localityInfo.observe(viewLifecycleOwner) {
            if(it != null){
                localityAvailable = true
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status)
                    .setBackgroundResource(R.color.success_fill)
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status)
                    .setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status).text = "You are in an area protected by 56"
            }else{
                localityAvailable = false
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status)
                    .setBackgroundResource(R.color.orange)
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status)
                    .setTextColor(ContextCompat.getColor(requireActivity(),R.color.black_five))
                requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status).text = "You are not in an area protected by 56"
            }
        }
    }

    /**
     * Starts false, so the current location is drawn in the unprotected style until locality info
     * arrives.
     */
    private var localityAvailable = false
    private fun observeToggleOption() {
        // Returns without observing when the map helper does not exist yet. The only caller here
        // is the profile observer, which onMapReady registers after it creates mapsHelper.
        if (!::mapsHelper.isInitialized) return
        newBottomBarViewModel.home.observe(viewLifecycleOwner) {

            // Guard markers are cleared first, so each toggle starts from an empty guard layer
            // before plotting.
            mapsHelper.clearGuardMarker()
                home = it
                Logger.e(TAG, "Toggle $home")

                // Home view: tab styles are set, the cached home guards are plotted, and the
                // upgrade, secure-status and guard-near panels are hidden before the type-specific
                // panels below are shown.
                if (it) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                        .setBackgroundResource(R.drawable.home_location_selected_background)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                        .setBackgroundResource(R.drawable.home_location_unselected_background)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.steel))
                    if (::homeActiveGuardsResp.isInitialized) {
                        plotGuardsOnMap(homeActiveGuardsResp.data)
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.layout_upgrade_plans).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layout_upgrade_maps).visibility =
                        View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.guard_near_layout).visibility =
                        View.GONE
                    // Personal profiles get the upgrade plans panel in place of the bottom sheet.
                    if (profile.feature?.type == "personal") {
                        requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.layout_upgrade_plans).visibility =
                            View.VISIBLE
                    } else if (profile.feature?.type == "apartment") {
                        Logger.e(TAG, AppUtils.getScreenHeight().toString())
                        // For apartments, the sheet is hidden when AppUtils.getScreenHeight() is
                        // at or below 616 and shown above it.
                        if (AppUtils.getScreenHeight() <= 616) {
                            requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility =
                                View.VISIBLE
                        }
                        requireView().findViewById<LinearLayout>(R.id.layout_apartment).visibility =
                            View.VISIBLE
                        if (::homeBanner.isInitialized && homeBanner.beat?.guard != null) {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility = View.GONE
                        }
                        // Passes the stored first-time flag on to the shared view model;
                        // observeApartmentFirstTime then locks or unlocks the sheet, and the click
                        // handlers read the same value.
                        newBottomBarViewModel.publishApartmentFirstTime(ApartmentFirstTimePreferences.apartmentFirstTime)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.layout_upgrade_maps).visibility =
                            View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status).visibility =
                            View.VISIBLE

                        if (::homeBanner.isInitialized && homeBanner.beat?.guard != null) {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility = View.GONE
                        }
                    }
                } else {

                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                        .setBackgroundResource(R.drawable.home_location_selected_background)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                        .setBackgroundResource(R.drawable.home_location_unselected_background)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.steel))
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                    if (::myLocationActiveGuardsResp.isInitialized) {
                        // The nearby-guards count shows only for personal profiles with at least
                        // one guard; for example, three guards put "3" in txt_guards_count.
                        if (profile.feature?.type == "personal" && myLocationActiveGuardsResp.data.isNotEmpty()) {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_near_layout).visibility =
                                View.VISIBLE
                            requireView().findViewById<AppCompatTextView>(R.id.txt_guards_count).text =
                                myLocationActiveGuardsResp.data.size.toString()
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.guard_near_layout).visibility =
                                View.GONE
                        }
                        requireView().findViewById<LinearLayout>(R.id.bottomSheet).visibility =
                            View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.layout_upgrade_plans).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.layout_upgrade_maps).visibility =
                            View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.txt_secure_status).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.layout_apartment).visibility =
                            View.GONE
                        plotGuardsOnMap(myLocationActiveGuardsResp.data)
                    }
                }

        }
    }

    private fun observeApartmentFirstTime() {
        // While the first-time flag is true, the sheet is forced collapsed and cannot be dragged;
        // false only makes it draggable again and leaves its state as it is.
        newBottomBarViewModel.apartmentFirstTime.observe(viewLifecycleOwner) {
            if(it){
                bottomSheetBehavior.isDraggable = false
                bottomSheetBehavior.state = STATE_COLLAPSED
            }else{
                bottomSheetBehavior.isDraggable = true
            }
        }
    }


    /**
     * Registered from onMapReady, so the map and MapsHelper exist on every emission. It stores the
     * profile, starts the requests for its feature type, and logs out any profile whose type is
     * not personal, home or apartment, including a null feature. It then starts requests that
     * depend on the home coordinates and registers the toggle and settings observers.
     */
    private fun observeFetchUserProfile() {
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner) {
            it?.let {
                profile = it.data
                if (it.data.feature?.type == "personal") {
                    homeViewModel.fetchUpgradePlans()
                    requireView().findViewById<RelativeLayout>(R.id.layout_beat_report).visibility =
                        View.GONE
                } else if (profile.feature?.type == "home") {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home).text = "My Home"
                    newBottomBarViewModel.getBeatReport()
                    requireView().findViewById<AppCompatTextView>(R.id.txt_home_secure).text =
                        "Your home is protected by 56"
                    requireView().findViewById<AppCompatTextView>(R.id.txt_home_beat_report).text =
                        "Home beat report"

                } else if (profile.feature?.type == "apartment") {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_my_home).text = "My Flat"
                    requireView().findViewById<AppCompatTextView>(R.id.txt_home_secure).text =
                        "Your apartment is protected by 56"
                    requireView().findViewById<AppCompatTextView>(R.id.txt_home_beat_report).text =
                        "Checks done by 56 patrol"
                    homeViewModel.fetchAsks()
                    homeViewModel.fetchVisitorLog()
                    newBottomBarViewModel.getBeatReport()
                }else{
                    (requireActivity() as NewBottomBarActivity).logoutUser()
                }
                // Home guards and banners are requested only when the property address has both a
                // latitude and a longitude.
                profile.property_address?.latitude?.let { latitude ->
                    profile.property_address?.longitude?.let { longitude ->
                        homeViewModel.getHomeActiveGuards(latitude, longitude)
                        homeViewModel.getHomeBanners(latitude, longitude)
                    }
                }
                homeViewModel.fetchServiceableZones()
                observeToggleOption()
                observeHomeSettings()
                requireView().findViewById<LinearLayout>(R.id.ll_home_location).visibility =
                    View.VISIBLE
                // On a subscription_ended screen, the progress bar is hidden here.
                if (it.data != null && it.data.screen == Constants.Screen.subscription_ended.name) {
                    hideProgressBar()
                }

            }
        }
    }

    private fun observeHomeSettings() {
        newBottomBarViewModel.homeSettings.observe(viewLifecycleOwner) {
            // Each settings emission runs the popup chain again.
            showPopups(it)
        }
    }

    private var softPaymentRemainder: Boolean = true
    /**
     * At most one dialog shows per call; each branch returns after its dialog. Priority: smart-eye
     * prompt, hard payment blocker, soft payment reminder, WhatsApp consent.
     */
    private fun showPopups(homeSettings: HomeSettings) {
        // Requires softPaymentRemainder to hold a value; !! throws otherwise.
        softPaymentRemainder = newBottomBarViewModel.softPaymentRemainder.value!!

        // The smart-eye prompt appears only when settings enable auto SOS and the profile has it
        // disabled. The preference is cleared before the dialog opens, so the prompt is offered
        // only once.
        if (FirstTimePreferences.isSettingsSmartEye && homeSettings.auto_sos == "enabled") {
            if (profile.auto_sos == "disabled") {
                FirstTimePreferences.isSettingsSmartEye = false
                DialogFactory.showSmartEyeDialog(
                    requireActivity(),
                    false,
                    ::autoSosSwitchOn,
                    ::autoSosLearnMore
                )
                return
            }
        }
        if (homeSettings.hard_payment_reminder == "enabled") {
            // The blocker applies only when the profile's screen is subscription_ended; its first
            // callback is null.
            if (profile.screen == Constants.Screen.subscription_ended.name) {
                onBoardingAnalytics.trackEvent(Events.PaymentBlocker(true))
                DialogFactory.showPaymentDueDateOverDialog(
                    requireActivity(),
                    false,
                    null,
                    ::payNow
                )
                return
            }
        }
        if (homeSettings.soft_payment_reminder == "enabled") {
            if (softPaymentRemainder) {
                if (profile.screen != Constants.Screen.subscription_ended.name) {
                    // subscription_end_time is compared with the epoch-millisecond clock, so the
                    // reminder shows only after that time has passed; !! requires the field to be
                    // non-null.
                    if (System.currentTimeMillis() > profile.subscription_end_time!!) {
                        onBoardingAnalytics.trackEvent(Events.PaymentBlocker(false))
                        DialogFactory.showPaymentDueDateRemainderDialog(
                            requireActivity(),
                            false,
                            ::closeSoftPaymentRemainderPopUp,
                            ::payNowHomePopUp
                        )
                        return
                    }
                }
            }
        }
        // Shows whenever the setting is enabled. Either answer sends consent, and
        // observeWhatsUpUpdateResult then refetches settings, which runs this chain again with the
        // new values.
        if (homeSettings.whatsapp_consent == "enabled") {
            DialogFactory.showWhatsUpConsentDialog(
                requireActivity(),
                false,
                ::notNowWhatsUpUpdates,
                ::sendMeWhatsAppUpdates
            )
            return
        }
    }

    private fun autoSosLearnMore() {
        findNavController().navigate(R.id.smartEyeLearnMoreFragment)
    }

    private fun autoSosSwitchOn() {
        (requireActivity() as NewBottomBarActivity).enableAutoSos()
    }

    private fun sendMeWhatsAppUpdates() {
        homeViewModel.sendWhatsUpConsent("accepted")
    }

    private fun notNowWhatsUpUpdates() {
        homeViewModel.sendWhatsUpConsent("ignored")

    }

    private fun closeSoftPaymentRemainderPopUp() {
        // Publishing false makes the softPaymentRemainder check in showPopups skip the reminder
        // while that value holds.
        newBottomBarViewModel.publishSoftPaymentRemainder(false)
    }

    private fun payNowHomePopUp() {
        newBottomBarViewModel.publishSoftPaymentRemainder(false)
        // Sends home_popup as the payment source, so the subscription screen can tell this entry
        // from hard_blocker and deeplink.
        findNavController().navigate(
            R.id.subscriptionFragment,
            bundleOf(
                resources.getString(R.string.payment_source_key) to Constants.PaymentSource.home_popup.name
            )
        )
    }

    private fun payNow() {
        findNavController().navigate(
            R.id.subscriptionFragment,
            bundleOf(
                resources.getString(R.string.payment_source_key) to Constants.PaymentSource.hard_blocker.name
            )
        )
    }

    private fun observeHomeActiveGuardsResults() {
        // Caches the response and re-emits the current toggle value so observeToggleOption redraws
        // with the new guards; if the toggle has no value yet, nothing is redrawn. Null only
        // clears guard markers.
        homeViewModel.homeActiveGuardsResp.observe(viewLifecycleOwner) {
            if (it != null) {
                homeActiveGuardsResp = it
                val value:Boolean? = newBottomBarViewModel.home.value
                Logger.e(TAG, "toggle $value")
                value?.let { newBottomBarViewModel.toggle(it) }
            } else {
                mapsHelper.clearGuardMarker()
            }
        }
    }

    private fun observeMyLocationActiveGuardsResults() {
        homeViewModel.myLocationActiveGuardsResp.observe(viewLifecycleOwner) {
            // A new location response re-emits the toggle. When the toggle is still unset,
            // apartment profiles start on the home view and all other types start on the current
            // location.
            hideProgressBar()
            it?.let { guardsResp ->
                myLocationActiveGuardsResp = guardsResp
                val value:Boolean? = newBottomBarViewModel.home.value
                Logger.e(TAG, "toggle $value")
                value?.let { newBottomBarViewModel.toggle(it) } ?: run {
                    val type = newBottomBarViewModel.profileResp.value?.data?.feature?.type
                    if(type == "apartment"){
                        newBottomBarViewModel.toggle(true)
                    }else{
                        newBottomBarViewModel.toggle(false)
                    }
                }
            } ?: run { mapsHelper.clearGuardMarker() }
        }
    }


    private fun setTickerMessage(homeBanner: HomeBannerResp.HomeBanner) {
        // The image loads only when the banner's beat has a guard; otherwise the view keeps
        // whatever it already shows.
        if (homeBanner.beat?.guard != null) {
            requireView().findViewById<AppCompatImageView>(R.id.img_guard_home_ticker)
                .load(homeBanner.beat.guard.image.thumbnail) {
                    transformations(CircleCropTransformation())
                }
        }
    }

    private fun setHomeBeatReport(beatReport: BeatReportResp.BeatReport) {
        // The button shows only when the report says there are more beats.
        if (beatReport.view_more) {
            requireView().findViewById<MaterialButton>(R.id.btn_view_all_beats).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_view_all_beats).visibility =
                View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.txt_total_near_guards).text =
            beatReport.guard_count.toString()
        requireView().findViewById<AppCompatTextView>(R.id.txt_today_date).text =
            DateUtils.getHomeBeatFormattedDate(System.currentTimeMillis())
        // The time shows only if last_beat_time is positive and in the past; 0 or a future value
        // gives "-".
        if (beatReport.last_beat_time < System.currentTimeMillis() && beatReport.last_beat_time > 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_last_beat_at).text =
                DateUtils.getLastBeatFormattedTime(beatReport.last_beat_time)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.txt_last_beat_at).text = "-"
        }
        // MessageFormat fills argument 0 of the string resource with the count.
        val message = resources.getText(R.string.x_beats_today).toString()
        requireView().findViewById<AppCompatTextView>(R.id.txt_total_beats).text =
            MessageFormat.format(message, beatReport.total_beats)
        val nearByGuardsMessage = resources.getText(R.string.x_guards_nearby).toString()
        requireView().findViewById<AppCompatTextView>(R.id.txt_near_guards).text =
            MessageFormat.format(nearByGuardsMessage, beatReport.guard_count)
        requireView().findViewById<AppCompatTextView>(R.id.txt_total_beats_count).text =
            beatReport.total_beats.toString()
    }


    /**
     * SRC_IN keeps each compound drawable's shape and replaces its pixels with the resolved color;
     * null slots among the four compound drawables are skipped.
     */
    private fun setTextViewDrawableColor(textView: AppCompatTextView, color: Int) {
        for (drawable in textView.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter =
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            textView.context,
                            color
                        ), PorterDuff.Mode.SRC_IN
                    )
            }
        }
    }

    /**
     * Redraw order: the own-location camera, circles and marker first (those helpers clear
     * markers), then guard markers are cleared, the cached polygons are redrawn, and one bike
     * marker per guard is added. Each new marker is passed to loadGuardImage.
     */
    private fun plotGuardsOnMap(nearbyGuards: List<ActiveGuard>) {
        Logger.d(TAG, "Plotting ${nearbyGuards.size} on the map")
        if (home) {
            // The home location is always drawn in the protected style, while the current location
            // follows localityAvailable.
            loadHomeLocation(true)
        } else {
            loadCurrentLocation(localityAvailable)
        }
        if(::mapsHelper.isInitialized){
            mapsHelper.clearGuardMarker()
        }

        //drawPolygons
        if (::serviceableZones.isInitialized) {
            homeViewModel.drawPolygons(googleMap, serviceableZones)
        }

        nearbyGuards.forEach {
            if(::mapsHelper.isInitialized){
                homeViewModel.loadGuardImage(mapsHelper.addMarker(it, R.drawable.ic_img_guard_bike))
            }

        }
    }

    private fun observeCurrentLocation() {
        // Each new location triggers locality and nearby-guard requests and, once the map exists,
        // a zoom-15 camera move. Location latitude and longitude are primitive doubles, so the
        // null check passes whenever the location itself is non-null.
        newBottomBarViewModel.currentLocation.observe(viewLifecycleOwner) {
            currentLocation = it
            if (currentLocation?.latitude != null && currentLocation?.longitude != null) {
                val latitude = currentLocation!!.latitude
                val longitude = currentLocation!!.longitude
                homeViewModel.getLocalityInfo(latitude, longitude)
                homeViewModel.getMyLocationActiveGuards(latitude, longitude)
            }
            if (::googleMap.isInitialized) {
                val update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(currentLocation!!.latitude, currentLocation!!.longitude), 15f
                )
                googleMap.moveCamera(update)
            }
        }
    }

    /**
     * The map parameter is nullable in this callback signature.
     */
    override fun onMapReady(map: GoogleMap?) {
        Logger.e(TAG, "onMapReady")
        try {
            // setMapStyle returns false when the style JSON fails to parse; a missing raw resource
            // throws NotFoundException, which is caught below. Either way the map keeps its
            // default style.
            val success = map?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireActivity(), R.raw.maps_style_silver
                )
            )
            if (!success!!) {
                Logger.e(TAG, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Logger.e(TAG, "Can't find style. Error: " + e.message)
        }
        map!!.let {
            googleMap = it
            googleMap.setInfoWindowAdapter(CustomGuardMarkerInfo(requireContext()))
            // Clicking an info window shows it again; any throwable from that call is recorded
            // rather than allowed to crash.
            googleMap.setOnInfoWindowClickListener { marker ->
                try {
                    marker.showInfoWindow()
                } catch (t: Throwable) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
            // Must exist before observeFetchUserProfile is registered below, because the toggle
            // observer it adds returns early without a helper.
            mapsHelper = MapsHelper(googleMap, requireContext())
            // Uses the zoom from AppPreferences, whereas later location moves use a fixed 15.
            currentLocation?.let {
                val update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.latitude, it.longitude),
                    AppPreferences.homeScreenZoomMap
                )
                googleMap.moveCamera(update)
            }
        }
        // These observers are registered only here, so they need both googleMap and mapsHelper to
        // be set first.
        observeFetchUserProfile()
        observeHomeActiveGuardsResults()
        observeMyLocationActiveGuardsResults()
        observeErrorResponse()
        observeWhatsUpUpdateResult()

    }

    private fun observeWhatsUpUpdateResult() {
        // Any consent result triggers a settings refetch, which runs the popup chain again.
        homeViewModel.whatsUpConsent.observe(viewLifecycleOwner) {
            newBottomBarViewModel.fetchHomeSetting()
        }
    }

    private fun observeErrorResponse() {
        homeViewModel.errorResp.observe(viewLifecycleOwner) {
        }
    }

    /**
     * Requires a loaded profile whose property address has both coordinates; the !! operators
     * throw otherwise. It centres at zoom 15 and, when the helper exists, clears markers and draws
     * two circles with the preference radii, styled by isProtected, plus the home marker.
     */
    private fun loadHomeLocation(isProtected: Boolean) {
        val latitude = profile.property_address?.latitude
        val longitude = profile.property_address?.longitude
        val homeLocation = LatLng(latitude!!, longitude!!)
        var update = CameraUpdateFactory.newLatLngZoom(
            homeLocation, 15f
        )
        googleMap.moveCamera(update)
        if (::mapsHelper.isInitialized) {
            mapsHelper.clearMarkers()
            googleMap.addCircle(
                CircleOptions()
                    .center(homeLocation)
                    .radius(AppPreferences.homeScreenMapOuterRadius)
                    .strokeColor(if (isProtected) Color.parseColor("#49C97B") else Color.parseColor("#F2994A"))
                    .strokeWidth(5f)
            );
            googleMap.addCircle(
                CircleOptions()
                    .center(homeLocation)
                    .radius(AppPreferences.homeScreenMapInnerRadius)
                    .strokeColor(if (isProtected) Color.parseColor("#49C97B") else Color.parseColor("#F2994A"))
                    .strokeWidth(5f)
            );
            mapsHelper.addMarker(
                location = LatLng(latitude, longitude),
                icon = if (isProtected) R.drawable.ic_img_my_home_protected else R.drawable.ic_img_my_home_unprotected
            )
        }

    }

    /**
     * Requires currentLocation to be set; it mirrors loadHomeLocation but uses the my-location
     * icons. The local LatLng shadows the field of the same name.
     */
    private fun loadCurrentLocation(isProtected: Boolean) {
        val latitude = currentLocation!!.latitude
        val longitude = currentLocation!!.longitude
        val currentLocation = LatLng(latitude, longitude)
        var update = CameraUpdateFactory.newLatLngZoom(
            currentLocation, 15f
        )
        googleMap.moveCamera(update)
        if (::mapsHelper.isInitialized) {
            mapsHelper.clearMarkers()
            googleMap.addCircle(
                CircleOptions()
                    .center(currentLocation)
                    .radius(AppPreferences.homeScreenMapOuterRadius)
                    .strokeColor(if (isProtected) Color.parseColor("#49C97B") else Color.parseColor("#F2994A"))
                    .strokeWidth(5f)
            );
            googleMap.addCircle(
                CircleOptions()
                    .center(currentLocation)
                    .radius(AppPreferences.homeScreenMapInnerRadius)
                    .strokeColor(if (isProtected) Color.parseColor("#49C97B") else Color.parseColor("#F2994A"))
                    .strokeWidth(5f)
            );
            mapsHelper.addMarker(
                location = LatLng(latitude, longitude),
                icon = if (isProtected) R.drawable.ic_img_my_location_protected else R.drawable.ic_img_my_location_unprotected
            )
        }
    }

    override fun onClick(v: View?) {
        // Taps are ignored while the apartment first-time flag is true.
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            return
        }
        // Each branch matches the clicked view by identity against a fresh findViewById lookup.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_guard_call_to_action) -> {
                onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("guard_ticker_tap"))
                requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility =
                    View.GONE
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_incidents_call_to_action) -> {
                onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("incident_ticker_tap"))
                findNavController().navigate(R.id.localFragment)
            }
            requireView().findViewById<MaterialButton>(R.id.btn_view_all_beats) -> {
                onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("view_all_beats"))
                findNavController().navigate(R.id.beatsFragment)
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_my_home) -> {
                // Only home and apartment types send a tab event; personal or an unloaded profile
                // sends none.
                when(if (::profile.isInitialized) profile.feature?.type else null){
                    "home" -> {
                        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("home_tab"))
                    }
                    "apartment" -> {
                        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("my_flat_tab"))
                    }
                }
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                    .setBackgroundResource(R.drawable.home_location_selected_background)
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                    .setBackgroundResource(R.drawable.home_location_unselected_background)
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.steel))
                if (::mapsHelper.isInitialized) mapsHelper.clearMarkers()
                // Setting the toggle makes observeToggleOption redraw the map and panels for the
                // home view.
                newBottomBarViewModel.toggle(true)
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_my_location) -> {

                onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("my_location_tab"))
                // The guard-checked ticker is hidden for the current-location view before the
                // toggle redraws.
                requireView().findViewById<ConstraintLayout>(R.id.guard_checked_layout).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                    .setBackgroundResource(R.drawable.home_location_selected_background)
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                    .setBackgroundResource(R.drawable.home_location_unselected_background)
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_home)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.steel))
                requireView().findViewById<AppCompatTextView>(R.id.txt_my_location)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))

                if (::mapsHelper.isInitialized) mapsHelper.clearMarkers()
                newBottomBarViewModel.toggle(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Both bars are shown for the collapsed and expanded states; other states leave them as
        // they are.
        if (bottomSheetState == STATE_COLLAPSED) {
            hideBottomBar(hide = false, withAnimation = true)
            hideToolBar(hide = false, withAnimation = true)
        } else if (bottomSheetState == STATE_EXPANDED) {
            hideBottomBar(hide = false, withAnimation = true)
            hideToolBar(hide = false, withAnimation = true)
        }
    }


    override fun onResume() {
        // The strip starts hidden. Re-emitting the toggle makes observeToggleOption apply
        // visibility again, which shows the strip again on the branches that use it.
        requireView().findViewById<LinearLayout>(R.id.layout_upgrade_maps).visibility = View.GONE
        newBottomBarViewModel.home.value?.let { newBottomBarViewModel.toggle(it) }
        // Starts the timer for the duration event; onPause tracks the viewed event.
        onBoardingAnalytics.timeEvent(Events.HomeScreenViewedDuration)
        super.onResume()
    }

    override fun onPause() {
        onBoardingAnalytics.trackEvent(Events.HomeScreenViewed)
        super.onPause()
    }

    override fun onHomeActivityCardAction(card: HomeActivityCard) {
        // Cards without a button URL do nothing. With a URL, actionCards is set and the tap is
        // tracked even when screen_name is missing or not recognised, in which case no navigation
        // happens.
        if (card.body.button.url != null) {
            actionCards = true
            onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped(card.template_name))
            val uri = Uri.parse(card.body.button.url)
            val screenName = uri.getQueryParameter("screen_name")

            // The URL's screen_name query parameter picks the destination; for example,
            // "?screen_name=payments" or "payment" opens subscriptions with a deeplink source, and
            // "alert" or "alerts" opens alerts.
            if (screenName != null && (screenName == "payments" || screenName == "payment")) {
                findNavController().navigate(
                    R.id.subscriptionFragment,
                    bundleOf(
                        resources.getString(R.string.payment_source_key) to Constants.PaymentSource.deeplink.name
                    )
                )
            } else if (screenName != null && screenName == "services") {
                findNavController().navigate(R.id.servicesFragment)
            } else if (screenName != null && (screenName == "alert" || screenName == "alerts")) {
                findNavController().navigate(R.id.alertFragment)
            } else if (screenName != null && screenName == "camera") {
                findNavController().navigate(R.id.cameraFragment)
            } else if (screenName != null && screenName == "incidents") {
                findNavController().navigate(R.id.localFragment)
            } else if (screenName != null && screenName == "trigger_sos") {
                findNavController().navigate(R.id.sosFragment)
            } else if (screenName != null && screenName == "resident_listing") {
                findNavController().navigate(R.id.residentsFragment)
            } else if (screenName != null && screenName == "requests") {
                findNavController().navigate(R.id.requestFragment)
            } else if (screenName != null && screenName == "add_resident") {
                findNavController().navigate(R.id.addResidentFragment)
            } else if (screenName != null && screenName == "beat_listing") {
                findNavController().navigate(R.id.beatsFragment)
            } else if (screenName != null && screenName == "referral") {
                findNavController().navigate(R.id.referFragment)
            } else if (screenName != null && screenName == "referral_listing") {
                findNavController().navigate(R.id.referralsFragment)
            } else if (screenName != null && screenName == "help_center") {
                findNavController().navigate(R.id.helpFragment)
            }
        }
    }

    override fun onUpgradePlanClicked(upgradePlans: UpgradePlans) {
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            return
        }
        // observeUpgradeRequest hides this progress bar when the upgrade result arrives.
        showProgressBar("Please wait..")
        homeViewModel.upgradePlan()
    }

    override fun onAskClicked(ask: AsksResponse.Ask) {
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            return
        }
        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped(ask.type))
        // "call_guard" navigates and "request" submits through the view model; other actions are
        // only tracked.
        when(ask.action){
            "call_guard" -> {
                findNavController().navigate(R.id.callGuardsFragment)
            }
            "request" -> {
                homeViewModel.submitAsk(ask)
            }
        }
    }

    override fun onVisitorLogClicked(ask: VisitorLogResponse.VisitorLog) {
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            return
        }
        onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("visitor_log"))
        // Every visitor-log item opens the same history screen, whichever entry was tapped.
        findNavController().navigate(R.id.visitorHistoryFragment)
    }
}
