package com.sydarix.app.settings.models

/**
 * Start of the notification window, in 24-hour hour and minutes.
 */
data class StartTime(
    var hour: Long? = null,
    var minutes: Long? = null
)
