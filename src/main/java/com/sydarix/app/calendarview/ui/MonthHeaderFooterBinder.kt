/*
 * CalendarView calls create, then bind, on each header it inflates, passing that page's month.
 */
package com.sydarix.app.calendarview.ui

import android.view.View
import com.sydarix.app.calendarview.model.CalendarMonth

interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}
