package com.sydarix.app.camera.alarm.model

/**
 * The camera's SET_VOICE reply after an alarm was added or changed on it: the alarm as stored,
 * with the voice id the device gave it.
 */
data class SetAlarm(
    val cmd_type: String? = null,
    val voice_id: String? = null,
    val voice_name: String? = null,
    val event_type: String? = null,
    val weekday: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    val enable: String? = null
)
