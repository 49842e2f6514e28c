/*
 * Shows a bottom-sheet dialog where the user picks a date range on a calendar and a start and end
 * hour on two horizontal time wheels, then submits them through the injected view model. Day taps
 * go through DayViewContainer, which changes the fragment's startDate and endDate, redraws the
 * calendar and refreshes the summary texts. Scrolling or tapping a wheel updates startTime or
 * endTime and the time summary. onAttach injects the view model before init starts observing
 * vigilResp. The next button turns the chosen dates and hours into long values via DateUtils and
 * sends a request only when the end is later than the start; the observed response then either
 * opens a success screen or shows an error.
 */
package com.sydarix.app.secure

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.calendarview.CalendarView
import com.sydarix.app.calendarview.model.CalendarDay
import com.sydarix.app.calendarview.model.CalendarMonth
import com.sydarix.app.calendarview.model.DayOwner
import com.sydarix.app.calendarview.ui.DayBinder
import com.sydarix.app.calendarview.ui.MonthHeaderFooterBinder
import com.sydarix.app.calendarview.ui.ViewContainer
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.secure.adapter.TimeActionListener
import com.sydarix.app.secure.adapter.TimeAdapter
import com.sydarix.app.secure.di.SecureComponent
import com.sydarix.app.secure.network.model.VigilReq
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.looping_layout.LoopingLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle

import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Serves as the click listener for the close and next buttons and as the TimeActionListener for
 * both time adapters, which are built with 0 for the start wheel and 1 for the end wheel.
 */
