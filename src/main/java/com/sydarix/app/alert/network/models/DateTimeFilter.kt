package com.sydarix.app.alert.network.models

/**
 * The day (epoch milliseconds of its start) and the start and end times chosen in the date-time
 * filter, with the texts shown for them.
 */
class DateTimeFilter {
    var date: Long? = null
    var selectedStartHour: Long? = null
    var selectedStartMinute: Long? = null
    var selectedEndHour: Long? = null
    var selectedEndMinute: Long? = null
    var displayDate: String? = null
    var startTime: String? = null
    var endTime: String? = null
}
