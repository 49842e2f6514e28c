/*
 * Three sources drive the list: the detection chip row, the filters held in the activity's
 * NewBottomBarViewModel, and flags the filter sheets leave in this back-stack entry's
 * SavedStateHandle. Each change calls fetchAlerts, which cancels the previous collection and feeds
 * a new paging stream from AlertViewModel into AlertAdapter. Approve and reject go through
 * AlertViewModel.updateAlertState, and alertStateUpdated then refreshes the list or shows an
 * error. The camera list fetched here is republished to the shared view model for the filter
 * sheets.
 */
package com.sydarix.app.alert

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.adapter.AlertActionListener
import com.sydarix.app.alert.adapter.AlertAdapter
import com.sydarix.app.alert.adapter.AlertEnum
import com.sydarix.app.alert.adapter.DetectionsAdapter
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.alert.network.models.Alert
import com.sydarix.app.alert.network.models.AlertAction
import com.sydarix.app.alert.network.models.Detection
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Bottom-bar tab with the camera alerts: one detection type at a time, paged, narrowed by the
 * camera and date-time filter sheets. Unknown visitors can be answered from the expanded card.
 */
class AlertFragment : BaseFragment(R.layout.fragment_alert), View.OnClickListener,
    AlertActionListener, DetectionsAdapter.DetectionsActionListener {

    private val TAG = AlertFragment::class.java.simpleName

    @Inject
    lateinit var alertViewModel: AlertViewModel

    private lateinit var alertComponent: AlertComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var alertAdapter: AlertAdapter
    private lateinit var detectionsAdapter: DetectionsAdapter

    /**
     * Holds the name of a Constants.AlertDetection entry; it starts on unknown visitors and is the
     * type fetchAlerts sends.
     */
    private var detection: String = Constants.AlertDetection.unknown.name
    /**
     * The coroutine collecting the current paging stream, kept so the next fetch can cancel it.
     */
    private var alertsJob: Job? = null

    /**
     * Chip labels with the detection names they select; the list order is the chip order.
     */
    private val detections = listOf(
        Detection("Unknown visitors", Constants.AlertDetection.unknown.name),
        Detection("Known visitors", Constants.AlertDetection.known.name),
        Detection("Pets", Constants.AlertDetection.animal.name),
        Detection("Vehicles", Constants.AlertDetection.vehicle.name)
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        alertComponent =
            (requireActivity().application as Application56).appComponent.alertComponent().create()
        alertComponent.inject(this)
    }

    override fun init() {
        super.init()
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        detectionsAdapter = DetectionsAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_detections).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = detectionsAdapter
        }
        detectionsAdapter.setData(detections)
        // The initial selection is found by type; the default unknown type gives position 0, and a
        // type with no match would give -1.
        detectionsAdapter.setSelectedPosition(detections.indexOfFirst { it.type == detection })

        alertAdapter = AlertAdapter(this)
        alertAdapter.setDetectionType(detection)
        requireView().findViewById<RecyclerView>(R.id.rv_alerts).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = alertAdapter
        }
        // The empty view appears only when the refresh has finished, no more pages remain and
        // there are no rows, e.g. a filter that matches nothing. A refresh error only shows a
        // snackbar and leaves the views as they were. Every other state, loading included, shows
        // the list.
        alertAdapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached && alertAdapter.itemCount < 1
            ) {
                requireView().findViewById<View>(R.id.layout_no_alerts).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.rv_alerts).visibility = View.GONE
            } else if (loadState.source.refresh is LoadState.Error) {
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "error",
                    "Something went wrong"
                )
            } else {
                requireView().findViewById<View>(R.id.layout_no_alerts).visibility = View.GONE
                requireView().findViewById<View>(R.id.rv_alerts).visibility = View.VISIBLE
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.txt_camera_filter).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_date_filter).setOnClickListener(this)

        observeCameras()
        observeFilters()
        observeFilterResults()
        observeAlertStateUpdated()

        // Cameras are fetched on each init, while fetchAlerts(false) reuses the view model's
        // cached stream when it has one, so a recreated view does not reload from the first page.
        alertViewModel.fetchCameras()
        fetchAlerts(false)
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(false, false)
        hideToolBar(false, false)
    }

    private fun fetchAlerts(refresh: Boolean) {
        // Cancelling first keeps a single collector; otherwise an old stream could go on
        // submitting pages after a type or filter change.
        alertsJob?.cancel()
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        alertsJob = viewLifecycleOwner.lifecycleScope.launch {
            // The filters are read now; a later filter change takes effect only through another
            // fetchAlerts(true).
            alertViewModel.fetchAlerts(
                detection,
                newBottomBarViewModel.cameraFilter.value,
                newBottomBarViewModel.dateTimeFilter.value,
                refresh
            ).collectLatest {
                alertAdapter.submitData(it)
            }
        }
    }

    /**
     * The filter sheets read the cameras from the shared view model.
     */
    private fun observeCameras() {
        alertViewModel.cameras.observe(viewLifecycleOwner) {
            // Each camera list received replaces the one in the shared view model.
            newBottomBarViewModel.publishCameras(it)
        }
    }

    /**
     * The filter labels show whether a filter is in force.
     */
    private fun observeFilters() {
        newBottomBarViewModel.cameraFilter.observe(viewLifecycleOwner) {
            // A null or empty list means no camera filter; a list of 2 ids passes 2 as both the
            // plural quantity and the format argument.
            requireView().findViewById<AppCompatTextView>(R.id.txt_camera_filter).text =
                if (it.isNullOrEmpty()) "All cameras"
                else resources.getQuantityString(R.plurals.x_cameras, it.size, it.size)
        }
        newBottomBarViewModel.dateTimeFilter.observe(viewLifecycleOwner) {
            // A null filter means no date bound; otherwise the label joins the filter's
            // displayDate, startTime and endTime as they are stored.
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_filter).text =
                if (it == null) "Any time" else "${it.displayDate}, ${it.startTime} - ${it.endTime}"
        }
    }

    /**
     * The filter sheets leave these flags on this entry when they apply or reset a filter; each
     * one reloads the alerts once.
     */
    private fun observeFilterResults() {
        // Without a current back-stack entry no flags are observed, and filter changes will not
        // reload the list.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        listOf(
            "apply_camera_filter",
            "reset_camera_filter",
            "apply_date_time_filter",
            "reset_date_time_filter"
        ).forEach { key ->
            savedStateHandle.getLiveData<Boolean>(key).observe(viewLifecycleOwner) {
                // getLiveData starts with no value, so only an explicit true triggers a reload.
                if (it == true) {
                    // Setting the flag back to false consumes it: the false that is re-delivered
                    // does nothing, and re-observing does not reload again.
                    savedStateHandle.set(key, false)
                    // -1 collapses any expanded card, since its position would not fit the new
                    // list.
                    alertAdapter.setSelectedPosition(-1)
                    fetchAlerts(true)
                }
            }
        }
    }

    private fun observeAlertStateUpdated() {
        alertViewModel.alertStateUpdated.observe(viewLifecycleOwner) {
            // The null that clearAlertStateUpdated sets comes back here and is skipped.
            it ?: return@observe
            hideProgressBar()
            if (it) {
                // refresh reloads the pages from the paging source, so the answered alert is
                // fetched again.
                alertAdapter.refresh()
            } else {
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "error",
                    "Something went wrong"
                )
            }
            // Clearing the value lets the next answer fire, and it keeps a re-attached observer
            // from repeating this one.
            alertViewModel.clearAlertStateUpdated()
        }
    }

    override fun onClick(v: View?) {
        // Matches v by equality against views looked up again here; a null v matches neither
        // branch.
        when (v) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_camera_filter) -> {
                // Long camera lists get the taller sheet.
                val cameraCount = newBottomBarViewModel.cameras.value?.size ?: 0
                // The count comes from the shared view model; e.g. 4 cameras open the taller
                // sheet, while 3 or none open the normal one.
                if (cameraCount > 3) {
                    findNavController().navigate(R.id.moreCameraFilterFragment)
                } else {
                    findNavController().navigate(R.id.cameraFilterFragment)
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_filter) -> {
                findNavController().navigate(R.id.dateTimeFilterFragment)
            }
        }
    }

    override fun onDetectionClicked(detection: Detection, position: Int) {
        Logger.d(TAG, "Detection ${detection.type}")
        // The new type is stored before fetchAlerts reads it, and refresh true drops the cached
        // stream of the old type.
        this.detection = detection.type
        alertAdapter.setDetectionType(detection.type)
        alertAdapter.setSelectedPosition(-1)
        fetchAlerts(true)
    }

    override fun onAlertItemClicked(alertAction: AlertAction, alert: Alert) {
        // The adapter tracks one expanded row by its position.
        alertAdapter.setSelectedPosition(alertAction.position)
    }

    override fun onAlertImageClicked(alertAction: AlertAction, alert: Alert) {
        // Passes the large image under image_key.
        findNavController().navigate(
            R.id.fullScreenImageFragment,
            bundleOf("image_key" to alert.image.large)
        )
    }

    override fun onAlertApprove(alertAction: AlertAction, alert: Alert) {
        // The progress bar stays until alertStateUpdated delivers a result.
        showProgressBar(resources.getString(R.string.please_wait))
        alertViewModel.updateAlertState(alert.id, AlertEnum.approved.name)
    }

    override fun onAlertReject(alertAction: AlertAction, alert: Alert) {
        showProgressBar(resources.getString(R.string.please_wait))
        alertViewModel.updateAlertState(alert.id, AlertEnum.rejected.name)
    }
}
