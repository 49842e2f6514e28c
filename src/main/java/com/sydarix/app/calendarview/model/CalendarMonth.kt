package com.sydarix.app.calendarview.model

import java.time.YearMonth

/**
 * One month as whole weeks: weekDays holds one list of seven days a week.
 */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
