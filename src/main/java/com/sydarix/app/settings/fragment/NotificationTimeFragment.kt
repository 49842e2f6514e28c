/*
 * A settings screen that loads a daily notification window from the view model, lets the user edit
 * it, and saves it back. init asks for the stored window, wires the click handlers and subscribes
 * to four observable results. The load result is copied into both the loaded fields and the
 * selected fields. The picker callbacks change only the selected fields, and updateUI compares the
 * two sets to decide whether save is enabled. Save and reset each ask for confirmation before
 * sending a NotificationTime through the view model, and the update observers then hide the
 * progress bar, show a snack bar and, on success, leave the screen. The window from 0:00 to 23:59
 * is treated as the all-day default throughout.
 */
package com.sydarix.app.settings.fragment

import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.settings.models.EndTime
import com.sydarix.app.settings.models.NotificationTime
import com.sydarix.app.settings.models.StartTime
import com.sydarix.app.settings.viewmodel.NotificationTimeViewModel
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import java.util.Calendar
import javax.inject.Inject

class NotificationTimeFragment : BaseFragment(R.layout.fragment_notification_timing), View.OnClickListener {

    /**
     * The start/end fields hold the last window loaded from the view model and start at the
     * all-day default of 0:00 to 23:59. updateUI compares the selected fields against them to tell
     * whether anything has changed.
     */
    private var startHour = 0L
    private var startMinute = 0L
    private val TAG = NotificationTimeFragment::class.java.simpleName
    private var endHour = 23L
    private var endMinute = 59L
    /**
     * The selected fields hold the user's current picks, and saveNotificationTime sends these
     * values rather than the loaded ones.
     */
    private var selectedStartHour = 0L
    private var selectedStartMinute = 0L
    private var selectedEndHour = 23L
    private var selectedEndMinute = 59L

    /**
     * lateinit and injected in onAttach, so it is set before init reads it; reading it any earlier
     * would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationTimeViewModel: NotificationTimeViewModel

    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent =
            (requireActivity().application as Application56).appComponent
        // Injection has to happen here, before init and the observers use
        // notificationTimeViewModel.
        appComponent.settingsComponent().create().inject(this)
    }

    /**
     * The request goes out before the observers are attached, and the progress bar it shows is
     * cleared by whichever load observer fires.
     */
    override fun init() {
        super.init()
        getNotificationTime()
        setActions()
        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        observeNotificationTimesErrorResp()
        observeNotificationTime()
        observeUpdateNotificationTime()
        observeUpdateNotificationTimeError()
    }

