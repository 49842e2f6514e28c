package com.sydarix.app.settings.models

/**
 * The daily window in which notifications arrive; 0:00 to 23:59 means all day.
 */
data class NotificationTime(
    var start_time: StartTime? = null,
    var end_time: EndTime? = null
)
