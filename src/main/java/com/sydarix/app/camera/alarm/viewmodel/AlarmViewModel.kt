/*
 * Holds one camera's device alarm list and its server alarm records as LiveData for the alarm
 * screens. initCamera opens an SDK session and asks the device for its list. Replies can come in
 * several pages; receiveVoiceListPage joins and parses them. Switching or deleting an alarm sends
 * a device command first, then changes the server record when its id is known. The device's
 * SET_VOICE or DEL_VOICE reply triggers a new device read, and each server reply triggers a new
 * server read; unInitCamera ends the session.
 */
package com.sydarix.app.camera.alarm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.LORROTEC.Controller
import com.LORROTEC.SimCamera
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.camera.alarm.network.AlarmApiService
import com.sydarix.app.camera.alarm.network.models.AlarmRequest
import com.sydarix.app.camera.alarm.network.models.AlarmSettingsResp
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import com.bean.FaceInfoBean
import com.google.gson.Gson
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The alarm list of one camera. The alarms themselves live on the device (read with
 * GET_VOICE_LIST); the server keeps a record of each, matched by voice_id, which carries the id
 * used to update or delete it there.
 */
class AlarmViewModel @Inject constructor(
    application: Application,
    private val alarmApiService: AlarmApiService
) : BaseViewModel(application) {

    private val TAG = AlarmViewModel::class.java.simpleName
    /**
     * Splits the fields of a first list page and the day digits in weekday.
     */
    private val _SEPARATOR = ","

    /**
     * Gets null when the joined list cannot be parsed.
     */
    private val _deviceAlarmsResp = MutableLiveData<DeviceAlarmsResp>()
    val deviceAlarmsResp: LiveData<DeviceAlarmsResp> get() = _deviceAlarmsResp

    /**
     * Holds the server records, read by getAlarmSettings and again after each update or delete.
     */
    private val _alarmSettingResp = MutableLiveData<AlarmSettingsResp>()
    val alarmSettingResp: LiveData<AlarmSettingsResp> get() = _alarmSettingResp

    /**
     * One SDK session per view model, opened in initCamera.
     */
    private var camera = SimCamera()
    /**
     * Null until initCamera; while it is null, requestDeviceAlarms and the refresh after a server
     * change do nothing.
     */
    private var currentCamera: SimHomeCamera? = null

    /**
     * Pages of a multi-page GET_VOICE_LIST reply, joined once the last one has arrived.
     */
    private val voiceListPages = StringBuilder()
    /**
     * Number of pages the current reply has; 0 when no read is pending.
     */
    private var voiceListPageCount = 0
    /**
     * Pages taken so far. While this is below voiceListPageCount, every incoming message counts as
     * the next page.
     */
    private var voiceListPagesReceived = 0

    /**
     * The result is posted, so the screen observes alarmSettingResp instead of getting a return
     * value.
     */
    fun getAlarmSettings(cameraId: String) {
        alarmApiService.getAlarmSettings(cameraId).enqueue(object : Callback<AlarmSettingsResp> {
            override fun onResponse(call: Call<AlarmSettingsResp>, response: Response<AlarmSettingsResp>) {
                // A failed call posts null, which the screen shows as "no alarms".
                _alarmSettingResp.postValue(if (response.isSuccessful) response.body() else null)
            }

            override fun onFailure(call: Call<AlarmSettingsResp>, t: Throwable) {
                Logger.e(TAG, t.toString())
                _alarmSettingResp.postValue(null)
            }
        })
    }

    fun initCamera(currentCamera: SimHomeCamera) {
        Logger.d(TAG, "initCamera")
        this.currentCamera = currentCamera
        // Drops commands still queued before connecting again.
        camera.removeAllCmd()
        // Logs in as "admin" with the key from the camera's metadata, addressed by livestream_id.
        camera.connect(currentCamera.livestream_id, "admin", currentCamera.simcam_meta?.key)
        // The listener is in place before start and before the list request below, so the reply
        // reaches it.
        camera.registerIOTCListener(simpleIRegisterIOTCListener)
        camera.start(0)
        requestDeviceAlarms()
    }

    /**
     * Reverses initCamera: removes the listener, stops the session, then disconnects.
     */
    fun unInitCamera() {
        camera.unregisterIOTCListener(simpleIRegisterIOTCListener)
        camera.stop(0)
        camera.disconnect()
    }

    private fun requestDeviceAlarms() {
        currentCamera?.let {
            // The reply comes later through receiveIOCtrlData, not as a return value.
            camera.setDeviceParameter(it.livestream_id, Controller.GET_VOICE_LIST.toString())
        }
    }

    private val simpleIRegisterIOTCListener: InterfaceCtrl.SimpleIRegisterIOTCListener =
        object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
            override fun receiveIOCtrlData(
                camera: Camera,
                avChannel: Int,
                avIOCtrlMsgType: Int,
                data: ByteArray
            ) {
                // Trimming every char up to space strips padding and control bytes, such as NULs,
                // from both ends.
                val response = String(data, StandardCharsets.UTF_8).trim { it <= ' ' }
                Logger.e(TAG, "receiveIOCtrlData:$response")
                if (TextUtils.isEmpty(response)) return

                // Continuation pages carry no cmd_type. While pages are still owed, every message
                // is taken as one, whatever it holds.
                if (response.contains("\"cmd_type\":\"GET_VOICE_LIST\"") || voiceListPageCount > voiceListPagesReceived) {
                    receiveVoiceListPage(response)
                } else if (response.contains("\"cmd_type\":\"SET_VOICE\"") || response.contains("\"cmd_type\":\"DEL_VOICE\"")) {
                    // The device changed its list: read it again.
                    requestDeviceAlarms()
                }
            }
        }

    /**
     * The first page reads "start,<pageCount>,<json>"; later pages carry only more of the json.
     * The json has commas of its own, so everything after the second comma is kept as it is.
     */
    private fun receiveVoiceListPage(response: String) {
        if (response.startsWith("start,")) {
            // limit = 3 keeps the json whole: "start,2,{\"a\":1,\"b\":2}" splits into "start", "2"
            // and the full json.
            val parts = response.split(_SEPARATOR, limit = 3)
            voiceListPages.setLength(0)
            // A missing or unreadable count means one page, so "start,x,{...}" is parsed at once.
            voiceListPageCount = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 1
            voiceListPagesReceived = 0
            // If the first page holds no json yet, the buffer stays empty.
            voiceListPages.append(parts.getOrNull(2) ?: "")
        } else {
            voiceListPages.append(response)
        }
        // Example: with count 2, the first page makes received 1 and waits; the second makes it 2
        // and triggers the parse. A GET_VOICE_LIST reply without "start," leaves count 0, so it is
        // parsed right away.
        voiceListPagesReceived++
        if (voiceListPagesReceived >= voiceListPageCount) {
            // Both counters return to 0 before parsing, so a later message is not taken for a
            // page.
            voiceListPageCount = 0
            voiceListPagesReceived = 0
            // NUL characters inside the joined text are removed before Gson reads it.
            val json = voiceListPages.toString().replace("\u0000", "")
            voiceListPages.setLength(0)
            try {
                // postValue can be called from any thread, including the SDK listener's.
                _deviceAlarmsResp.postValue(Gson().fromJson(json, DeviceAlarmsResp::class.java))
            } catch (e: Exception) {
                Logger.e(TAG, e.toString())
                // A parse failure is logged and null is posted.
                _deviceAlarmsResp.postValue(null)
            }
        }
    }

    /**
     * Turns the alarm on or off on the device, then records the change on the server.
     */
    fun editAlarm(
        currentCamera: SimHomeCamera,
        deviceAlarm: DeviceAlarmsResp.DeviceAlarm,
        isChecked: Boolean,
        alarmPollId: String?
    ) {
        // Changes the caller's object in place, so the row keeps the new state.
        deviceAlarm.enable = if (isChecked) "on" else "off"
        // Sends the whole alarm back with its voice_id and an empty face list; only enable has
        // changed.
        camera.editEventWarning(
            currentCamera.livestream_id,
            deviceAlarm.event_type,
            ArrayList<FaceInfoBean>(),
            deviceAlarm.weekday,
            deviceAlarm.start_time,
            deviceAlarm.end_time,
            deviceAlarm.voice_id,
            deviceAlarm.enable
        )
        // Without a server record id, only the device is changed.
        if (!alarmPollId.isNullOrEmpty()) {
            alarmApiService.updateAlarm(currentCamera.id, alarmPollId, toAlarmRequest(deviceAlarm))
                .enqueue(refreshCallback)
        }
    }

    /**
     * Removes the alarm from the device, then its record from the server.
     */
    fun deleteAlarm(
        currentCamera: SimHomeCamera,
        deviceAlarm: DeviceAlarmsResp.DeviceAlarm,
        alarmPollId: String?
    ) {
        // The voice_id is written into the JSON as it is. The device's DEL_VOICE reply makes the
        // listener read the list again.
        camera.setDeviceParameter(
            currentCamera.livestream_id,
            "{\"cmd_type\":\"DEL_VOICE\",\"voice_id\":\"${deviceAlarm.voice_id}\"}"
        )
        // Without a record id, only the device alarm is removed.
        if (!alarmPollId.isNullOrEmpty()) {
            alarmApiService.deleteAlarm(currentCamera.id, alarmPollId).enqueue(refreshCallback)
        }
    }

    /**
     * After a server change the server list is read again, so both lists stay matched.
     */
    private val refreshCallback = object : Callback<Any> {
        // Any reply, error codes included, and any failure both lead to a new read of the server
        // list.
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            currentCamera?.let { getAlarmSettings(it.id) }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            Logger.e(TAG, t.toString())
            currentCamera?.let { getAlarmSettings(it.id) }
        }
    }

    /**
     * Builds the server body from a device alarm without changing it.
     */
    private fun toAlarmRequest(deviceAlarm: DeviceAlarmsResp.DeviceAlarm): AlarmRequest {
        val alarmRequest = AlarmRequest()
        alarmRequest.name = deviceAlarm.voice_name
        // Event types other than these four leave alarm_type null.
        when (deviceAlarm.event_type) {
            Constants.AlarmType.person.name -> alarmRequest.alarm_type = "unknown"
            Constants.AlarmType.pet.name -> alarmRequest.alarm_type = "animal"
            Constants.AlarmType.car_in.name -> alarmRequest.alarm_type = "vehicle_in"
            Constants.AlarmType.car_out.name -> alarmRequest.alarm_type = "vehicle_out"
        }
        // Anything but "on", null included, counts as disabled.
        alarmRequest.is_enabled = deviceAlarm.enable == "on"
        alarmRequest.voice_id = deviceAlarm.voice_id
        alarmRequest.start_time = deviceAlarm.start_time
        alarmRequest.end_time = deviceAlarm.end_time
        // A weekday of "1,3" gives days [1, 3]. A part that is not a number is dropped, and a null
        // weekday gives an empty list.
        alarmRequest.days = deviceAlarm.weekday
            ?.split(_SEPARATOR)
            ?.mapNotNull { it.trim().toLongOrNull() }
            ?: emptyList()
        return alarmRequest
    }
}
