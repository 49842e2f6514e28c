/*
 * Shows a paged list of incidents with a horizontal strip of zone filters and a total-count label,
 * all wired up when the view is created. The view model is injected in onAttach from a component
 * built off the application's component, so it is ready before onViewCreated uses it. Zones, the
 * count and the selected incident arrive as LiveData tied to the view lifecycle, while incident
 * pages come from a flow that fetchIncidents hands to the adapter. Paging load states decide
 * whether the list, the empty layout or the spinner is visible, and each finished refresh scrolls
 * back to the top. Choosing a zone shows the spinner, re-registers that load-state handling and
 * fetches again with refresh set.
 */
package com.sydarix.app.incidents

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.Application56
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.incidents.adapter.IncidentsActionListener
import com.sydarix.app.incidents.adapter.IncidentsAdapter
import com.sydarix.app.incidents.adapter.ZonesAdapter
import com.sydarix.app.incidents.di.IncidentsComponent
import com.sydarix.app.incidents.network.models.Incident
import com.sydarix.app.incidents.network.models.ZonesResponse
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class IncidentsFragment : BaseFragment(R.layout.fragment_incidents),
    View.OnClickListener, IncidentsActionListener,
    ZonesAdapter.ZonesActionListener {

    private val TAG: String = IncidentsFragment::class.java.simpleName
    /**
     * First fully visible row, recorded when an incident is opened; onStart scrolls back to it
     * while the adapter holds more items than this index.
     */
    private var position: Int = 0
    /**
     * The coroutine that feeds paging data to the adapter; it is cancelled before each new fetch
     * so that only one stream calls submitData.
     */
    private var searchJob: Job? = null
    private var scrollJob: Job? = null
    /**
     * Kept so the same listener instance can be removed in reload and onDestroyView.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Taken from the host activity, which also hands the selected incident to the detail screen.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var incidentsComponent: IncidentsComponent

    @Inject lateinit var incidentsViewModel: IncidentsViewModel
    private lateinit var incidentsAdapter: IncidentsAdapter
    lateinit var incident: Incident
    private lateinit var zonesAdapter: ZonesAdapter
    /**
     * Adapter position of the chosen zone; 0 is the "All" entry prepended in observeFetchZones,
     * and the position is reapplied each time the zone list is emitted again.
     */
    private var zoneSelected: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        incidentsComponent =
            (requireActivity().application as Application56).appComponent.incidentsComponent().create()
        incidentsComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "onViewCreated")
        // Cast assumes the host activity is NewBottomBarActivity.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        zonesAdapter = ZonesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_zones).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_zones).adapter = zonesAdapter
        incidentsAdapter = IncidentsAdapter(this@IncidentsFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_incidents).adapter = incidentsAdapter
        incidentsViewModel.fetchZones()
        observeFetchZones()
        // A null zone with refresh false loads incidents for all zones.
        fetchIncidents(null,false)
        incidentsViewModel.fetchIncidentsCount()
        observeIncidentsCount()
        reload()
        observeSelectedIncidentResult()
    }

    private fun observeSelectedIncidentResult() {
        newBottomBarViewModel.selectedIncident.observe(viewLifecycleOwner) { data ->
            hideProgressBar()
            // Copy the upvote state back onto the incident opened from this list, if any
            if (data != null && this::incident.isInitialized) {
                incident.is_upvoted = data.is_upvoted
                incident.upvoted_count = data.upvoted_count
            }
        }
    }

    private fun observeFetchZones() {
        incidentsViewModel.zones.observe(viewLifecycleOwner) { data ->
            val zones = listOf(ZonesResponse.Zone(null,"All")) + data
            zonesAdapter.setData(zones)
            zonesAdapter.setSelectedPosition(zoneSelected)
        }
    }

    private fun observeIncidentsCount() {
        incidentsViewModel.incidentCount.observe(viewLifecycleOwner) { data ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_total_incidents).text =
                String.format(resources.getQuantityString(
                    R.plurals.x_incidents_reported,
                    data.toInt(),
                    data.toInt()))

        }
    }

    private fun reload() {
        // Cancelling first keeps repeated zone choices from stacking scroll-to-top collectors.
        scrollJob?.cancel()
        lifecycleScope.launch {
            val listener: (CombinedLoadStates) -> Unit = { loadState ->
                if (loadState.source.refresh is LoadState.NotLoading &&
                    loadState.append.endOfPaginationReached &&
                    incidentsAdapter.itemCount < 1
                ) {
                    requireView().findViewById<RecyclerView>(R.id.rv_incidents)?.isVisible = false
                    requireView().findViewById<LinearLayout>(R.id.layout_no_incidents)?.isVisible = true
                    requireView().findViewById<ProgressBar>(R.id.loading)?.isVisible = false
                } else if (loadState.source.refresh is LoadState.Loading) {
                    requireView().findViewById<RecyclerView>(R.id.rv_incidents)?.isVisible = false
                    requireView().findViewById<LinearLayout>(R.id.layout_no_incidents)?.isVisible = false
                    requireView().findViewById<ProgressBar>(R.id.loading)?.isVisible = true

                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_incidents)?.isVisible = true
                    requireView().findViewById<LinearLayout>(R.id.layout_no_incidents)?.isVisible = false
                    requireView().findViewById<ProgressBar>(R.id.loading)?.isVisible = false
                }
                if (loadState.refresh is LoadState.Error) {
                    (requireContext() as NewBottomBarActivity)
                        .showCustomSnackBar("error", "Something went wrong.", 5)
                }
            }
            // The new listener is added before the old one is removed: paging stops calling an
            // adapter's listeners once it has had none.
            incidentsAdapter.addLoadStateListener(listener)
            loadStateListener?.let { incidentsAdapter.removeLoadStateListener(it) }
            loadStateListener = listener
        }
        scrollJob = viewLifecycleOwner.lifecycleScope.launch {
            incidentsAdapter.loadStateFlow
                .distinctUntilChangedBy {
                    it.refresh
                }
                .filter {
                    it.refresh is LoadState.NotLoading
                }
                .collect { requireView().findViewById<RecyclerView>(R.id.rv_incidents)?.scrollToPosition(0) }
        }
    }

    private fun fetchIncidents(zone: String?, refresh: Boolean) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives.
            incidentsViewModel.fetchIncidents(zone, refresh).collectLatest {
                incidentsAdapter.submitData(it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(false,false)
        hideToolBar(false, false)
        if (incidentsAdapter.itemCount > position) requireView()
            .findViewById<RecyclerView>(R.id.rv_incidents)?.scrollToPosition(position)
    }

    override fun onItemClicked(_incident: Incident, _position: Int) {
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.rv_incidents).layoutManager!!
        if (layoutManager is LinearLayoutManager) {
            position = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        // Kept so observeSelectedIncidentResult can copy the upvote state back onto this same
        // object.
        incident = _incident
        newBottomBarViewModel.publishSelectedIncident(_incident)
        findNavController().navigate(R.id.incidentDetailFragment)
    }

    override fun onDestroyView() {
        // The listener calls requireView, so it is removed together with the view.
        loadStateListener?.let { incidentsAdapter.removeLoadStateListener(it) }
        loadStateListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // searchJob runs on the fragment's own lifecycleScope rather than the view's, so it is
        // cancelled here.
        searchJob?.cancel()
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
    }

    override fun onZoneSelected(zone: ZonesResponse.Zone, position: Int) {
        Application56.onBoardingAnalytics.trackEvent(Events.IncidentZoneSelected(zone.name))
        // Clears the rows of the previous zone before the new data arrives.
        requireView().findViewById<RecyclerView>(R.id.rv_incidents).removeAllViews()
        zoneSelected = position
        requireView().findViewById<ProgressBar>(R.id.loading)?.isVisible = true
        requireView().findViewById<RecyclerView>(R.id.rv_incidents)?.isVisible = false
        requireView().findViewById<LinearLayout>(R.id.layout_no_incidents)
            ?.isVisible = false
        // reload runs before the fetch so that the new listener and scroll collector are in place
        // when the new refresh starts.
        reload()
        // Passing refresh as true asks the view model for fresh data for this zone.
        fetchIncidents(zone.id, true)
    }

    override fun onClick(view: View?) {

    }

}
