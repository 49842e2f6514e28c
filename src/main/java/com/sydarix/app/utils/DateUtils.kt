/*
 * Converts between epoch milliseconds, Date, java.time values and display strings. Most methods
 * build a new SimpleDateFormat or DateTimeFormatter from one of the private pattern constants, so
 * calls share no formatter state. Output uses the default locale and time zone, except where a
 * method sets a zone or locale itself. The parsing methods need input that matches their pattern
 * exactly, because SimpleDateFormat.parse throws ParseException otherwise.
 */
package com.sydarix.app.utils

import com.sydarix.app.Application56
import com.sydarix.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object DateUtils {

    /**
     * Several patterns differ only in spacing or in hh versus h, and that changes the output: for
     * the same instant, "hh:mma" gives "09:30AM" and "h:mm a" gives "9:30 AM".
     */
    private const val FILTER_DATE_FORMAT = "dd MMM yyyy"
    private const val DATE = "dd"
    private const val GENERAL_DATE_FORMAT = "dd MMM yyyy hh:mm a"
    private const val RANGE_DATE_FORMAT = "EEE dd,MMM"
    private const val RANGE_TIME_FORMAT = "h:mm a"
    private const val VISITED_DATE_FORMAT = "hh:mm a"
    private const val HEADER_DATE_FORMAT = "dd MMM yyyy"
    private const val LAST_BEAT_DONE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    private const val LAST_BEAT_DONE_TIME_FORMAT = "hh:mm a"
    private const val GUARD_LAST_BEAT_DONE_TIME_FORMAT = "hh:mma"
    private const val INCIDENT_TIME_FORMAT = "dd MMM yyyy, hh:mm a"
    private const val REFERRAL_SIGNED_UP_DATE_FORMAT = "dd MMM,yyyy"
    private const val HOME_BEAT_REPORT_DATE_FORMAT = "dd MMM,yyyy"
    private const val PAYMENT_TIME_FORMAT = "dd MMM yyyy"
    private const val ALERT_TIME_FORMAT = "hh:mma"
    private const val VISITOR_HISTORY_TIME_FORMAT = "hh:mma"
    private const val ALERT_DATE_FORMAT = "yyyy-MM-dd"
    private const val VISITOR_HISTORY_DATE_FORMAT = "MMM dd,yyyy"
    private const val VISITOR_HISTORY_FILTER_DATE_FORMAT = "yyyy-MM-dd"
    private const val VISITOR_HISTORY_ITEM_DATE_FORMAT = "dd MMM yyyy,  hh:mma"
    private const val DATE_TIME_FORMAT = "dd MMM yyyy hh:mm a"

    /**
     * ofPattern without a locale takes day and month names from the default locale, so with an
     * English locale the output looks like "Mon 05,Jan".
     */
    fun getRangeDate(date: LocalDate): String {
        return DateTimeFormatter.ofPattern(RANGE_DATE_FORMAT).format(date)
    }

    fun getSecurityPackagesDateFormat(date: Date): String {
        return SimpleDateFormat(
            INCIDENT_TIME_FORMAT,
            Locale.getDefault()
        ).format(date)
    }

    fun getHeaderFormattedDate(date: Date): String {
        return getSimpleDateFormatForHeader().format(date)
    }
    fun getDate(long: Long): String {
        return SimpleDateFormat(
            DATE,
            Locale.getDefault()
        ).format(Date(long))
    }
    fun getHomeBeatFormattedDate(long: Long): String {
        return SimpleDateFormat(HOME_BEAT_REPORT_DATE_FORMAT, Locale.getDefault()).format(Date(long))
    }

    fun getLastBeatFormattedTime(time: Long): String {
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(LAST_BEAT_DONE_TIME_FORMAT, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    fun getGuardLastBeatFormattedTime(time: Long): String {
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(GUARD_LAST_BEAT_DONE_TIME_FORMAT, Locale.getDefault())
        return simpleDateFormat.format(date)
    }

    fun getVisitedTimeFormattedDate(date: Date): String {
        return getSimpleDateFormatForVisitedTime().format(date)
    }

    fun getAlertFormattedDate(date: Date): String {
        return SimpleDateFormat(
            ALERT_DATE_FORMAT,
            Locale.getDefault()
        ).format(date)
    }

    fun getGeneralTimeFormattedDate(date: Long): String {
        return getGeneralDateFormat().format(Date(date))
    }

    /**
     * sampleDates() is built twice, once for its size and once for the lookup. With five entries,
     * nextInt(5) picks an index from 0 to 4.
     */
    fun getRandomDate(): Date {
        return sampleDates()[Random().nextInt(sampleDates().size)]!!
    }

    private fun getSimpleDateFormatForHeader(): SimpleDateFormat = SimpleDateFormat(
        HEADER_DATE_FORMAT,
        Locale.getDefault()
    )

    private fun getSimpleDateFormatForVisitedTime(): SimpleDateFormat = SimpleDateFormat(
        VISITED_DATE_FORMAT,
        Locale.getDefault()
    )

    private fun getGeneralDateFormat(): SimpleDateFormat = SimpleDateFormat(
        GENERAL_DATE_FORMAT,
        Locale.getDefault()
    )

    /**
     * Input must match "yyyy-MM-dd'T'HH:mm:ss", or parse throws. Both sides use the default zone,
     * so "2019-12-12T09:30:00" gives "09:30 AM".
     */
    fun getLastBeatDoneFormatted(dateInString: String): String {
        val date = SimpleDateFormat(
            LAST_BEAT_DONE_DATE_FORMAT,
            Locale.getDefault()
        ).parse(dateInString)
        return getVisitedTimeFormattedDate(date!!)
    }

    /**
     * This overload formats in GMT, unlike the String overload, so 3600000 gives "01:00 AM"
     * whatever the device zone is.
     */
    fun getLastBeatDoneFormatted(time: Long): String {
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(
            LAST_BEAT_DONE_TIME_FORMAT,
            Locale.getDefault()
        )
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        return simpleDateFormat.format(date)
    }

    fun getIncidentCreatedAtFormatted(time: Long): String {
        val date = Date(time)
        // No locale is passed here, so the default locale supplies the month and AM/PM text.
        val sdf = SimpleDateFormat(INCIDENT_TIME_FORMAT)
        return sdf.format(date)
    }

    fun getReferralSignedUpDateFormatted(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(REFERRAL_SIGNED_UP_DATE_FORMAT)
        return sdf.format(date)
    }

    /**
     * Uses the same pattern and default zone as the String overload of getLastBeatDoneFormatted,
     * but returns the epoch millis of the parsed local time instead of text.
     */
    fun getLastBeatDoneInLong(dateInString: String): Long {
        val date = SimpleDateFormat(
            LAST_BEAT_DONE_DATE_FORMAT,
            Locale.getDefault()
        ).parse(dateInString)
        return date!!.time
    }

    /**
     * Builds a new list on every call by parsing five fixed day strings with the header pattern,
     * so each entry is local midnight of its day.
     */
    private fun sampleDates() = mutableListOf<Date?>().apply {
        add(getSimpleDateFormatForHeader().parse("12 Dec 2019"))
        add(getSimpleDateFormatForHeader().parse("15 Dec 2019"))
        add(getSimpleDateFormatForHeader().parse("03 Jan 2020"))
        add(getSimpleDateFormatForHeader().parse("08 Jan 2020"))
        add(getSimpleDateFormatForHeader().parse("18 Jan 2020"))
    }

    fun getHeaderDateFromString(visitedTime: String): Date? {
        return getSimpleDateFormatForHeader().parse(visitedTime)
    }

    fun getDateFromMillis(time: Long): Date {
        return Date(time)
    }

    /**
     * The visited pattern holds only a time, so "09:30 AM" parses to 09:30 local time on the epoch
     * day, not on today.
     */
    fun getVisitedTimeDateFromString(visitedTime: String): Date? {
        return getSimpleDateFormatForVisitedTime().parse(visitedTime)
    }

    fun getPaymentTimeStampFormatted(paymentTimestamp: Long): String {
        val date = Date(paymentTimestamp)
        val simpleDateFormat = SimpleDateFormat(PAYMENT_TIME_FORMAT)
        return simpleDateFormat.format(date)
    }

    /**
     * Reads the LocalDateTime as UTC and ignores the device zone, so a value one hour past the
     * epoch gives 3600000.
     */
    fun getLongFromDateTime(dateTime: LocalDateTime): Long? {
        return dateTime.atOffset(ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    fun getLocalTime(time: String): LocalTime {
        // The English formatter expects "AM" or "PM", so uppercasing lets "9:15 am" become "9:15
        // AM", which parses to 09:15.
        return LocalTime.parse(time.uppercase(Locale.getDefault()), DateTimeFormatter.ofPattern(RANGE_TIME_FORMAT, Locale.ENGLISH))
    }

    /**
     * The result has no zone attached, and getLongFromDateTime reads such values as UTC.
     */
    fun getLocalDateTime(date: LocalDate, time: String): LocalDateTime {
        return LocalDateTime.of(date, getLocalTime(time))
    }

    fun getLastVisitorDate(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(HEADER_DATE_FORMAT, Locale.getDefault())
        // isToday compares against the current day in the device's default zone.
        return if (android.text.format.DateUtils.isToday(time)) {
            val today = SimpleDateFormat("dd MMM", Locale.getDefault())
            String.format(Application56.appContext.resources.getString(R.string.last_visitor_by_today, today.format(date)))
        } else {
            // one day later falling on today means the time was yesterday
            val yesterDayLong = time + 86400000
            // Adding 86400000 ms is 24 hours, so 23:00 yesterday becomes 23:00 today and takes
            // this branch. Anything older falls through to the plain header date.
            if (android.text.format.DateUtils.isToday(yesterDayLong)) {
                val today = SimpleDateFormat("dd MMM", Locale.getDefault())
                String.format(Application56.appContext.resources.getString(R.string.last_visitor_by_yesterday, today.format(date)))
            } else {
                sdf.format(date)
            }
        }
    }

    fun getLastIncidentDate(time: Long): String {
        val date = Date(time)
        // Uses the same pattern as getHomeBeatFormattedDate, so both give the same text for the
        // same millis.
        return SimpleDateFormat(HOME_BEAT_REPORT_DATE_FORMAT, Locale.getDefault()).format(date)
    }

    fun getAlertTodayDateFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(HEADER_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getDateFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(DATE, Locale.getDefault())
        return sdf.format(date)
    }

    fun getAlertTimeFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(ALERT_TIME_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getVisitorHistoryTimeFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(VISITOR_HISTORY_TIME_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getVisitorHistoryDateFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(VISITOR_HISTORY_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getVisitorHistoryFilterDateFormat(date: Date): String {
        val sdf = SimpleDateFormat(VISITOR_HISTORY_FILTER_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getVisitorHistoryFilterShowDateFormat(date: Date): String {
        // Shares VISITOR_HISTORY_DATE_FORMAT with getVisitorHistoryDateFormat, but takes a Date
        // instead of millis.
        val sdf = SimpleDateFormat(VISITOR_HISTORY_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getVisitorHistoryItemDateFormat(time: Long): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(VISITOR_HISTORY_ITEM_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    fun getTime(date: Long, time: String): Long {
        val date1 = Date(date)
        val sdf = SimpleDateFormat(FILTER_DATE_FORMAT, Locale.getDefault())
        // Joins the day part of date with the caller's time so the text matches DATE_TIME_FORMAT.
        // time must look like "09:30 AM", or parse throws ParseException.
        val selcetedDate = sdf.format(date1) + " " + time
        val sdf2 = SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault())
        // The result is that clock time on the given day in the default zone, and the time of day
        // in date is dropped.
        val dated = sdf2.parse(selcetedDate)
        return dated!!.time
    }

    fun getFilterDate(date: Long): String {
        val date = Date(date)
        val sdf = SimpleDateFormat(FILTER_DATE_FORMAT, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * Formatting with the day-only pattern and parsing it back drops the time of day, so 14:45 on
     * some day comes back as 00:00 that day in the default zone.
     */
    fun getDateInMillis(time: Long): Long {
        val date = Date(time)
        val sdf = SimpleDateFormat(FILTER_DATE_FORMAT, Locale.getDefault())
        val formattedDate = sdf.format(date)
        val dateInMill = sdf.parse(formattedDate)
        return dateInMill!!.time
    }
}
