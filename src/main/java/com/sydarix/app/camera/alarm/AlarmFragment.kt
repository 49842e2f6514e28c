/*
 * Shows one camera's alarms in a list and sends the user to the add/edit alarm screen. onAttach
 * injects the view model, and init then reads the camera from the arguments, sets up the list,
 * asks the view model for alarm settings and registers observers for two LiveData streams. Device
 * alarms fill the adapter. Alarm settings are kept so that clicking, toggling or deleting an alarm
 * can look up the setting id with the same voice_id and pass it on. Both observers set the same
 * three views, so whichever result arrives last decides whether the empty state shows.
 */
package com.sydarix.app.camera.alarm

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.alarm.adapter.AlarmsActionListener
import com.sydarix.app.camera.alarm.adapter.AlarmsAdapter
import com.sydarix.app.camera.alarm.di.AlarmComponent
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.camera.alarm.network.models.AlarmSettingsResp
import com.sydarix.app.camera.alarm.viewmodel.AlarmViewModel
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Acts as the adapter's AlarmsActionListener, so row clicks, check toggles and remove requests
 * from the list come back to the methods below.
 */
class AlarmFragment : BaseFragment(R.layout.fragment_alarm), View.OnClickListener, AlarmsActionListener {
    private val TAG = AlarmFragment::class.java.simpleName

    private lateinit var currentCamera: SimHomeCamera

    @Inject
    lateinit var alarmViewModel: AlarmViewModel
    private lateinit var alarmComponent: AlarmComponent
    lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var alarmsAdapter: AlarmsAdapter

