/*
 * One grid cell: a date, its owning month, and its day number.
 */
package com.sydarix.app.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}
