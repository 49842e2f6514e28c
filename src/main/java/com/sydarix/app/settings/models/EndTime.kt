package com.sydarix.app.settings.models

/**
 * End of the notification window, in 24-hour hour and minutes.
 */
data class EndTime(
    var hour: Long? = null,
    var minutes: Long? = null
)
