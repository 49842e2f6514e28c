/*
 * Builds CalendarMonth values padded to whole weeks and shows one month per page of a horizontal
 * RecyclerView. setup fills the months list, and the inner adapter reads that list on every bind.
 * Each bind inflates the header and day layouts fresh into a vertical LinearLayout and hands each
 * view to the binders. Binders and months can be set in any order, because each setter calls
 * notifyCalendarChanged, which redraws every page. A page bound before its binder is set shows its
 * layouts unfilled.
 */
package com.sydarix.app.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.calendarview.model.CalendarDay
import com.sydarix.app.calendarview.model.CalendarMonth
import com.sydarix.app.calendarview.model.DayOwner
import com.sydarix.app.calendarview.ui.DayBinder
import com.sydarix.app.calendarview.ui.MonthHeaderFooterBinder
import com.sydarix.app.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * A horizontally paged list of months. Each month shows the header layout (cv_monthHeaderResource)
 * and whole weeks of day layouts (cv_dayViewResource), bound by the binders the screen sets.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    /**
     * Read from the cv_dayViewResource attribute; 0 when the attribute is absent. It is inflated
     * once for every day cell.
     */
    private val dayViewResource: Int
    /**
     * 0 means no header is added to any page, as onBindViewHolder checks it before inflating.
     */
    private val monthHeaderResource: Int
    /**
     * Both binders stay null until set; a null binder leaves its inflated views unfilled.
     */
    private var dayBinder: DayBinder<ViewContainer>? = null
    private var monthHeaderBinder: MonthHeaderFooterBinder<ViewContainer>? = null
    /**
     * One entry per month, in order, so an adapter position equals an index here.
     */
    private val months = ArrayList<CalendarMonth>()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyle, 0)
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        // The typed array is released only after both resource ids have been read.
        a.recycle()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // Setting the adapter here means notifyCalendarChanged always finds one, even before setup
        // is called.
        adapter = MonthAdapter()
    }

    /**
     * The binder's own type argument is erased. The adapter only passes it the container that its
     * own create returned, so the cast matches at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    fun setDayBinder(binder: DayBinder<*>) {
        dayBinder = binder as DayBinder<ViewContainer>
        notifyCalendarChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun setMonthHeaderBinder(binder: MonthHeaderFooterBinder<*>) {
        monthHeaderBinder = binder as MonthHeaderFooterBinder<ViewContainer>
        notifyCalendarChanged()
    }

    /**
     * Rebuilds the list from startMonth through endMonth inclusive, so January to March gives
     * three pages. A start after the end leaves the list empty.
     */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months.clear()
        var month = startMonth
        while (!month.isAfter(endMonth)) {
            months.add(monthOf(month, firstDayOfWeek))
            month = month.plusMonths(1)
        }
        notifyCalendarChanged()
    }

    fun scrollToDate(date: LocalDate) {
        // Matches on year and month only, so any day of a month finds that month's page. A date
        // outside the range does nothing.
        val index = months.indexOfFirst { it.yearMonth == YearMonth.from(date) }
        if (index >= 0) scrollToPosition(index)
    }

    fun notifyCalendarChanged() {
        // Rebinds every page, which re-inflates all of its views.
        adapter?.notifyDataSetChanged()
    }

    private fun monthOf(month: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = month.atDay(1)
        // Steps back to the week's first day. For a month starting on a Wednesday (3) with a
        // Monday (1) start, (3 - 1 + 7) % 7 = 2 days back. A 1st that already falls on the first
        // weekday gives 0.
        var day = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        // The first week is always added, even when it starts in the previous month. After that, a
        // week is added only while its first day is still inside the month. February 2021 starts
        // on a Monday, so with a Monday start its weeks begin on the 1st, 8th, 15th and 22nd, and
        // March 1st stops the loop at four weeks.
        while (weeks.isEmpty() || YearMonth.from(day) == month) {
            weeks.add((0 until 7).map {
                val date = day.plusDays(it.toLong())
                // Cells padding the first or last week take the owner of the month they really
                // fall in.
                val owner = when {
                    YearMonth.from(date).isBefore(month) -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date).isAfter(month) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            })
            day = day.plusDays(7)
        }
        return CalendarMonth(month, weeks)
    }

    private inner class MonthAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val column = LinearLayout(parent.context)
            column.orientation = LinearLayout.VERTICAL
            // Uses the calendar's own width once it has been measured, so one month fills a page.
            // Before layout the width is 0, and the page falls back to MATCH_PARENT.
            column.layoutParams = LayoutParams(this@CalendarView.width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // column.
            return object : ViewHolder(column) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val column = holder.itemView as LinearLayout
            // A recycled holder still holds the previous month's header and rows, so these are
            // cleared first.
            column.removeAllViews()
            val inflater = LayoutInflater.from(column.context)
            val month = months[position]
            if (monthHeaderResource != 0) {
                val header = inflater.inflate(monthHeaderResource, column, false)
                column.addView(header)
                // A new container is created for each bind, because the views were just inflated.
                monthHeaderBinder?.let { it.bind(it.create(header), month) }
            }
            for (week in month.weekDays) {
                // A LinearLayout is horizontal by default, so each row lays its seven cells side
                // by side.
                val row = LinearLayout(column.context)
                column.addView(row)
                for (day in week) {
                    val cell: View = inflater.inflate(dayViewResource, row, false)
                    // A width of 0 with weight 1 splits each row into seven equal columns.
                    row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    dayBinder?.let { it.bind(it.create(cell), day) }
                }
            }
        }
    }
}
