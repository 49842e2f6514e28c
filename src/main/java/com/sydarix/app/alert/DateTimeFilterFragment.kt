/*
 * A bottom-sheet dialog that lets the user pick one day and a start and end time, checks the
 * choice, and publishes it as a DateTimeFilter through the hosting activity's
 * NewBottomBarViewModel. init wires five views to onClick, builds the date picker in initCalender,
 * and observes the view model so that a filter already published fills the fields again. The date
 * picker reports back through onPositiveButtonClick, and the two TimePickerDialogs report back
 * through pickFromTime and pickToTime. Each of these callbacks updates the selected* fields and
 * the three *Selected flags, which onClick checks when Apply is pressed. Apply and Reset each set
 * a flag in the previous back-stack entry's savedStateHandle before dismissing.
 */
package com.sydarix.app.alert

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.adapter.CamerasActionListener
import com.sydarix.app.alert.adapter.CamerasAdapter
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.alert.network.models.CamerasResp
import com.sydarix.app.alert.network.models.DateTimeFilter
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DateUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Calendar

/**
 * The class implements three listener interfaces so that one instance serves as the click listener
 * for the buttons and text fields and as the positive-button listener of the date picker.
 */
class DateTimeFilterFragment : BaseBottomSheetDialogFragment(R.layout.fragment_date_time_filter),
    View.OnClickListener, CamerasActionListener,
    MaterialPickerOnPositiveButtonClickListener<Any> {
    private val TAG = DateTimeFilterFragment::class.java.simpleName
    /**
     * These flags become true through the pickers, the default-time step in onPositiveButtonClick,
     * or the view-model observer. The Apply branch of onClick tests them in the order date, start,
     * end and reports only the first one that is missing.
     */
    private var dateSelected: Boolean = false
    private var startTimeSelected: Boolean = false
    private var endTimeSelected: Boolean = false

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    private lateinit var alertComponent: AlertComponent
    /**
     * The start defaults to 0:00 and the end to 23:59, matching the "12:00 AM" and "11:59 PM"
     * labels written in onPositiveButtonClick. The TimePickerDialogs also open at these values
     * until the user changes them.
     */
    private var selectedDate: Long = 0
    private var selectedStartHour: Long = 0
    private var selectedEndHour: Long = 23
    private var selectedStartMinute: Long = 0
    private var selectedEndMinute: Long = 59
    private lateinit var materialDateBuilder: MaterialDatePicker.Builder<Long>
    private var materialDatePicker: MaterialDatePicker<*>? = null
    private var fromTimePicker: TimePickerDialog? = null
    private var toTimePicker: TimePickerDialog? = null

    /**
     * A single instance is mutated and published again on every successful Apply, so the view
     * model receives the same object each time.
     */
    private var dateTimeFilter = DateTimeFilter()

    private lateinit var cameraAdapter: CamerasAdapter
    private lateinit var bottomSheet: FrameLayout

    private val _dateTimeFilterLiveData = MutableLiveData<DateTimeFilter>()
    private val dateTimeFilterLiveData: LiveData<DateTimeFilter> = _dateTimeFilterLiveData

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The alert subcomponent is created from the application's component and injects into this
        // fragment in onAttach, which runs before onCreate and any view setup.
        alertComponent = (requireActivity().application as Application56).appComponent
            .alertComponent().create()
        alertComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only has an effect before the dialog is created, so it must run here and not
        // later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.CameraFilterDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // When the dialog is shown, its design_bottom_sheet container is looked up and its
        // behavior is forced to STATE_EXPANDED so the sheet opens fully. The !! throws if that
        // view is missing.
        bottomSheetDialog.setOnShowListener {

            val dialog = it as BottomSheetDialog
            bottomSheet = dialog.
            findViewById(com.sydarix.app.R.id.design_bottom_sheet)!!

            bottomSheet.run {
                val display = requireActivity().windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return bottomSheetDialog
    }

    /**
     * init reads dialog as a BottomSheetDialog, so it must run after the dialog exists. It expands
     * the sheet and keeps it draggable.
     */
    override fun init() {
        (dialog as BottomSheetDialog).behavior.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.isDraggable = true
        }

        // This cast requires the fragment to be hosted by NewBottomBarActivity and throws a
        // ClassCastException otherwise.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<MaterialButton>(R.id.btn_apply_filter).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_date).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).setOnClickListener(this)

        // The calendar opens on the date of the filter already published, if there is one, and
        // otherwise on today in UTC milliseconds. A published filter must carry a non-null date or
        // the !! throws.
        if(newBottomBarViewModel.dateTimeFilter.value != null)
            initCalender(newBottomBarViewModel.dateTimeFilter.value!!.date!!.toLong())
        else
            initCalender(MaterialDatePicker.todayInUtcMilliseconds())

        // The observer is registered after initCalender. LiveData delivers its current value once
        // the view lifecycle is active, so an earlier filter refills the fields and shows the
        // Reset button.
        observeDateTimeFilterResult()
    }

    private fun observeDateTimeFilterResult() {

        newBottomBarViewModel.dateTimeFilter.observe(viewLifecycleOwner) {
            if (it != null) {

                // Every field is asserted non-null. A successful Apply sets all of them, so
                // filters published from this screen meet that rule.
                selectedDate = it.date!!.toLong()
                selectedStartHour = it.selectedStartHour!!
                selectedEndHour = it.selectedEndHour!!
                selectedStartMinute = it.selectedStartMinute!!
                selectedEndMinute = it.selectedEndMinute!!

                dateSelected = true
                startTimeSelected = true
                endTimeSelected = true

                requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = it.displayDate
                requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).text = it.startTime
                requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).text = it.endTime

                requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.VISIBLE
            }
        }

    }

    /**
     * The picker is built once per init. Its selection and open month come from defaultDate, and
     * its range runs from a fixed earliest day up to the current moment. This fragment is added as
     * its positive-button listener.
     */
    private fun initCalender(defaultDate: Long) {

        materialDateBuilder = MaterialDatePicker.Builder.datePicker()
        materialDateBuilder.setTitleText("SELECT A DATE")

        // today is read before set() changes the calendar. The same Calendar object is reused for
        // the start bound.
        val myCalendar = Calendar.getInstance()

        materialDateBuilder.setSelection(defaultDate)

        val today = myCalendar.timeInMillis

        // set() replaces only the year, month (counted from 0) and day, so startDate keeps the
        // current time of day.
        myCalendar.set(2020, 0, 15)
        val startDate = myCalendar.timeInMillis

        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setStart(startDate)
                .setEnd(today)
                .setOpenAt(defaultDate)

        materialDateBuilder.setCalendarConstraints(constraintsBuilder.build())

        val headerDateBackground = DateUtils.getAlertTodayDateFormat(today)
        val data = DateUtils.getHeaderDateFromString(headerDateBackground)


        materialDateBuilder.setTheme(R.style.MaterialCalendarTheme)
        materialDatePicker = materialDateBuilder.build()
        materialDatePicker!!.addOnPositiveButtonClickListener(this)
    }

    /**
     * onClick decides which view was clicked by comparing v with views looked up by id on every
     * call.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_apply_filter)) {
            // Only the first failing check shows an error. The error views are hidden again only
            // by the time callbacks or by onPositiveButtonClick.
            if (!dateSelected) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_date_error).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_date_error).text =
                    "Please select date"
            } else if (!startTimeSelected) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).text =
                    "Please select start time"
            } else if (!endTimeSelected) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).text =
                    "Please select end time"
            } else if (DateUtils.getTime(
                    selectedDate,
                    requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).text.toString()
                ) <
                DateUtils.getTime(
                    selectedDate,
                    requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).text.toString()
                )
            ) {
                // This branch runs when DateUtils.getTime gives an earlier value for the displayed
                // end text than for the start text on selectedDate. Equal times pass, and the
                // comparison uses the label texts rather than the hour and minute fields.
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).text =
                    "End time should be greater than start time"
            } else {

                // The state is copied into the shared dateTimeFilter only after every check has
                // passed.
                dateTimeFilter.date = selectedDate
                dateTimeFilter.selectedStartHour = selectedStartHour
                dateTimeFilter.selectedStartMinute = selectedStartMinute
                dateTimeFilter.selectedEndHour = selectedEndHour
                dateTimeFilter.selectedEndMinute = selectedEndMinute

                dateTimeFilter.displayDate =
                    requireView().findViewById<AppCompatTextView>(R.id.txt_date).text.toString()
                dateTimeFilter.startTime =
                    requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).text.toString()
                dateTimeFilter.endTime =
                    requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).text.toString()

                newBottomBarViewModel.publishDateTimeFilter(dateTimeFilter)

                // If there is no previous back-stack entry, the safe calls skip setting the flag
                // and the dialog is still dismissed.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("apply_date_time_filter", true)

                dismiss()

            }

            // The analytics event is sent after every Apply press, including one that failed
            // validation. It reads dateTimeFilter, which changes only on success, so after a
            // failed check it reports the values stored earlier.
            Application56.onBoardingAnalytics.trackEvent(
                Events.AlertDateFilterApplied(
                    alert_filter_date = dateTimeFilter.displayDate,
                    alert_filter_start_time = dateTimeFilter.startTime,
                    alert_filter_end_time = dateTimeFilter.endTime,
                )
            )

        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_reset)) {
            Application56.onBoardingAnalytics.trackEvent(
                Events.AlertDateFilterApplied(
                    alert_filter_date = null,
                    alert_filter_start_time = null,
                    alert_filter_end_time = null,
                )
            )
            // Publishing null clears the shared filter. The observer in this fragment ignores
            // null, so the fields are not cleared here before dismiss.
            newBottomBarViewModel.publishDateTimeFilter(null)

            findNavController().previousBackStackEntry?.savedStateHandle?.set("reset_date_time_filter", true)

            dismiss()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_start_time)) {

            // The picker opens at the current start selection, and the last argument false puts it
            // in 12-hour mode.
            fromTimePicker = TimePickerDialog(
                requireContext(),
                R.style.MyTimePickerTheme,
                pickFromTime,
                selectedStartHour.toInt(),
                selectedStartMinute.toInt(),
                false
            )
            fromTimePicker!!.show()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_end_time)) {

            val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            val currentMin = Calendar.getInstance()[Calendar.MINUTE]

            if (selectedEndHour == 23L) {
            } else if (selectedEndMinute < 59) {
            } else {
            }

            toTimePicker = TimePickerDialog(
                requireContext(),
                R.style.MyTimePickerTheme,
                pickToTime,
                selectedEndHour.toInt(),
                selectedEndMinute.toInt(),
                false
            )
            toTimePicker!!.show()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_date)) {
            materialDateBuilder.setSelection(selectedDate)
            // The tag lookup in the activity's fragment manager prevents a second picker with the
            // same tag from being added while one is already there.
            if (requireActivity().supportFragmentManager.findFragmentByTag("MATERIAL_DATE_PICKER") == null)
                materialDatePicker!!.show(requireActivity().supportFragmentManager, "MATERIAL_DATE_PICKER")
            else {
                materialDatePicker?.showsDialog = true
            }
        }
    }

    override fun onCameraClicked(camera: CamerasResp.Camera) {
        TODO("Not yet implemented")
    }

    /**
     * TimePickerDialog passes hour as 0–23 whatever the display mode, so the stored fields stay in
     * 24-hour form while the label uses AppUtils' 12-hour text.
     */
    private val pickFromTime =
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).visibility = View.GONE
            startTimeSelected = true
            selectedStartHour = hour.toLong()
            selectedStartMinute = minute.toLong()
            requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).text =
                AppUtils.getTimeInTwelveHourFormat(selectedStartHour, selectedStartMinute)
        }

    /**
     * This callback mirrors pickFromTime for the end of the range. It hides the time error because
     * a new choice may resolve it.
     */
    private val pickToTime =
        TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_time_error).visibility = View.GONE
            endTimeSelected = true
            selectedEndHour = hour.toLong()
            selectedEndMinute = minute.toLong()
            requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).text =
                AppUtils.getTimeInTwelveHourFormat(selectedEndHour, selectedEndMinute)
        }

    /**
     * Both the current time and the chosen date go through the same getAlertTodayDateFormat and
     * getHeaderDateFromString steps, so they are compared in the same form. The cast assumes the
     * Long selection of a datePicker() builder.
     */
    override fun onPositiveButtonClick(selection: Any?) {
        val myCalendar = Calendar.getInstance()

        val today = myCalendar.timeInMillis
        val headerDateBackground = DateUtils.getAlertTodayDateFormat(today)
        val todays = DateUtils.getHeaderDateFromString(headerDateBackground)

        val headerDateNew = DateUtils.getAlertTodayDateFormat(selection as Long)
        val selected = DateUtils.getHeaderDateFromString(headerDateNew)

        // If the chosen day is after today, the date is marked unselected, the label goes back to
        // "Date", and selectedDate falls back to today. A later Apply then stops at the date
        // check.
        if (selected!!.time > todays!!.time) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_error).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_error).text =
                "No alerts available for future date"
            dateSelected = false
            requireView().findViewById<AppCompatTextView>(R.id.txt_date).text = "Date"
            selectedDate = DateUtils.getDateFromMillis(todays.time)!!.time
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.txt_date_error).visibility =
                View.GONE
            // For a valid day, the label takes the picker's headerText, and selectedDate is
            // normalised through DateUtils.getDateFromMillis.
            dateSelected = true
            requireView().findViewById<AppCompatTextView>(R.id.txt_date).text =
                materialDatePicker!!.headerText
            selectedDate = DateUtils.getDateFromMillis((selection as Long?)!!)!!.time

            //set default time 12.00 am to 11.59 Pm
            if (!startTimeSelected) {
                // Defaults are written only for times the user has not chosen. The hour and minute
                // fields already hold 0:00 and 23:59 unless a picker changed them, so the labels
                // match the values.
                startTimeSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.txt_start_time).text = "12:00 AM"
            }
            if (!endTimeSelected) {
                endTimeSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.txt_end_time).text = "11:59 PM"
            }
        }

    }


    /**
     * Any picker still open is dismissed when the fragment is destroyed. Each dismiss has its own
     * try block, so one exception does not stop the others or super.onDestroy().
     */
    override fun onDestroy() {
        try {
            materialDatePicker?.dismiss()
        } catch (ex: Exception) {

        }

        try {
            toTimePicker?.dismiss()
        } catch (ex: Exception) {

        }

        try {
            fromTimePicker?.dismiss()
        } catch (ex: Exception) {

        }

        super.onDestroy()
    }

}
