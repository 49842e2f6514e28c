/*
 * Turns alarm edits into server-side alarm records by going through the camera first. `initCamera`
 * connects a `SimCamera` and registers a listener. `addAlarm` or `editAlarm` then stores the
 * target camera, the alarm id and the create-or-update choice, and sends an event-warning command
 * to the device. When the device replies with a `SET_VOICE` payload, the listener rebuilds its
 * JSON and `sendAlarm` maps it to an `AlarmRequest` for `createAlarm` or `updateAlarm`. The HTTP
 * outcome is posted to `changeAlarm`, so the stored fields must be set before the device reply
 * arrives.
 */
package com.sydarix.app.camera.alarm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.LORROTEC.Controller
import com.LORROTEC.SimCamera
import com.sydarix.app.camera.alarm.model.DeviceAlarmsResp
import com.sydarix.app.camera.alarm.model.SetAlarm
import com.sydarix.app.camera.alarm.network.AlarmApiService
import com.sydarix.app.camera.alarm.network.models.AlarmRequest
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.camera.stream.fragment.VideoStreamFragment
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

class AddAlarmViewModel @Inject constructor(
    application: Application,
    private val alarmApiService: AlarmApiService
) : BaseViewModel(application) {
    private val TAG = AddAlarmViewModel::class.java.simpleName
    /**
     * Page count taken from the second comma field of the last device reply; only a value of 1
     * triggers `sendAlarm`.
     */
    private var alarmPageCount = 0
    private val _SEPARATOR = ","
    /**
     * JSON payload rebuilt from the last `SET_VOICE` reply, later parsed by `sendAlarm`.
     */
    private var concatenatedString: String? = ""

    private val _addDeviceAlarm = MutableLiveData<Boolean>()
    val addDeviceAlarm: LiveData<Boolean> get() = _addDeviceAlarm

    private val _editDeviceAlarm = MutableLiveData<Boolean>()
    val editDeviceAlarm: LiveData<Boolean> get() = _editDeviceAlarm

    private val _changeAlarm = MutableLiveData<Boolean>()
    val changeAlarm: LiveData<Boolean> get() = _changeAlarm

    private val _deviceAlarmsResp = MutableLiveData<DeviceAlarmsResp>()
    val deviceAlarmsResp: LiveData<DeviceAlarmsResp> get() = _deviceAlarmsResp

    private var camera = SimCamera()
    private lateinit var currentCamera: SimHomeCamera
    /**
     * Chooses `createAlarm` when true and `updateAlarm` with `alarmId` when false; set by
     * `addAlarm` or `editAlarm`.
     */
    private var addNewAlarm:Boolean = true
    private var alarmId:String = ""

    /**
     * Clears queued commands, then connects with the stream id and the meta key. The listener is
     * registered before `start` so replies are delivered, and the voice list is requested once the
     * channel is started.
     */
    fun initCamera(currentCamera: SimHomeCamera) {
        Logger.d(VideoStreamFragment.TAG, "initCamera")
        camera.removeAllCmd()
        camera.connect(currentCamera.livestream_id, "admin", currentCamera.simcam_meta?.key)
        camera.registerIOTCListener(simpleIRegisterIOTCListener)
        camera.start(0)
        camera.setDeviceParameter(currentCamera.livestream_id, Controller.GET_VOICE_LIST.toString())
    }

    /**
     * Tears down in reverse order, so no reply reaches the listener after the camera stops.
     */
    fun unInitCamera() {
        camera.unregisterIOTCListener(simpleIRegisterIOTCListener)
        camera.stop(0)
        camera.disconnect()
    }

    private val simpleIRegisterIOTCListener: InterfaceCtrl.SimpleIRegisterIOTCListener =
        object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
            override fun receiveIOCtrlData(
                camera: Camera,
                avChannel: Int,
                avIOCtrlMsgType: Int,
                data: ByteArray
            ) {
                var response = String(data, StandardCharsets.UTF_8)
                // Trimming every char up to space also drops leading and trailing NUL padding from
                // the device buffer.
                response = response.trim { it <= ' ' }

                Logger.e(TAG, "receiveIOCtrlData:$response")

                Logger.e(TAG, "recieved Data : $response")
                if (TextUtils.isEmpty(response)) return

                // Voice alarm reply: "start,<pageCount>,<json split on commas>"
                if (response.contains("start,")
                    && response.contains("\"cmd_type\":\"SET_VOICE\"")
                ) {
                    // Splitting on commas also cuts the JSON. For example,
                    // `start,1,{"a":1,"cmd_type":"SET_VOICE"}` gives `start`, `1`, `{"a":1`,
                    // `"cmd_type":"SET_VOICE"}`, and rejoining from index 2 with commas restores
                    // the JSON.
                    val array = response.split(",")
                    val list: MutableList<String> = ArrayList()
                    for (i in 2 until array.size) {
                        list.add(array[i])
                    }
                    // The field must be an integer, otherwise `toInt` throws
                    // `NumberFormatException` inside the listener.
                    alarmPageCount = array[1].toInt()
                    val stringBuilder = StringBuilder()
                    for (s in list) {
                        stringBuilder.append(s)
                        stringBuilder.append(_SEPARATOR)
                    }
                    concatenatedString = stringBuilder.toString()
                    // Removes the separator appended after the last piece.
                    concatenatedString = concatenatedString!!.substring(
                        0,
                        concatenatedString!!.length - _SEPARATOR.length
                    )
                    // Replies reporting more than one page only overwrite `concatenatedString` and
                    // send nothing.
                    if (alarmPageCount == 1) {
                        sendAlarm()
                    }
                    Logger.e(TAG, "SET ALARM $concatenatedString")

                }
            }
        }

    private fun sendAlarm() {
        // Strips NUL chars still embedded in the payload, which `trim` does not reach.
        concatenatedString = concatenatedString?.replace("\u0000", "")
        try {
            val setAlarm = Gson().fromJson(concatenatedString, SetAlarm::class.java)
            val alarmRequest = AlarmRequest()
            alarmRequest.name = setAlarm.voice_name
            // Maps device event names to API alarm types; an unmatched event type leaves
            // `alarm_type` at the `AlarmRequest` default.
            when (setAlarm.event_type) {
                Constants.AlarmType.person.name -> {
                    alarmRequest.alarm_type = "unknown"
                }

                Constants.AlarmType.pet.name -> {
                    alarmRequest.alarm_type = "animal"
                }

                Constants.AlarmType.car_in.name -> {
                    alarmRequest.alarm_type = "vehicle_in"
                }

                Constants.AlarmType.car_out.name -> {
                    alarmRequest.alarm_type = "vehicle_out"
                }
            }

            // Only the exact string "on" enables the alarm.
            alarmRequest.is_enabled = setAlarm.enable == "on"
            alarmRequest.voice_id = setAlarm.voice_id
            alarmRequest.start_time = setAlarm.start_time
            alarmRequest.end_time = setAlarm.end_time
            // A weekday string such as "1,3,5" becomes [1, 3, 5]. A null weekday makes `!!` throw,
            // and a non-numeric entry throws `NumberFormatException`; both are caught below.
            val days = setAlarm.weekday?.split(",")
            val daysList = arrayListOf<Long>()
            for (i in 0 until days?.size!!){
                daysList.add(days[i].toLong())
            }
            alarmRequest.days = daysList
            if (addNewAlarm)
                alarmApiService.createAlarm(currentCamera.id, alarmRequest)
                    .enqueue(alarmCallback)
            else
                alarmApiService.updateAlarm(currentCamera.id, alarmId, alarmRequest)
                    .enqueue(alarmCallback)
            Logger.e(TAG, "SET ALARM ${Gson().toJson(setAlarm)}")
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
    }


    /**
     * Posts true for 200, 201 or 204 and false for any other status or a network failure.
     */
    private val alarmCallback = object : Callback<Any> {
        override fun onFailure(call: Call<Any>, t: Throwable) {
            _changeAlarm.postValue(false)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (response.code() != 200 && response.code() != 201 && response.code() != 204) {
                _changeAlarm.postValue(false)
            } else {
                _changeAlarm.postValue(true)
            }
        }

    }

    private fun editDeviceAlarmStatus() {
        _editDeviceAlarm.postValue(true)
    }

    private fun addDeviceAlarmStatus() {
        _addDeviceAlarm.postValue(true)
    }

    /**
     * Records the state that `sendAlarm` reads later, then asks the device to add the event
     * warning with an empty face list. The API call happens only when the device's `SET_VOICE`
     * reply comes back through the listener.
     */
    fun addAlarm(
        _camera: SimHomeCamera,
        alarm: DeviceAlarmsResp.DeviceAlarm,
        state: Boolean,
        _alarmId: String
    ) {
        addNewAlarm = state
        currentCamera = _camera
        alarmId = _alarmId
        val faceInfoList = ArrayList<FaceInfoBean>()
        camera.addEventWarning(
            currentCamera.livestream_id,
            alarm.event_type,
            faceInfoList,
            alarm.weekday,
            alarm.start_time,
            alarm.end_time
        )
    }

    /**
     * Same flow as `addAlarm`, but it sends `editEventWarning`, which also passes the alarm's
     * voice id and enable flag to the device.
     */
    fun editAlarm(
        _camera: SimHomeCamera,
        alarm: DeviceAlarmsResp.DeviceAlarm,
        state: Boolean,
        _alarmId: String
    ) {
        addNewAlarm = state
        currentCamera = _camera
        alarmId = _alarmId
        val faceInfoList = ArrayList<FaceInfoBean>()
        camera.editEventWarning(
            currentCamera.livestream_id,
            alarm.event_type,
            faceInfoList,
            alarm.weekday,
            alarm.start_time,
            alarm.end_time,
            alarm.voice_id,
            alarm.enable
        )
    }

}
