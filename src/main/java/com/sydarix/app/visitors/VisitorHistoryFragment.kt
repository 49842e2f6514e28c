/*
 * Shows a paged list of visitor history, optionally narrowed to a single date, and opens the
 * detail screen when a row is tapped. fetchVisitorHistory collects paging data from the injected
 * view model into the adapter, and reload arms a collector that scrolls back to the top once the
 * next refresh settles. A date picked in the picker, a cleared date chip or a delete flag from the
 * back stack each call reload and then fetchVisitorHistory with refresh true. Row taps publish the
 * visitor through the shared NewBottomBarViewModel, whose observer navigates to the detail screen.
 * That selection is cleared again after a delete and in onDestroy.
 */
package com.sydarix.app.visitors

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.visitors.adapter.VisitorHistoryActionListener
import com.sydarix.app.visitors.adapter.VisitorHistoryAdapter
import com.sydarix.app.visitors.di.VisitorComponent
import com.sydarix.app.visitors.network.models.VisitorHistory
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_visitor_history.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter

class VisitorHistoryFragment : BaseFragment(R.layout.fragment_visitor_history), View.OnClickListener, VisitorHistoryActionListener,
    MaterialPickerOnPositiveButtonClickListener<Any?> {

    /**
     * Tag passed to Logger for every log line written by this fragment.
     */
    val TAG = VisitorHistoryFragment::class.java.simpleName

    @Inject
    lateinit var visitorHistoryViewModel: VisitorHistoryViewModel

    private lateinit var visitorHistoryAdapter: VisitorHistoryAdapter

    private lateinit var visitorComponent: VisitorComponent

    /**
     * Nullable because it is only built in setCalender, and it is replaced with a fresh instance
     * whenever a future date is rejected.
     */
    private var materialDatePicker: MaterialDatePicker<*>? = null
    private lateinit var materialDateBuilder: MaterialDatePicker.Builder<Long>

    /**
     * Picked date, kept on the fragment so init can restore the filter chip when the view is
     * recreated.
     */
    private var selectedDateFormat: Date? = null
    /**
     * Date string sent to the view model; null means the list is not filtered.
     */
    private var filterDate: String? = null
    /**
     * First fully visible row saved when an item is tapped, so onResume can scroll back to it.
     */
    private var position: Int = 0

    /**
     * Runs in the fragment's lifecycleScope rather than the view's, so it is cancelled explicitly
     * in onDestroy.
     */
    private var searchJob: Job? = null
    private var reloadJob: Job? = null

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    override fun init() {
        super.init()

        Application56.onBoardingAnalytics.trackEvent(Events.VisitorLogViewed)

        val activity = (requireActivity() as NewBottomBarActivity)
        newBottomBarViewModel = activity.newBottomBarViewModel

        visitorHistoryAdapter = VisitorHistoryAdapter(true, this)
        requireView().rv_visitor_history.adapter = visitorHistoryAdapter
        // Loads with refresh false, using whatever filterDate the fragment instance still holds.
        fetchVisitorHistory(filterDate, false)
        // If a date was picked before the view was rebuilt, the chip and its label are shown
        // again.
        if (selectedDateFormat != null) {
            requireView().layout_filter_date_selected.visibility = View.VISIBLE
            requireView().txt_filter_date.text =
                selectedDateFormat?.let { DateUtils.getVisitorHistoryFilterShowDateFormat(it) }
            filterDate = selectedDateFormat?.let { DateUtils.getVisitorHistoryFilterDateFormat(it) }

        } else {
            requireView().layout_filter_date_selected.visibility = View.GONE
        }
        reload()
        setActions()
        setCalender()
        observeDeleteVisitorAction()
        observeVisitorHistorySelected()
        observeAllowVisitor()
        // An empty list shows the "no history" layout only when no date filter is set. With a
        // filter and zero results, neither visibility is changed, so the filtered, empty list
        // stays on screen.
        visitorHistoryAdapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                visitorHistoryAdapter.itemCount < 1
            ) {
                if (filterDate == null) {
                    requireView().visitor_history_layout.visibility = View.GONE
                    requireView().no_visitor_history_layout.visibility = View.VISIBLE
                }
            } else if (loadState.source.refresh is LoadState.Error) {
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "error",
                    "Something went wrong"
                )
            } else {
                Logger.e(TAG, "Data available")
                requireView().visitor_history_layout.visibility = View.VISIBLE
                requireView().no_visitor_history_layout.visibility = View.GONE
            }
        }
    }

    /**
     * Each of these views is dispatched in onClick.
     */
    private fun setActions(){
        requireView().txt_date.setOnClickListener(this)
        requireView().img_close.setOnClickListener(this)
        requireView().img_filter_date_close.setOnClickListener(this)
    }

    private fun setCalender(){
        materialDateBuilder = MaterialDatePicker.Builder.datePicker()
        materialDateBuilder.setTitleText("SELECT A DATE")
        // Defaults the picker to today, in UTC milliseconds.
        materialDateBuilder.setSelection(MaterialDatePicker.todayInUtcMilliseconds())

        // Selectable range: 15 January 2000 up to now
        val calendar = Calendar.getInstance()
        val upperRange = calendar.timeInMillis
        // Calendar months are zero-based, so 0 is January. The time of day taken from now is kept.
        calendar.set(2000, 0, 15)
        val lowerRange = calendar.timeInMillis

        val constraints = CalendarConstraints.Builder()
            .setStart(lowerRange)
            .setEnd(upperRange)
            .build()
        materialDateBuilder.setCalendarConstraints(constraints)
        materialDateBuilder.setTheme(R.style.MaterialCalendarTheme)
        materialDatePicker = materialDateBuilder.build()

        // Every newly built picker needs this listener; onPositiveButtonClick re-adds it after
        // rebuilding.
        materialDatePicker!!.addOnPositiveButtonClickListener(this)
    }

    private fun observeDeleteVisitorAction() {
        // Watches a Boolean stored in this back stack entry's saved state; when it turns true, the
        // list is scrolled to the top and refetched.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("delete_visitor")
            ?.observe(viewLifecycleOwner) {
                if (it) {
                    reload()
                    fetchVisitorHistory(filterDate, true)
                    // Clearing the selection keeps the selection observer, which ignores null,
                    // from navigating to the detail screen again.
                    newBottomBarViewModel.publishSelected(null)
                }
            }
    }

    private fun fetchVisitorHistory(date: String?, refresh: Boolean) {
        if (date == null)
            Logger.e(TAG, "null")
        else
            Logger.e(TAG, date)
        // Cancels the previous collection so that only the latest request submits pages to the
        // adapter.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            visitorHistoryViewModel.fetchVisitorHistory(date, refresh)
                .collectLatest {
                    visitorHistoryAdapter.submitData(it)
                }
        }
    }

    private fun reload() {
        Logger.e(TAG, " Reload")
        // Scroll back to the top once a refresh has finished loading
        reloadJob?.cancel()
        // Bound to the view lifecycle, so this collector stops when the view is destroyed.
        reloadJob = viewLifecycleOwner.lifecycleScope.launch {
            visitorHistoryAdapter.loadStateFlow
                .distinctUntilChangedBy { it.refresh }
                .filter { it.refresh is LoadState.NotLoading }
                .collect { requireView().rv_visitor_history.scrollToPosition(0) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before init touches visitorHistoryViewModel.
        visitorComponent =
            (requireActivity().application as Application56).appComponent.visitorComponent()
                .create()
        visitorComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Scrolls only if the saved row is already loaded; for example, a saved position of 12
        // with 10 items is skipped.
        if (visitorHistoryAdapter.itemCount > position) {
            Logger.e(TAG, visitorHistoryAdapter.itemCount.toString())
            requireView().rv_visitor_history.scrollToPosition(position)
        }
    }

    override fun onDestroy() {
        searchJob?.cancel()
        // Clears the shared selection so that a later screen observing it does not navigate again.
        newBottomBarViewModel.publishSelected(null)
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
    }

    override fun onStart() {
        super.onStart()
        // The bars are hidden on every start, without animation.
        hideBottomBar(hide = true, withAnimation = false)
        hideToolBar(hide = true, withAnimation = false)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against this fragment's views.
        when(v){
            requireView().img_close -> {
                goBack()
            }
            requireView().txt_date -> {
                // The current picker instance is reused on every tap.
                materialDatePicker!!.show(
                    requireActivity().supportFragmentManager,
                    "MATERIAL_DATE_PICKER"
                )
            }
            // Removes the date filter, then scrolls to the top and refetches the unfiltered list.
            requireView().img_filter_date_close -> {
                requireView().layout_filter_date_selected.visibility = View.GONE
                filterDate = null
                selectedDateFormat = null
                reload()
                fetchVisitorHistory(filterDate, true)
            }
        }
    }

    override fun onItemClicked(visitorHistory: VisitorHistory,position: Int) {
        val layoutManager = requireView().rv_visitor_history.layoutManager!!
        if (layoutManager is LinearLayoutManager) {
            // Records where the list was, so returning from the detail screen can restore it.
            this.position = layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        newBottomBarViewModel.publishSelected(visitorHistory)
    }

    private fun observeVisitorHistorySelected() {
        // Navigates on any non-null selection; null is published elsewhere to reset it.
        newBottomBarViewModel.selectedVisitorHistory.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            findNavController().navigate(R.id.visitorDetailFragment)
        }
    }

    override fun onPositiveButtonClick(selection: Any?) {
        // Today and the picked UTC value go through the same DateUtils format and parse, so both
        // dates are compared in the same form.
        val calendarTo = Calendar.getInstance()
        val todayDefaultDate =
            DateUtils.getAlertTodayDateFormat(calendarTo.timeInMillis)
        val defaultMaxDate =
            DateUtils.getAlertTodayDateFormat(selection as Long)
        val todayDate = DateUtils.getHeaderDateFromString(todayDefaultDate)
        val pickedDate = DateUtils.getHeaderDateFromString(defaultMaxDate)
        // Dates after today are rejected
        if (pickedDate!!.time > todayDate!!.time) {
            // A future date rebuilds the picker, now preselecting today, and re-attaches this
            // listener before the error is shown.
            materialDateBuilder.setSelection(calendarTo.timeInMillis)
            materialDatePicker = materialDateBuilder.build()
            materialDatePicker!!.addOnPositiveButtonClickListener(this)
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                "error", "Please select correct date"
            )
            return
        }
        // An accepted date updates the label and the filter string, then scrolls to the top and
        // refetches with refresh true.
        selectedDateFormat = pickedDate
        Application56.onBoardingAnalytics.trackEvent(Events.VisitorLogActionTapped("filter_applied"))
        requireView().layout_filter_date_selected.visibility = View.VISIBLE
        requireView().txt_filter_date.text =
            selectedDateFormat?.let { DateUtils.getVisitorHistoryFilterShowDateFormat(it) }
        filterDate = selectedDateFormat?.let { DateUtils.getVisitorHistoryFilterDateFormat(it) }
        reload()
        fetchVisitorHistory(filterDate, true)
    }

    private fun observeAllowVisitor() {
        newBottomBarViewModel.allowVisitor.observe(viewLifecycleOwner) {
            // The flag is cleared before the refetch, so the same true value is not handled again
            // when observation restarts.
            if (it == true) {
                newBottomBarViewModel.clearAllowVisitor()
                fetchVisitorHistory(filterDate, true)
            }
        }
    }

}