    private fun observeUpdateNotificationTimeError() {
        // A failed save hides the progress bar and shows the error, but does not call goBack, so
        // the user stays on the screen with their picks intact.
        notificationTimeViewModel.updateNotificationTimeError.observe(viewLifecycleOwner, {
            hideProgressBar()
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                "error",
                it.message,
                5
            )
        })
    }

    private fun observeUpdateNotificationTime() {
        notificationTimeViewModel.updateNotificationTime.observe(viewLifecycleOwner, {
            // Only a true value counts as success; after queuing the snack bar the screen closes
            // through goBack.
            if (it) {
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "success",
                    "Successfully updated settings.",
                    5
                )
                goBack()
            }
        })
    }

    private fun observeNotificationTime() {

        notificationTimeViewModel.notificationTime.observe(viewLifecycleOwner, {
            hideProgressBar()

            // This runs before the null checks below, so a missing time counts as the all-day default.
            displayResetButton(it)
            // setStartTime and setEndTime force-unwrap hour and minutes, so a present start_time
            // or end_time must carry both of them.
            it.start_time?.let { startTime -> setStartTime(startTime) }
            it.end_time?.let { endTime -> setEndTime(endTime) }
            // Logs the whole response as JSON at error level.
            Logger.e(TAG, Gson().toJson(it))
        })
    }

    /**
     * Hides reset exactly when the window covers the whole day, and missing fields fall back to 0,
     * 0, 23 and 59 so they count as default. For example, start 0:00 with end 23:30 fails the last
     * test (30 < 59), so reset is shown and both labels use time_color_1.
     */
    private fun displayResetButton(notificationTime: NotificationTime?) {
        //set reset button visibility
        if ((notificationTime?.start_time?.hour?.toLong() ?: 0L) <= 0
            && (notificationTime?.start_time?.minutes?.toLong() ?: 0L) <= 0
            && (notificationTime?.end_time?.hour?.toLong() ?: 23L) >= 23
            && (notificationTime?.end_time?.minutes?.toLong() ?: 59L) >= 59
        ) {
            requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_2))
            requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_2))
        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
            requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
        }
    }

    /**
     * Writes the value into both the loaded and the selected fields, so a later updateUI sees no
     * pending change until the user picks a different time.
     */
    private fun setEndTime(endTime: EndTime) {
        endHour = endTime.hour!!.toLong()
        endMinute = endTime.minutes!!.toLong()
        selectedEndHour = endHour
        selectedEndMinute = endMinute
        // The label shows the twelve-hour text produced by AppUtils.getTimeInTwelveHourFormat, not
        // the raw numbers.
        requireView().findViewById<AppCompatTextView>(R.id.txt_to_time).text =
            AppUtils.getTimeInTwelveHourFormat(
                endTime.hour!!.toLong(),
                endTime.minutes!!.toLong()
            )
    }

    private fun setStartTime(startTime: StartTime) {
        startHour = startTime.hour!!.toLong()
        startMinute = startTime.minutes!!.toLong()
        selectedStartHour = startHour
        selectedStartMinute = startMinute
        requireView().findViewById<AppCompatTextView>(R.id.txt_from_time).text =
            AppUtils.getTimeInTwelveHourFormat(
                startTime.hour!!.toLong(),
                startTime.minutes!!.toLong()
            )
    }

    /**
     * Without loaded data there is nothing to edit, so a load failure shows the error and then
     * leaves the screen.
     */
    private fun observeNotificationTimesErrorResp() {

        notificationTimeViewModel.notificationTimeErrorResp.observe(viewLifecycleOwner, {
            hideProgressBar()
            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                "error",
                it.message,
                5
            )
            goBack()
        })
    }

    private fun getNotificationTime() {
        showProgressBar("Please Wait...")
        notificationTimeViewModel.getNotificationTime()
    }

    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_save).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_from_time).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_to_time).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Matches the clicked view against a fresh lookup of each id; any other view falls through
        // without doing anything.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back)) {
            goBack()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)) {
            // Opens at the current start selection in twelve-hour mode, because false is passed
            // for is24HourView.
            TimePickerDialog(
                requireContext(),
                R.style.MyTimePickerTheme,
                pickFromTime,
                selectedStartHour.toInt(),
                selectedStartMinute.toInt(),
                false
            ).show()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)) {
            // The end picker defaults to the device's current time. With the selection at 23:59 it
            // opens at the current clock time, and with a selection of 18:30 the check below
            // replaces that with 18:30.
            var hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            var minute = Calendar.getInstance().get(Calendar.MINUTE)

            // open at the selected end time unless it is the default 23:59
            if (selectedEndHour != 23L || selectedEndMinute != 59L) {
                hour = selectedEndHour.toInt()
                minute = selectedEndMinute.toInt()
            }

            TimePickerDialog(
                requireContext(),
                R.style.MyTimePickerTheme,
                pickToTime,
                hour,
                minute,
                false
            ).show()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_save)) {

            // Reads the label text rather than the numbers, so the confirmation names exactly what
            // the user sees, including any unsaved picks.
            val startTime = requireView().findViewById<AppCompatTextView>(R.id.txt_from_time).text
            val endTime = requireView().findViewById<AppCompatTextView>(R.id.txt_to_time).text

            DialogFactory.showCustomAlertDialog(requireActivity(), "Yes,Save",
                "Not now",
                "Do you want to save this timing?",
                "You will only receive notifications between $startTime to $endTime, not before and after",
                {
                    // Saving runs only from the positive button, because the negative action is
                    // null.
                    saveNotificationTime()
                },
                null,
                false
            )
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_reset)) {

            DialogFactory.showCustomAlertDialog(requireActivity(), "Yes,Save",
                "Not now",
                "Do you want to remove the notification timings?",
                "You will only receive notifications throughout the day.",
                {
                    resetNotificationTime()
                },
                null,
                false
            )
        }
    }

    /**
     * Sends the all-day window no matter what is selected, and leaves the selected fields alone.
     * The view model result then shows the snack bar and leaves the screen.
     */
    private fun resetNotificationTime() {
        val notificationTime = NotificationTime()
        val startTime = StartTime()
        val endTime = EndTime()

        startTime.hour = 0
        startTime.minutes = 0
        endTime.hour = 23
        endTime.minutes = 59

        notificationTime.start_time = startTime
        notificationTime.end_time = endTime
        showProgressBar("Please Wait...")
        notificationTimeViewModel.updateNotificationTime(notificationTime)
    }

    private fun saveNotificationTime() {
        val notificationTime = NotificationTime()
        val startTime = StartTime()
        val endTime = EndTime()

        startTime.hour = selectedStartHour
        startTime.minutes = selectedStartMinute
        endTime.hour = selectedEndHour
        endTime.minutes = selectedEndMinute

        notificationTime.start_time = startTime
        notificationTime.end_time = endTime

        // Builds the from/to strings for the analytics event from the selected values, using
        // AppUtils.minTwoDigits on each part.
        val fromTime =
            "${AppUtils.minTwoDigits(selectedStartHour)}:${AppUtils.minTwoDigits(selectedStartMinute)}"
        val toTime =
            "${AppUtils.minTwoDigits(selectedEndHour)}:${AppUtils.minTwoDigits(selectedEndMinute)}"

        // The event is tracked before the update request, so it records the attempt even if the
        // update later fails.
        Application56.onBoardingAnalytics.trackEvent(
            Events.NotificationTimingsSettingsUpdated(
                fromTime,
                toTime
            )
        )

        showProgressBar("Please Wait...")
        notificationTimeViewModel.updateNotificationTime(notificationTime)
    }

    /**
     * The picker callbacks update only the selected fields and then refresh the UI; the loaded
     * fields change only when new data arrives.
     */
    private val pickFromTime =
        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            selectedStartHour = hourOfDay.toLong()
            selectedStartMinute = minute.toLong()
            updateUI()
        }

    private val pickToTime =
        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            selectedEndHour = hourOfDay.toLong()
            selectedEndMinute = minute.toLong()
            updateUI()
        }

    /**
     * When the selection equals the loaded window, save is disabled and drawn in blue_2, and the
     * label colour depends on whether the loaded window is all-day. Otherwise save is enabled in
     * blue_1 and the labels use time_color_1. Example: loaded 0:00–23:59, the user picks start
     * 8:00, so save is enabled; picking 0:00 again disables it and restores time_color_2.
     */
    private fun updateUI() {
        if (selectedStartHour == startHour && selectedEndHour == endHour && selectedStartMinute == startMinute
            && selectedEndMinute == endMinute
        ) {
            requireView().findViewById<MaterialButton>(R.id.btn_save).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.btn_save)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_2))
            if (startHour == 0L && startMinute == 0L && endHour == 23L && endMinute == 59L) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_2))
                requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_2))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
                requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
            }

        } else {
            requireView().findViewById<MaterialButton>(R.id.btn_save).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.btn_save)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_1))
            requireView().findViewById<AppCompatTextView>(R.id.txt_from_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
            requireView().findViewById<AppCompatTextView>(R.id.txt_to_time)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.time_color_1))
        }

        // Both labels are always redrawn from the selected values, whichever branch ran.
        requireView().findViewById<AppCompatTextView>(R.id.txt_from_time).text =
            AppUtils.getTimeInTwelveHourFormat(selectedStartHour, selectedStartMinute)
        requireView().findViewById<AppCompatTextView>(R.id.txt_to_time).text =
            AppUtils.getTimeInTwelveHourFormat(selectedEndHour, selectedEndMinute)
    }
}
