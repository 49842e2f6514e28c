/*
 * Helpers for view visibility, text colour and week days.
 */
package com.sydarix.app.secure

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its space in the layout.
 */
fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

/**
 * The seven days of the week, starting with the locale's first day.
 */
fun daysOfWeekFromLocale(): Array<DayOfWeek> {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    // plus wraps past SUNDAY, so a Monday-first locale gives MONDAY through SUNDAY and a
    // Sunday-first locale gives SUNDAY through SATURDAY.
    return Array(7) { firstDayOfWeek.plus(it.toLong()) }
}