class ScheduleVigilFragment : BaseBottomSheetDialogFragment(R.layout.fragment_schedule_vigil),
    View.OnClickListener, TimeActionListener {

    /**
     * Created in onAttach and used there to inject scheduleVigilViewModel.
     */
    private lateinit var secureComponent: SecureComponent

    /**
     * Assigned only inside the dialog's show listener, so it must not be read before the dialog
     * has been shown.
     */
    private lateinit var bottomSheet: FrameLayout

    @Inject
    lateinit var scheduleVigilViewModel: ScheduleVigilViewModel

    private val TAG = ScheduleVigilFragment::class.java.simpleName

    /**
     * Inclusive lower bound of selectable days, fixed when the fragment instance is created; the
     * click handler and the day binder both compare against it.
     */
    val startDay = LocalDate.now()
    /**
     * Inclusive upper bound, 28 days after today; a fragment created on the 1st of a 31-day month
     * allows days up to the 29th.
     */
    val endDay = LocalDate.now().plusWeeks(4)

    /**
     * Selection state: both null means nothing picked, startDate alone means a single day, and
     * both set means a range whose endDate is strictly after startDate, because the click handler
     * never sets an end equal to the start.
     */
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null

    private var newBottomBarViewModel: NewBottomBarViewModel? = null

    private var mLayoutManagerStartTime: LoopingLayoutManager? = null
    private var mLayoutManagerEndTime: LoopingLayoutManager? = null

    private var snapHelperStartTime: SnapHelper? = null
    private var snapHelperEndTime: SnapHelper? = null


    private lateinit var startTimeAdapter: TimeAdapter
    private lateinit var endTimeAdapter: TimeAdapter

    /**
     * Both defaults equal timeList[0], so submitting a single day without moving either wheel
     * gives equal times and is rejected in onClick.
     */
    private var startTime = "12:00 am"
    private var endTime = "12:00 am"

    /**
     * Index equals the hour of day, 0 to 23; the same labels are shown by the adapters, printed in
     * the time summary and passed to DateUtils.getLocalDateTime when a request is built.
     */
    private val timeList = listOf(
        "12:00 am",
        "1:00 am",
        "2:00 am",
        "3:00 am",
        "4:00 am",
        "5:00 am",
        "6:00 am",
        "7:00 am",
        "8:00 am",
        "9:00 am",
        "10:00 am",
        "11:00 am",
        "12:00 pm",
        "1:00 pm",
        "2:00 pm",
        "3:00 pm",
        "4:00 pm",
        "5:00 pm",
        "6:00 pm",
        "7:00 pm",
        "8:00 pm",
        "9:00 pm",
        "10:00 pm",
        "11:00 pm"
    )

    //  Inject scheduleVigilViewModel
    override fun onAttach(context: Context) {
        // Injection happens here so scheduleVigilViewModel is ready before init subscribes to it;
        // the cast throws if the application is not an Application56.
        super.onAttach(context)
        val context56 = requireActivity().application as Application56
        secureComponent = context56.appComponent.secureComponent().create()
        secureComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //here we have used the bottom sheet dialog
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The design_bottom_sheet frame can be found only once the dialog is shown; the !! throws
        // if it is missing. Setting STATE_EXPANDED opens the sheet at full height rather than its
        // peek height.
        dialog.setOnShowListener { dialog ->
            bottomSheet =
                (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val point = Point()
            requireActivity().windowManager.defaultDisplay.getSize(point)
            val screenHeight = point.y
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }


    /**
     * Wires the whole screen in order: the response observer, the sheet behaviour, both time
     * wheels with their scroll listeners, the calendar with its day and month binders, and finally
     * the two button listeners.
     */
    override fun init() {

        // The observer is tied to viewLifecycleOwner, so it is removed together with the view.
        observeRequestVigilExtra()

        // The !! throws if the dialog is null when init runs.
        val dialog = dialog as BottomSheetDialog?
        val bottomSheetBehavior = dialog!!.behavior

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Dragging stays enabled, so the user can still pull the expanded sheet down.
        bottomSheetBehavior.isDraggable = true


        // The cast succeeds only when the fragment is hosted in a NewBottomBarActivity.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // Each wheel needs its own layout manager instance, because a RecyclerView layout manager
        // can be attached to only one RecyclerView.
        val layoutManagerStartTime = LoopingLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val layoutManagerEndTime = LoopingLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        //region rv_start_time
        requireView().findViewById<RecyclerView>(R.id.rv_start_time).setHasFixedSize(true)
        // Built with this fragment as its listener, so taps on an hour come back through
        // onStartTimeSelected.
        startTimeAdapter = TimeAdapter(this, 0)
        requireView().findViewById<RecyclerView>(R.id.rv_start_time).layoutManager =
            layoutManagerStartTime
        requireView().findViewById<RecyclerView>(R.id.rv_start_time).adapter = startTimeAdapter
        startTimeAdapter.setData(timeList)
        // LinearSnapHelper makes the wheel settle on a single item after a fling, so the position
        // read in the idle listener below lands on an hour.
        snapHelperStartTime = LinearSnapHelper()
        snapHelperStartTime?.attachToRecyclerView(requireView().findViewById(R.id.rv_start_time))
        //endregion


        //region rv_end_time
        requireView().findViewById<RecyclerView>(R.id.rv_end_time).setHasFixedSize(true)
        // Built with 1 instead of 0, so taps on an hour come back through onEndTimeSelected.
        endTimeAdapter = TimeAdapter(this, 1)
        requireView().findViewById<RecyclerView>(R.id.rv_end_time).layoutManager =
            layoutManagerEndTime
        requireView().findViewById<RecyclerView>(R.id.rv_end_time).adapter = endTimeAdapter
        endTimeAdapter.setData(timeList)
        snapHelperEndTime = LinearSnapHelper()
        snapHelperEndTime?.attachToRecyclerView(requireView().findViewById(R.id.rv_end_time))
        //endregion

        requireView().findViewById<RecyclerView>(R.id.rv_start_time)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the hour is read only after the
                    // wheel has stopped, not on every scroll frame.
                    if (newState == 0) {
                        val layoutManager =
                            (requireView().findViewById<RecyclerView>(R.id.rv_start_time).layoutManager as LoopingLayoutManager)
                        // firstVisibleItemPosition here holds the first fully visible item and
                        // firstCompletelyVisibleItemPosition the first partly visible one; only
                        // the fully visible position chooses the hour, and the other value is only
                        // logged.
                        val firstVisibleItemPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        val firstCompletelyVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition()
                        val lastCompletelyVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()

                        // Two wrap-around layouts are mapped explicitly. For example, first fully
                        // visible 0 with last fully visible 1 selects "11:00 pm" (index 23), first
                        // 0 with last 23 selects "10:00 pm" (index 22), and any other case, such
                        // as first fully visible 5, selects that index, here "5:00 am".
                        if (firstVisibleItemPosition == 0 && lastCompletelyVisibleItemPosition == 1) {
                            startTime = timeList[23]
                            startTimeAdapter.setSelectedPosition(23)
                        } else if (firstVisibleItemPosition == 0 && lastCompletelyVisibleItemPosition == 23) {
                            startTime = timeList[22]
                            startTimeAdapter.setSelectedPosition(22)
                        } else {
                            startTime = timeList[firstVisibleItemPosition]
                            startTimeAdapter.setSelectedPosition(firstVisibleItemPosition)
                        }

                        // Refreshes the time summary so it matches the newly chosen start hour.
                        bindTimeSummaryView()

                        // These debug lines log the three positions used above, which helps when
                        // checking how the wheel settled.
                        Logger.d(TAG, "FirstCompletelyVisibleItem: $firstVisibleItemPosition")
                        Logger.d(
                            TAG,
                            "PartiallyFirstCompletelyVisibleItem: $firstCompletelyVisibleItemPosition"
                        )
                        Logger.d(TAG, "LastCompletelyVisibleItem: $lastCompletelyVisibleItemPosition")
                    }

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })



        requireView().findViewById<RecyclerView>(R.id.rv_end_time)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Mirrors the start-wheel listener but writes endTime and endTimeAdapter; the
                    // same idle check and wrap-around mapping apply.
                    if (newState == 0) {
                        val layoutManager =
                            (requireView().findViewById<RecyclerView>(R.id.rv_end_time).layoutManager as LoopingLayoutManager)
                        val firstVisibleItemPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        val firstCompletelyVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition()

                        val lastCompletelyVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()

                        // Same mapping as the start wheel: first 0 with last 1 selects index 23,
                        // first 0 with last 23 selects index 22, and otherwise the first fully
                        // visible index is used.
                        if (firstVisibleItemPosition == 0 && lastCompletelyVisibleItemPosition == 1) {
                            endTime = timeList[23]
                            endTimeAdapter.setSelectedPosition(23)
                        } else if (firstVisibleItemPosition == 0 && lastCompletelyVisibleItemPosition == 23) {
                            endTime = timeList[22]
                            endTimeAdapter.setSelectedPosition(22)
                        } else {
                            endTime = timeList[firstVisibleItemPosition]
                            endTimeAdapter.setSelectedPosition(firstVisibleItemPosition)
                        }

                        bindTimeSummaryView()

                        Logger.d(TAG, "FirstCompletelyVisibleItem: $firstVisibleItemPosition")
                        Logger.d(
                            TAG,
                            "PartiallyFirstCompletelyVisibleItem: $firstCompletelyVisibleItemPosition"
                        )
                        Logger.d(TAG, "LastCompletelyVisibleItem: $lastCompletelyVisibleItemPosition")

                    }

                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })


        // Setup the calendar to handle dates and month headers.
        val daysOfWeek = daysOfWeekFromLocale()

        // Each child of the week row must be an AppCompatTextView, and daysOfWeek must have at
        // least as many entries as there are children. Labels use English narrow names, so Monday
        // shows as "M".
        val weekLayout = view?.findViewById<LinearLayout>(R.id.weekLayoutId)
        weekLayout?.let {
            (it.children).forEachIndexed { index, view ->
                (view as AppCompatTextView).text =
                    daysOfWeek[index].getDisplayName(TextStyle.NARROW, Locale.ENGLISH)
            }
        }

        // Showing this month and the next is enough, because 28 days after any date always falls
        // within the following month.
        val currentMonth = YearMonth.now()

        // Setting up the calendar
        requireView().findViewById<CalendarView>(R.id.exFourCalendar).setup(
            currentMonth,
            currentMonth.plusMonths(1),
            daysOfWeek.first()
        )
        // Opens the calendar on today's month, the earliest selectable day.
        requireView().findViewById<CalendarView>(R.id.exFourCalendar).scrollToDate(startDay)


        // Binding the day View and its click event
        requireView().findViewById<CalendarView>(R.id.exFourCalendar)
            .setDayBinder(object : DayBinder<DayViewContainer> {
                // The fragment is passed in so the container's click handler can read and change
                // the selection.
                override fun create(view: View) = DayViewContainer(this@ScheduleVigilFragment, view)
                // Cells are reused, so every visual state is reset first; without the reset, a
                // recycled cell would keep a previous strike-through, alpha or highlight.
                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.day = day
                    val textView = container.view.findViewById<AppCompatTextView>(R.id.exFourDayText)
                    val roundBgView =
                        container.view.findViewById<View>(R.id.exFourRoundBgView)
                    val roundBgViewStart =
                        container.view.findViewById<View>(R.id.exFourRoundBgViewStart)
                    val roundBgViewEnd =
                        container.view.findViewById<View>(R.id.exFourRoundBgViewEnd)
                    val roundBgViewMiddle =
                        container.view.findViewById<View>(R.id.exFourRoundBgViewMiddle)

                    textView.text = null
                    textView.background = null
                    // Clears only the strike-through bit and keeps all other paint flags.
                    textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    textView.alpha = 1f
                    roundBgView.makeInVisible()
                    roundBgViewStart.makeInVisible()
                    roundBgViewEnd.makeInVisible()
                    roundBgViewMiddle.makeInVisible()

                    // Local copies are taken so the comparisons below all use one snapshot of the
                    // selection; the local endDate shadows the field.
                    val date = startDate
                    val endDate = endDate

                    // Only days owned by the displayed month get a number; in-dates and out-dates
                    // from neighbouring months stay blank.
                    when (day.owner) {
                        DayOwner.THIS_MONTH -> {
                            textView.text = day.day.toString()

                            // Check if the date is outside the valid range
                            if (day.date.isBefore(startDay)) {
                                textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                textView.alpha = 0.5f
                                textView.setTextColorRes(R.color.black_two)
                            } else if (day.date.isAfter(endDay)) {
                                textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                textView.alpha = 0.5f
                                textView.setTextColorRes(R.color.black_two)
                            } else {
                                // Branch order matters: a lone start uses the single-day style,
                                // and once an end exists the start uses the range-first style.
                                // With start 10 and end 13, day 10 is first, days 11 and 12 are
                                // middle, and day 13 is last.
                                when {
                                    date == day.date && endDate == null -> {
                                        textView.setTextColorRes(R.color.white)
                                        roundBgView.makeVisible()
                                        roundBgView.setBackgroundResource(R.drawable.state_single_selected)
                                    }

                                    date == day.date -> {
                                        // First
                                        textView.setTextColorRes(R.color.white)
                                        roundBgViewStart.makeVisible()
                                        roundBgViewStart.setBackgroundResource(R.drawable.state_range_first_1)
                                        textView.setBackgroundResource(R.drawable.state_range_first)
                                    }

                                    date != null && (endDate != null && day.date > date && day.date < endDate) -> {
                                        // Middle
                                        textView.setTextColorRes(R.color.black_two)
                                        roundBgViewMiddle.makeVisible()
                                        roundBgViewMiddle.setBackgroundResource(R.drawable.state_range_middle)
                                    }

                                    endDate == day.date -> {
                                        // Last
                                        textView.setTextColorRes(R.color.white)
                                        roundBgViewEnd.makeVisible()
                                        roundBgViewEnd.setBackgroundResource(R.drawable.state_range_last_1)
                                        textView.setBackgroundResource(R.drawable.state_range_last)
                                    }

                                    // Today is drawn in the same plain colour as any unselected
                                    // day.
                                    day.date == startDay -> {
                                        // Start
                                        textView.setTextColorRes(R.color.black_two)
                                    }

                                    else -> {
                                        // Inactive
                                        textView.setTextColorRes(R.color.black_two)
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            })


        //region Set the month header binder
        requireView().findViewById<CalendarView>(R.id.exFourCalendar)
            .setMonthHeaderBinder(object : MonthHeaderFooterBinder<MonthViewContainer> {
                override fun create(view: View) = MonthViewContainer(view)
                // The enum name is lower-cased and its first letter capitalised, so MARCH becomes
                // "March" followed by the year.
                override fun bind(container: MonthViewContainer, data: CalendarMonth) {
                    val monthTitle = data.yearMonth.month.name.lowercase().capitalize() + " " + data.year
                    container.textView.text = monthTitle
                }
            }) //endregion

        // The close icon and the next button both go to onClick, which tells them apart by
        // comparing views.
        requireView().findViewById<AppCompatImageView>(R.id.img_schedule_vigil_close)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this)
    }

    private fun observeRequestVigilExtra() {
        // A non-null response counts as success. The observer hides the progress bar shown in
        // onClick, records the analytics event, opens RequestVigilSuccessActivity and finishes the
        // host activity.
        scheduleVigilViewModel.vigilResp.observe(viewLifecycleOwner, Observer { res ->
            res?.let {
                hideProgressBar()
                Application56.onBoardingAnalytics.trackEvent(Events.ExtraVigilRequested)
                startActivity(
                    Intent(
                        requireActivity(),
                        RequestVigilSuccessActivity::class.java
                    )
                )
                requireActivity().finish()
            } ?: run {
                hideProgressBar()
                showSnackBar("Error while requesting extra check")
            }
        })
    }

    // Create the DayViewContainer class to bind the day cell
    class DayViewContainer(private val fragment: ScheduleVigilFragment, view: View) :
        ViewContainer(view) {
        /**
         * Set in bind before the cell can be clicked; a click before any bind would throw because
         * the lateinit is uninitialised.
         */
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                // Accepts only days of the displayed month that fall within startDay..endDay, with
                // both bounds included.
                if (day.owner == DayOwner.THIS_MONTH &&
                    (day.date == fragment.startDay || day.date == fragment.endDay || (day.date.isAfter(
                        fragment.startDay
                    ) && day.date.isBefore(fragment.endDay)))
                ) {
                    val date = day.date
                    // Selection rules: with no start, the tapped day becomes the start. With a
                    // start and no end, a later day becomes the end and tapping the start again
                    // does nothing. Otherwise, that is an earlier day or an already complete
                    // range, the selection restarts. With start 10, tapping 8 gives start 8, then
                    // 12 gives end 12, then 15 gives start 15 with no end.
                    if (fragment.startDate != null) {
                        val firstDate = fragment.startDate!!
                        if (date >= firstDate && fragment.endDate == null) {
                            if (date != fragment.startDate) fragment.endDate = date
                        } else {
                            fragment.startDate = date
                            fragment.endDate = null
                        }
                    } else fragment.startDate = date
                    // Rebinds every cell so the first, middle and last highlights follow the new
                    // selection.
                    fragment.requireView().findViewById<CalendarView>(R.id.exFourCalendar)
                        .notifyCalendarChanged()

                    bindSummaryViews()
                } else {
                    // Rejected taps show the allowed window formatted with DateUtils.getRangeDate.
                    val startDayToPrint = fragment.startDay
                    val endDayToPrint = fragment.endDay
                    fragment.showSnackBar(
                        String.format(
                            fragment.resources.getString(R.string.range_select_date_between),
                            DateUtils.getRangeDate(startDayToPrint),
                            DateUtils.getRangeDate(endDayToPrint)
                        )
                    )
                }
            }
        }

        /* Summary views */
        private fun bindSummaryViews() {
            if (fragment.startDate != null && fragment.endDate != null) {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.txt_date_range).text =
                    String.format(
                        fragment.resources.getString(R.string.range_date),
                        DateUtils.getRangeDate(fragment.startDate!!),
                        DateUtils.getRangeDate(fragment.endDate!!)
                    )

                fragment.requireView().findViewById<LinearLayout>(R.id.ll_time_range).visibility =
                    View.VISIBLE

                fragment.bindTimeSummaryView()
            } else if (fragment.startDate != null && fragment.endDate == null) {
                // Only starting date is selected
                fragment.requireView().findViewById<AppCompatTextView>(R.id.txt_date_range).text =
                    String.format(
                        fragment.resources.getString(R.string.range_date),
                        DateUtils.getRangeDate(fragment.startDate!!),
                        DateUtils.getRangeDate(fragment.startDate!!)
                    )
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_time_range).visibility =
                    View.VISIBLE

                fragment.bindTimeSummaryView()
            } else {
                fragment.requireView().findViewById<AppCompatTextView>(R.id.txt_date_range).text =
                    fragment.getString(R.string.str_select_date)

                fragment.requireView().findViewById<LinearLayout>(R.id.ll_time_range).visibility =
                    View.GONE
            }
        }

    }

    // Create the MonthViewContainer class to bind the header cell
    class MonthViewContainer(view: View) : ViewContainer(view) {
        /**
         * Looked up once when the header container is created, so bind only sets its text.
         */
        val textView: AppCompatTextView = view.findViewById(R.id.exFourHeaderText)
    }

    /* Time selection */
    private fun bindTimeSummaryView() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_time_range).text =
            String.format(resources.getString(R.string.range_date), startTime, endTime)
    }

    override fun onClick(view: View?) {
        // Buttons are identified by comparing the clicked view with the views found by id.
        if (view == requireView().findViewById<AppCompatImageView>(R.id.img_schedule_vigil_close)) {
            // Closes the sheet by popping the navigation back stack.
            findNavController().popBackStack()
        } else if (view == requireView().findViewById<MaterialButton>(R.id.btn_next)) {
            // A full range runs from startDate at startTime to endDate at endTime. If startDate is
            // null, neither branch runs and the click does nothing.
            if (startDate != null && endDate != null) {
                val fromDateTime =
                    DateUtils.getLocalDateTime(startDate!!, startTime)
                val toDateTime = DateUtils.getLocalDateTime(endDate!!, endTime)

                val fromTime = DateUtils.getLongFromDateTime(fromDateTime)
                val toTime = DateUtils.getLongFromDateTime(toDateTime)

                // The request is sent only when the end is strictly later; the !! throws if
                // DateUtils returns null. Start 11:00 pm on day 10 and end 1:00 am on day 12 pass,
                // because the dates differ.
                if ((toTime!!) > fromTime!!) {
                    // The longs are computed again from the same LocalDateTime values that were
                    // just compared.
                    val request = VigilReq(
                        DateUtils.getLongFromDateTime(fromDateTime),

                        DateUtils.getLongFromDateTime(toDateTime)
                    )
                    // The progress bar stays up until the vigilResp observer hides it.
                    showProgressBar("Please Wait")
                    scheduleVigilViewModel.requestVigil(requireContext(), request)
                } else {
                    showLongToast("Please select at least min 1 hour for vigil")
                }

            } else if (startDate != null && endDate == null) {
                // A single day uses startDate for both ends, so only the hours decide: 9:00 am to
                // 9:00 am is rejected and 9:00 am to 10:00 am is sent.
                val fromDateTime = DateUtils.getLocalDateTime(startDate!!, startTime)

                val toDateTime = DateUtils.getLocalDateTime(startDate!!, endTime)

                val fromTime = DateUtils.getLongFromDateTime(fromDateTime)
                val toTime = DateUtils.getLongFromDateTime(toDateTime)

                if ((toTime!!) > fromTime!!) {
                    val request = VigilReq(
                        DateUtils.getLongFromDateTime(fromDateTime),

                        DateUtils.getLongFromDateTime(toDateTime)
                    )
                    showProgressBar("Please Wait")
                    scheduleVigilViewModel.requestVigil(requireContext(), request)
                } else {
                    showLongToast("Please select at least min 1 hour for vigil")
                }
            }
        }
    }

    /**
     * Returns the current moment as a Date taken from the default Calendar instance.
     */
    private fun buildMinimumDate(): Date? {
        val instance = Calendar.getInstance()
        return instance.getTime()
    }

    /**
     * Unlike bindSummaryViews, this shows the prompt whenever endDate is null, even when a start
     * exists.
     */
    private fun setRangeDate() {
        if (startDate != null && endDate != null) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_range).text =
                String.format(
                    resources.getString(R.string.range_date),
                    DateUtils.getRangeDate(startDate!!),
                    DateUtils.getRangeDate(endDate!!)
                )
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_range).text =
                getString(R.string.str_select_date)
        }
    }

    /**
     * Called by the start adapter with a tapped index, which must be within 0..23 or the list
     * lookup throws. The wheel is scrolled to that item so it matches the new startTime.
     */
    override fun onStartTimeSelected(position: Int) {
        startTime = timeList[position]

        requireView().findViewById<RecyclerView>(R.id.rv_start_time).scrollToPosition(position)
        startTimeAdapter.setSelectedPosition(position)
        bindTimeSummaryView()
    }

    /**
     * End-wheel counterpart of onStartTimeSelected: stores the tapped hour, scrolls the end wheel
     * to it and refreshes the time summary.
     */
    override fun onEndTimeSelected(position: Int) {
        endTime = timeList[position]

        requireView().findViewById<RecyclerView>(R.id.rv_end_time).scrollToPosition(position)
        endTimeAdapter.setSelectedPosition(position)
        bindTimeSummaryView()
    }

}
