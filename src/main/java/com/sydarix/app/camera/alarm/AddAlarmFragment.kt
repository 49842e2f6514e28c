/*
 * Screen for creating or editing a camera alarm. The draft alarm lives in the activity's shared
 * NewBottomBarViewModel, so the trigger, weekday and working-hours screens this one navigates to
 * can fill it in, and each new value is redrawn here through updateUI. On save, the draft goes to
 * AddAlarmViewModel, whose changeAlarm emission sends the user back. The injected view model has
 * to exist before init runs, so it is injected in onAttach.
 */
package com.sydarix.app.camera.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.camera.alarm.viewmodel.AddAlarmViewModel
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class AddAlarmFragment : BaseFragment(R.layout.fragment_add_alarm), View.OnClickListener {

    /**
     * Provided by alarmComponent.inject in onAttach. Any use before onAttach throws because the
     * lateinit property is still unset.
     */
    @Inject
    lateinit var addAlarmViewModel: AddAlarmViewModel

    /**
     * Taken from the hosting NewBottomBarActivity rather than injected, so it is shared with the
     * sibling alarm screens.
     */
    lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Set only by the selectAlarm observer. Tapping save before any alarm arrives reads this while
     * it is uninitialised and throws.
     */
    lateinit var alarm: DeviceAlarmsResp.DeviceAlarm

    private lateinit var alarmComponent: AlarmComponent
    private val TAG = AddAlarmFragment::class.java.simpleName

    private lateinit var currentCamera: SimHomeCamera
    /**
     * Becomes true once the shared editAlarm value is non-null. From then on, updateUI may enable
     * the save button.
     */
    private var editAlarm: Boolean = false
    private var pickerVals: Array<String>? = null
    /**
     * Chooses between addAlarm and editAlarm when save is tapped.
     */
    private var addNewAlarm: Boolean = true
    private var alarmId: String = ""
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A new subcomponent is built on every attach, so injected objects do not outlive this
        // fragment instance.
        alarmComponent =
            (requireActivity().application as Application56).appComponent.alarmComponent().create()

        alarmComponent.inject(this)
    }

    override fun init() {
        super.init()

        Logger.e(TAG, "init")
        // The arguments must hold all three keys. A missing value makes the cast fail at runtime
        // instead of falling back to a default.
        currentCamera = arguments?.get(resources.getString(R.string.camera_parcelable_key)) as SimHomeCamera
        addNewAlarm = arguments?.getBoolean(resources.getString(R.string.add_new_alarm)) as Boolean
        alarmId = arguments?.getString(resources.getString(R.string.alarm_id_key)) as String

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // The selectAlarm observer is registered first, so it is already listening when
        // observeEditAlarm republishes an edited alarm as the selected one.
        observeSelectedAlarm()
        observeEditAlarm()
        addAlarmViewModel.initCamera(currentCamera)


        setActions()

        observeChangeAlarm()
    }


    private fun setActions() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_event_trigger)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_repeat)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_working_hours)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_save)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back)
            .setOnClickListener(this)
    }

    /**
     * Clearing the shared edit value stops a later visit to this screen from reopening in edit
     * mode.
     */
    override fun onDestroy() {
        addAlarmViewModel.unInitCamera()
        newBottomBarViewModel.publishEditAlarm(null)
        super.onDestroy()
    }

    private fun observeSelectedAlarm() {
        // Bound to viewLifecycleOwner, so the draft is redrawn each time the view is recreated,
        // for example when returning from a picker screen.
        newBottomBarViewModel.selectAlarm.observe(viewLifecycleOwner, {
            if (it != null) {
                alarm = it

                updateUI()
            }
        })
    }

    private fun observeChangeAlarm() {
        // Any emission, whatever its value, closes the screen. The value is only logged.
        addAlarmViewModel.changeAlarm.observe(viewLifecycleOwner, {
            Logger.e(TAG, "ADD ALARM $it")
            goBack()
        })
    }

    private fun observeEditAlarm() {
        newBottomBarViewModel.editAlarm.observe(viewLifecycleOwner, {
            if (it != null) {
                // The flag is set before publishing, so the updateUI triggered by the selected
                // alarm already sees edit mode.
                editAlarm = true
                newBottomBarViewModel.publishSelectedAlarm(it)
            }
        })
    }

    private fun updateUI() {
        if (::alarm.isInitialized) {
            // An event_type outside the four cases leaves the trigger text unchanged, but the
            // value view is still shown below.
            when (alarm.event_type) {
                Constants.AlarmType.person.name -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_value)
                        .text = resources.getString(R.string.person_detected)
                }
                Constants.AlarmType.pet.name -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_value)
                        .text = resources.getString(R.string.pet_detected)
                }
                Constants.AlarmType.car_in.name -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_value)
                        .text = resources.getString(R.string.vehicle_entering)
                }
                Constants.AlarmType.car_out.name -> {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_value)
                        .text = resources.getString(R.string.vehicle_exiting)
                }

            }

            requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_value)
                .visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.txt_event_triggers_select)
                .visibility = View.GONE

            // Each weekday digit becomes a short day name, so "1,3" shows as "Mon,Wed". No day
            // name contains a digit, so the order of the replacements makes no difference.
            if (alarm.weekday != null) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_repeat_value)
                    .text = alarm.weekday
                    ?.replace("0", "Sun")
                    ?.replace("1", "Mon")
                    ?.replace("2", "Tue")
                    ?.replace("3", "Wed")
                    ?.replace("4", "Thu")
                    ?.replace("5", "Fri")
                    ?.replace("6", "Sat")


                requireView().findViewById<AppCompatTextView>(R.id.txt_repeat_value)
                    .visibility = View.VISIBLE

                requireView().findViewById<AppCompatTextView>(R.id.txt_never_repeat)
                    .visibility = View.GONE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.txt_never_repeat)
                    .visibility = View.VISIBLE

                requireView().findViewById<AppCompatTextView>(R.id.txt_repeat_value)
                    .visibility = View.GONE
            }

            // Working hours appear only when both ends are set. With just one end set, the select
            // prompt stays visible.
            if (alarm.start_time != null && alarm.end_time != null) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_working_hours_value)
                    .text = "${alarm.start_time} - ${alarm.end_time}"
                requireView().findViewById<AppCompatTextView>(R.id.txt_working_hours_value)
                    .visibility = View.VISIBLE

                requireView().findViewById<AppCompatTextView>(R.id.txt_working_hours_select)
                    .visibility = View.GONE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.txt_working_hours_value)
                    .visibility = View.GONE

                requireView().findViewById<AppCompatTextView>(R.id.txt_working_hours_select)
                    .visibility = View.VISIBLE
            }

            // The save button is styled and enabled here only while editing with all four fields
            // present. Nothing in updateUI disables it again.
            if (editAlarm) {
                if (alarm.event_type != null && alarm.weekday != null && alarm.start_time != null && alarm.end_time != null) {
                    requireView().findViewById<MaterialButton>(R.id.btn_save)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.blue_1
                            )
                        )

                    requireView().findViewById<MaterialButton>(R.id.btn_save)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )

                    requireView().findViewById<MaterialButton>(R.id.btn_save).isEnabled = true
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Matches by view identity, looking each layout up again in the current view.
        when (v) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_repeat) -> {
                // The picker screens are reached by destination id with no arguments; their
                // choices come back through the shared view model.
                findNavController().navigate(R.id.alarmWeekdaysFragment)
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_event_trigger) -> {
                findNavController().navigate(R.id.alarmEventTypeFragment)
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_working_hours) -> {
                findNavController().navigate(R.id.alarmWorkingHoursFragment)
            }

            requireView().findViewById<MaterialButton>(R.id.btn_save) -> {

                // Both calls receive the same arguments; only addNewAlarm decides which view-model
                // method runs.
                if (addNewAlarm) {
                    addAlarmViewModel.addAlarm(currentCamera, alarm, addNewAlarm, alarmId)
                } else {
                    addAlarmViewModel.editAlarm(currentCamera, alarm, addNewAlarm, alarmId)
                }

            }

            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }
}
