/*
 * Holds the alarm settings list returned by the alarm API. Each setting carries its schedule
 * (days, start and end times), enabled flag, voice id and attached faces, and the nested types
 * override `toString` to single-quote each string field in log output.
 */
package com.sydarix.app.camera.alarm.network.models

data class AlarmSettingsResp(
    val data: List<AlarmSetting>
) {
    data class AlarmSetting(
        val id: String,
        val name: String,
        val alarm_type: String,
        val days: List<Long>,
        val start_time: String,
        val end_time: String,
        val is_enabled: Boolean,
        val faces: List<Face>,
        val voice_id: String
    ) {
        override fun toString(): String {
            return "AlarmSetting(id='$id', name='$name', alarm_type='$alarm_type', days=$days, " +
                "start_time='$start_time', end_time='$end_time', is_enabled=$is_enabled, " +
                "faces=$faces, voice_id='$voice_id')"
        }

        data class Face(
            val id: String,
            val name: String
        ) {
            override fun toString(): String {
                return "Face(id='$id', name='$name')"
            }
        }
    }
}
