package com.sydarix.app.camera.alarm.model

/**
 * The camera's answer to GET_VOICE_LIST: the voice alarms stored on the device. Names match the
 * device's JSON keys.
 */
data class DeviceAlarmsResp(
    val cmd_type: String? = null,
    val voice_list: List<DeviceAlarm>? = null
) {
    /**
     * One alarm as the device keeps it. weekday holds day digits 0 (Sunday) to 6, comma separated,
     * e.g. "1,3"; times are "HH:mm"; enable is "on" or "off". A new, blank alarm has every field
     * null, and the alarm screens fill it in place.
     */
    data class DeviceAlarm(
        var voice_id: String? = null,
        var voice_name: String? = null,
        var event_type: String? = null,
        var weekday: String? = null,
        var start_time: String? = null,
        var end_time: String? = null,
        var enable: String? = null
    )
}
