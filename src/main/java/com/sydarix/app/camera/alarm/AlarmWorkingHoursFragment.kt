/*
 * Shows a bottom sheet where the user picks a start and an end time for an alarm from two number
 * pickers, then hands the edited alarm back through the view model shared with the host activity.
 * onAttach injects dependencies, onCreate applies the sheet style, onCreateDialog expands the
 * sheet when it is shown, and init wires buttons and pickers. At the end, init observes the view
 * model's selected alarm, which preloads both pickers. Picker listeners and that observer keep
 * startTime and endTime in step with the pickers, and OK writes both into the alarm, publishes it
 * and closes the sheet.
 */
package com.sydarix.app.camera.alarm

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker

import androidx.appcompat.widget.AppCompatImageView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.adapter.AlarmEventTypeAdapter
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class AlarmWorkingHoursFragment :
    BaseBottomSheetDialogFragment(R.layout.fragment_alarm_working_hours), View.OnClickListener {

    private val TAG = AlarmWorkingHoursFragment::class.java.simpleName

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var bottomSheet: FrameLayout
    private var picker1: NumberPicker? = null

    private var pickerVals: Array<String>? = null
    private lateinit var alarmEventTypeAdapter: AlarmEventTypeAdapter

    /**
     * Loaded once when the fragment is constructed; each picker position i shows and selects
     * element i of these lists, so their order defines what each picker index means.
     */
    private var startTimeValues = AppUtils.getAlarmStartTimeList()
    private var endTimeValues = AppUtils.getAlarmEndTimeList()
    /**
     * Assigned by the picker listeners, by the selected-alarm observer, or as a fallback on OK, so
     * it may still be uninitialized until one of those runs.
     */
    lateinit var startTime: String
    lateinit var endTime: String

    lateinit var alarm: DeviceAlarmsResp.DeviceAlarm

    private lateinit var alarmComponent: AlarmComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new alarm subcomponent is built on every attach, and inject fills this fragment's
        // injected members before any view setup happens.
        alarmComponent = (requireActivity().application as Application56).appComponent.alarmComponent().create()
        alarmComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is only available once the dialog is showing, so expansion is
        // deferred to the show listener.
        dialog.setOnShowListener {
            val mDialog = it as BottomSheetDialog
            bottomSheet =
                mDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            if (bottomSheet == null)
                return@setOnShowListener

            val display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val windowHeight = size.y
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }


        return dialog
    }

    override fun init() {
        super.init()
        // Relies on onCreateDialog having returned a BottomSheetDialog; its behavior is expanded
        // here as well as in the show listener.
        val dialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true

        // Shares the activity's view model, so this fragment only works when hosted by
        // NewBottomBarActivity; the cast fails otherwise.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_cancel).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener(this)

        requireView().findViewById<NumberPicker>(R.id.np_start_time).minValue = 0
        requireView().findViewById<NumberPicker>(R.id.np_start_time).maxValue = 143

        requireView().findViewById<NumberPicker>(R.id.np_end_time).minValue = 0
        requireView().findViewById<NumberPicker>(R.id.np_end_time).maxValue = 143

        // NumberPicker rejects displayedValues shorter than maxValue - minValue + 1, so each list
        // needs at least 144 entries for the 0..143 range set above.
        requireView().findViewById<NumberPicker>(R.id.np_start_time).displayedValues =
            startTimeValues
        requireView().findViewById<NumberPicker>(R.id.np_end_time).displayedValues = endTimeValues
        requireView().findViewById<NumberPicker>(R.id.np_start_time).setOnValueChangedListener(
            object : NumberPicker.OnValueChangeListener {
                override fun onValueChange(p0: NumberPicker?, p1: Int, p2: Int) {
                    // Reads the picker's current position, which equals the new value passed in;
                    // for example, scrolling to position 3 sets startTime to startTimeValues[3].
                    val selectedTime =
                        requireView().findViewById<NumberPicker>(R.id.np_start_time).value
                    startTime = startTimeValues[selectedTime]
                }
            }
        )
        requireView().findViewById<NumberPicker>(R.id.np_end_time).setOnValueChangedListener(
            object : NumberPicker.OnValueChangeListener {
                override fun onValueChange(p0: NumberPicker?, p1: Int, p2: Int) {

                    val selectedTime =
                        requireView().findViewById<NumberPicker>(R.id.np_end_time).value
                    endTime = endTimeValues[selectedTime]
                }
            }
        )
        // Registered last so that the pickers already have their ranges and labels when an
        // observed alarm sets their positions.
        observeSelectedAlarm()
    }

    private fun observeSelectedAlarm() {
        newBottomBarViewModel.selectAlarm.observe(viewLifecycleOwner, {

            // Null emissions are ignored, leaving the previous alarm and times in place.
            if (it != null) {
                alarm = it

                Logger.e(TAG, startTimeValues.toList().indexOf(it.start_time).toString())
                Logger.e(TAG, endTimeValues.toList().indexOf(it.end_time).toString())

                if (alarm.start_time != null) {
                    startTime = it.start_time!!
                    // The picker position is found by matching the alarm's stored string against
                    // the list with equals.
                    requireView().findViewById<NumberPicker>(R.id.np_start_time).value =
                        startTimeValues.toList().indexOf(it.start_time)
                } else {
                    // An alarm without a start time shows the first entry and records it, so OK
                    // still sends a value.
                    startTime = startTimeValues.toList()[0]
                    requireView().findViewById<NumberPicker>(R.id.np_start_time).value = 0
                }

                if (alarm.end_time != null) {
                    endTime = it.end_time!!
                    requireView().findViewById<NumberPicker>(R.id.np_end_time).value =
                        endTimeValues.toList().indexOf(it.end_time)

                } else {
                    endTime = endTimeValues.toList()[0]
                    requireView().findViewById<NumberPicker>(R.id.np_end_time).value = 0
                }
            }
        })
    }


    override fun onClick(p0: View?) {

        // Each branch compares the clicked view against the view looked up by id, so only these
        // three views trigger actions.
        when (p0) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                goBack()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_cancel) -> {
                goBack()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_ok) -> {

                // When no alarm was observed, a new empty alarm is created and filled from the
                // pickers.
                if (!::alarm.isInitialized) {
                    alarm = DeviceAlarmsResp.DeviceAlarm()
                }
                // Falls back to the picker's current position when neither a scroll nor the
                // observer has set the time.
                if (!::startTime.isInitialized) {
                    startTime = startTimeValues[requireView().findViewById<NumberPicker>(R.id.np_start_time).value]
                }
                if (!::endTime.isInitialized) {
                    endTime = endTimeValues[requireView().findViewById<NumberPicker>(R.id.np_end_time).value]
                }

                alarm.start_time = startTime
                alarm.end_time = endTime
                // The edited alarm is published before the sheet closes.
                newBottomBarViewModel.publishEditAlarm(alarm)
                goBack()
            }
        }


    }

}
