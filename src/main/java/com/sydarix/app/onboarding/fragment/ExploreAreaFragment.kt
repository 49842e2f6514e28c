/*
 * Shows the serviceable zones on a map with a horizontal list of zone tags, lets the user search a
 * place through Places autocomplete, and confirms a zone with the continue button. onAttach
 * injects the view model before init runs, and init needs the view to exist. init wires the views,
 * starts the zone fetch and registers LiveData observers that drive the texts, polygons, markers,
 * camera and serviceability panels. Every map call goes through getMapAsync, so it waits until the
 * map is ready. Tag taps come back through the adapter callbacks, and autocomplete results come
 * back through onActivityResult, matched by request code.
 */
package com.sydarix.app.onboarding.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.adapter.ZonesAdapter
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.ServiceableZonesResponse
import com.sydarix.app.onboarding.viewmodel.ExploreAreaViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.pinlocation.PinLocationFragment
import com.sydarix.app.utils.Logger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Acts as the click listener for the search field and the continue button, and as the listener the
 * zones adapter calls on tag selection.
 */
class ExploreAreaFragment : BaseFragment(R.layout.fragment_explore_area),
    View.OnClickListener,
    ZonesAdapter.ZonesActionListener {

    /**
     * A new subcomponent is created on every attach, so each fragment instance gets its own
     * injection graph.
     */
    private lateinit var onBoardingComponent: OnBoardingComponent

    /**
     * Dagger fills this in onAttach, and field injection cannot use a private field.
     */
    @Inject
    lateinit var exploreAreaViewModel: ExploreAreaViewModel
    /**
     * Taken from the host activity, so the header, placeholder and button texts come from a model
     * shared with OnBoardingActivity.
     */
    private lateinit var onBoardingViewModel: OnBoardingViewModel

    lateinit var mapFragment: SupportMapFragment
    /**
     * Set only in onMapReady, so it must be checked with isInitialized before it is read.
     */
    lateinit var googleMap: GoogleMap

    private lateinit var zonesAdapter: ZonesAdapter

    private val TAG: String = PinLocationFragment::class.java.simpleName
    /**
     * Matched in onActivityResult to pick out the autocomplete result from other results.
     */
    private val AUTOCOMPLETE_REQUEST_CODE = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting to Application56 means the app must run with that Application class to reach
        // appComponent.
        onBoardingComponent = (requireActivity().application as Application56).appComponent.onBoardingComponent().create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        // The layout must host a SupportMapFragment under map_fragment_id as a child fragment, or
        // this cast throws.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment_id) as SupportMapFragment
        // The map arrives later through onMapReady; the observers below wait for it with
        // getMapAsync.
        mapFragment.getMapAsync(this)
        // The adapter gets this fragment as its listener, so taps on tags call onZoneSelected and
        // onZoneUnSelected.
        zonesAdapter = ZonesAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.rcv_zones).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_zones).adapter = zonesAdapter

        // Clears old drawings only when onMapReady has already run for this instance, because
        // reading the lateinit googleMap before that would throw.
        if (this::googleMap.isInitialized) {
            exploreAreaViewModel.clearMap(googleMap)
        }

        exploreAreaViewModel.initializePlaces(requireActivity())
        // The fetch starts before the observers are attached. LiveData hands its latest value to a
        // new observer, so a result that arrives early is still shown.
        exploreAreaViewModel.fetchServiceableZones()
        setActions()
        observeProgressDialog()
        observeTags()
        observeData()
        observeHeaderTitle()
        observeSearchPlaceholder()
        observeButtonTitle()
        observeGuardCountTitle()
        observeServiceabilityMessage()
        observeZoneFocus()
        observeGuardCount()
        observeSearchPlace()
        observeServiceability()
    }


    private fun setActions() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_search).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_continue).setOnClickListener(this)
    }

    private fun observeGuardCount() {
        exploreAreaViewModel.guardsCount.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_guard_count).text = it
        }
    }


    private fun observeServiceability() {
        // Hiding both panels before showing one leaves exactly one of them visible after each
        // emission.
        exploreAreaViewModel.serviceability.observe(viewLifecycleOwner) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_serviceable).visibility =
                View.GONE
            requireView()
                .findViewById<ConstraintLayout>(R.id.layout_not_serviceable).visibility = View.GONE
            if (it) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_serviceable).visibility =
                    View.VISIBLE
            } else {//will be false
                requireView()
                    .findViewById<ConstraintLayout>(R.id.layout_not_serviceable).visibility =
                    View.VISIBLE

            }
        }

    }

    private fun observeZoneFocus() {
        exploreAreaViewModel.zoneFocus.observe(viewLifecycleOwner) {
            // Zoom level 15 is used for both zone and place focus.
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(it, 15.0f)
            mapFragment.getMapAsync { map -> map.animateCamera(cameraUpdate) }
        }
    }

    private fun observeData() {
        exploreAreaViewModel.data.observe(viewLifecycleOwner) {
            // Clearing first keeps each new data update from stacking polygons on top of earlier
            // ones. This view's map is drawn on once it is ready.
            mapFragment.getMapAsync { map ->
                exploreAreaViewModel.clearMap(map)
                exploreAreaViewModel.drawPolygons(map, it)
            }
        }
    }

    private fun observeTags() {
        exploreAreaViewModel.tags.observe(viewLifecycleOwner) {
            zonesAdapter.setData(it)
            // On each tags emission, the first tag becomes the default camera focus.
            exploreAreaViewModel.setDefaultZoneFocus(it[0])
            mapFragment.getMapAsync { map -> exploreAreaViewModel.addZoneMarker(map, it) }
        }
    }

    private fun observeHeaderTitle() {
        onBoardingViewModel.headerTitle.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_header_title).text = it
        }
    }

    private fun observeSearchPlaceholder() {
        onBoardingViewModel.searchPlaceHolder.observe(viewLifecycleOwner) {
            // This and observeSearchPlace both write txt_search, so whichever emits last decides
            // the text.
            requireView().findViewById<AppCompatTextView>(R.id.txt_search).text = it
        }
    }

    private fun observeSearchPlace() {
        exploreAreaViewModel.searchPlace.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_search).text = it
        }
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.buttonTitle.observe(viewLifecycleOwner) {
            requireView().findViewById<MaterialButton>(R.id.btn_continue).text = it
        }
    }

    private fun observeGuardCountTitle() {
        onBoardingViewModel.guardCountTitle.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_guard_count_title).text = it
        }
    }

    private fun observeServiceabilityMessage() {
        onBoardingViewModel.serviceabilityMessage.observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_serviceability_message).text = it
        }
    }


    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)
        googleMap = map!!
    }

    private fun observeProgressDialog() {
        // This observer is tied to the view's lifecycle, as the others are.
        exploreAreaViewModel.progressDialog.observe(viewLifecycleOwner) {
            if (it) {
                showProgressBar("Please wait...")
            } else {
                hideProgressBar()
            }
        }
    }

    /**
     * Selecting a tag moves focus to that zone, updates serviceability, and puts the placeholder
     * back in the search field in place of any searched place name.
     */
    override fun onZoneSelected(tag: ServiceableZonesResponse.Tag) {
        Application56.onBoardingAnalytics.trackEvent(Events.ZoneTabSelected(tag.title))
        exploreAreaViewModel.setZoneFocus(tag)
        exploreAreaViewModel.setZoneServiceable()
        Logger.e(
            TAG,
            onBoardingViewModel.searchPlaceHolder.value.toString()
        )
        requireView().findViewById<AppCompatTextView>(R.id.txt_search).text =
            onBoardingViewModel.searchPlaceHolder.value.toString()
    }

    /**
     * The unselected tag is passed back as the default focus, and serviceability is updated the
     * same way as on selection.
     */
    override fun onZoneUnSelected(tag: ServiceableZonesResponse.Tag) {
        exploreAreaViewModel.setDefaultZoneFocus(tag)
        exploreAreaViewModel.setZoneServiceable()
    }

    override fun onClick(v: View?) {
        // Compares the clicked view by identity with fresh lookups of the two registered views.
        if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_search)) {
            exploreAreaViewModel.searchPlaceClicked(this, AUTOCOMPLETE_REQUEST_CODE)

        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_continue)) {

            // The zone name is published to the shared model before analytics and navigation run.
            onBoardingViewModel.publishZoneName(exploreAreaViewModel.zoneName.value)
            // Chooses the event by whether a place was searched: with search text the place name
            // is sent along with the zone name, otherwise only the zone name is sent.
            if (exploreAreaViewModel.searchPlace.value != null) {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.ZoneConfirmedWithText(
                        exploreAreaViewModel.zoneName.value,
                        exploreAreaViewModel.searchPlace.value!!
                    )
                )
            } else {
                Application56.onBoardingAnalytics
                    .trackEvent(
                        Events.ZoneConfirmed(
                            exploreAreaViewModel.zoneName.value
                        )
                    )
            }
            // Receives the fragment so the view model can act on the hosting screen.
            exploreAreaViewModel.continueClicked(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Passing -1 clears the list selection, so no zone tag stays highlighted while
                    // focus moves to the searched place.
                    zonesAdapter.setSelectedPosition(-1)
                    // Sets the search text first, then moves the camera, then checks whether the
                    // place lies in a serviceable zone.
                    exploreAreaViewModel.setSearchPlace(data!!)
                    exploreAreaViewModel.setPlaceFocus(data)
                    exploreAreaViewModel.checkSearchServiceable(data)
                    onBoardingViewModel.hideKeyBoard(requireActivity())
                }
                // A cancelled search only hides the keyboard and leaves the current focus and text
                // as they were.
                Activity.RESULT_CANCELED -> {
                    onBoardingViewModel.hideKeyBoard(requireActivity())

                }
                AutocompleteActivity.RESULT_ERROR -> {
                    // The error status carried in the result intent is shown to the user as a
                    // snackbar message.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    showSnackBar(status.statusMessage!!)
                }
            }
        }
    }
}
