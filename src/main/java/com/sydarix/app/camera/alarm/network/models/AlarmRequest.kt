package com.sydarix.app.camera.alarm.network.models

/**
 * Body of the create and update alarm calls. days holds day numbers 0 (Sunday) to 6.
 */
class AlarmRequest {
    var name: String? = null
    var alarm_type: String? = null
    var is_enabled: Boolean = false
    var voice_id: String? = null
    var start_time: String? = null
    var end_time: String? = null
    var days: List<Long> = emptyList()
}
