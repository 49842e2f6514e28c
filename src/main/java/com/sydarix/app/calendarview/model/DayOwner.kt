package com.sydarix.app.calendarview.model

/**
 * Which month a day cell belongs to: the month shown, or the one before or after it that fills
 * the first and last weeks.
 */
enum class DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