    /**
     * Assigned only when the settings response has non-empty data, so every reader first checks
     * isInitialized.
     */
    private lateinit var alarmSettings: List<AlarmSettingsResp.AlarmSetting>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component has to be created and injected here, before init runs, because init uses
        // alarmViewModel straight away.
        alarmComponent = (requireActivity().application as Application56).appComponent
            .alarmComponent().create()
        alarmComponent.inject(this)
    }

    override fun init() {
        super.init()
        Logger.e(TAG, "init")

        // The camera must be in the arguments under this key; if it is missing, the cast of null
        // to the non-null type throws.
        currentCamera = arguments?.get(resources.getString(R.string.camera_parcelable_key))
                as SimHomeCamera

        // The hosting activity must be NewBottomBarActivity. Its view model carries the selected
        // alarm over to the add/edit screen.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        alarmsAdapter = AlarmsAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_alarms).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_alarms).adapter = alarmsAdapter

        // Only the device alarms observer hides this progress bar; the settings observer never
        // does.
        showProgressBar("Please wait..")
        alarmViewModel.getAlarmSettings(currentCamera.id)
        alarmViewModel.initCamera(currentCamera)
        observeDeviceAlarmsResult()
        observeAlarmSettingsResult()
        requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_create_alarm).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onDestroy() {
        alarmViewModel.unInitCamera()
        super.onDestroy()
    }

    private fun observeDeviceAlarmsResult() {
        alarmViewModel.deviceAlarmsResp.observe(viewLifecycleOwner) {
            hideProgressBar()
            // A null response or a null voice_list leaves the views as they are, but the progress
            // bar is still hidden.
            it?.voice_list?.let { alarms ->
                if (alarms.isNotEmpty()) {
                    alarmsAdapter.setData(alarms)
                    requireView().findViewById<LinearLayout>(R.id.layout_no_alarm).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_alarms).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.layout_no_alarm).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_alarms).visibility = View.GONE
                }
            }
        }
    }

    private fun observeAlarmSettingsResult() {
        alarmViewModel.alarmSettingResp.observe(viewLifecycleOwner) {
            // Unlike the device alarms observer, a null response here shows the empty state. For
            // example, if the device list has two alarms but settings arrive afterwards with empty
            // data, the list is hidden again.
            it?.data?.let { alarmSettings ->
                if (alarmSettings.isNotEmpty()) {
                    this.alarmSettings = alarmSettings
                    requireView().findViewById<LinearLayout>(R.id.layout_no_alarm).visibility = View.GONE
                    requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_alarms).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.layout_no_alarm).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_alarms).visibility = View.GONE
                }
            } ?: run {
                requireView().findViewById<LinearLayout>(R.id.layout_no_alarm).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_add_new).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_alarms).visibility = View.GONE
            }
        }
    }

    /**
     * Each branch looks the view up again and matches the clicked view against it.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_add_new),
            requireView().findViewById<MaterialButton>(R.id.btn_create_alarm) -> {
                // The camera is released before leaving for the add screen; onDestroy calls
                // unInitCamera again later.
                alarmViewModel.unInitCamera()
                // A blank DeviceAlarm is published with add_new_alarm set to true and an empty
                // alarm id, so the add screen is opened in create mode.
                newBottomBarViewModel.publishSelectedAlarm(DeviceAlarmsResp.DeviceAlarm())
                findNavController().navigate(R.id.addAlarmFragment, bundleOf(
                    resources.getString(R.string.camera_parcelable_key) to currentCamera,
                    resources.getString(R.string.add_new_alarm) to true,
                    resources.getString(R.string.alarm_id_key) to ""
                ))
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }

    override fun onItemClicked(deviceAlarm: DeviceAlarmsResp.DeviceAlarm) {
        // The selected alarm is published before navigating, and add_new_alarm is false, so the
        // add/edit screen opens the existing alarm.
        newBottomBarViewModel.publishSelectedAlarm(deviceAlarm)
        var alarmPollId: String? = ""
        // If alarmSettings has not been assigned yet, the empty id is passed on.
        if (this::alarmSettings.isInitialized) {
            // The first setting with a matching voice_id wins. With settings (id "a", voice 3) and
            // (id "b", voice 3), an alarm with voice 3 gets "a". If nothing matches, the id stays
            // empty.
            for (setting in alarmSettings) {
                if (setting.voice_id == deviceAlarm.voice_id) {
                    alarmPollId = setting.id
                    break
                }
            }
        }
        findNavController().navigate(R.id.addAlarmFragment, bundleOf(
            resources.getString(R.string.camera_parcelable_key) to currentCamera,
            resources.getString(R.string.add_new_alarm) to false,
            resources.getString(R.string.alarm_id_key) to alarmPollId
        ))
    }

    override fun onItemChecked(deviceAlarm: DeviceAlarmsResp.DeviceAlarm, isChecked: Boolean) {
        // If settings never arrived, the toggle is ignored: no progress bar and no request. Delete
        // still goes ahead in that case.
        if (this::alarmSettings.isInitialized) {
            showProgressBar("Please wait...")
            var alarmPollId: String? = ""
            for (setting in alarmSettings) {
                if (setting.voice_id == deviceAlarm.voice_id) {
                    alarmPollId = setting.id
                    break
                }
            }
            // Sends the new checked state together with the setting id found above, which is empty
            // when no voice_id matched.
            alarmViewModel.editAlarm(currentCamera, deviceAlarm, isChecked, alarmPollId)
        }
    }

    override fun removeAlarm(deviceAlarm: DeviceAlarmsResp.DeviceAlarm) {
        // Hands deleteAlarm to the dialog as a function reference; this fragment never calls it
        // directly.
        DialogFactory.showDeleteAlarmAlertDialog(
            requireActivity(),
            false,
            null,
            deviceAlarm,
            ::deleteAlarm,
            null
        )
    }

    private fun deleteAlarm(deviceAlarm: DeviceAlarmsResp.DeviceAlarm) {
        showProgressBar("Please wait...")
        // Uses the same voice_id lookup as onItemClicked, with an empty id when no setting
        // matches or alarmSettings has not been assigned yet.
        var alarmPollId: String? = ""
        if (this::alarmSettings.isInitialized) {
            for (setting in alarmSettings) {
                if (setting.voice_id == deviceAlarm.voice_id) {
                    alarmPollId = setting.id
                    break
                }
            }
        }
        // The request is sent even when alarmPollId is still empty.
        alarmViewModel.deleteAlarm(currentCamera, deviceAlarm, alarmPollId)
    }
}
