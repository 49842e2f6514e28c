/*
 * CalendarView calls create, then bind, for each day cell it inflates.
 */
package com.sydarix.app.calendarview.ui

import android.view.View
import com.sydarix.app.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
