package com.sydarix.app.common

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrixColorFilter
import android.location.LocationManager
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.sydarix.app.authentication.model.App56User
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.MathUtils

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

fun ImageView.convertToBW() {
    // Every colour channel becomes 0.33 × (R+G+B) + 10 and alpha passes unchanged, so (90, 30, 0)
    // turns into about (50, 50, 50).
    this.colorFilter = ColorMatrixColorFilter(floatArrayOf(
            // converts the image to black and white
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.00f, 0.00f, 0.00f, 1f, 0.00f
    ))
}

fun ImageView.removeColorFilters() {
    this.colorFilter = null
}

fun isFragmentVisible(fragment: Fragment) = fragment.isVisible && !fragment.isDetached && !fragment.isHidden

/**
 * Only the GPS provider is checked, so network-based location alone counts as disabled.
 */
fun isLocationEnabled(activity: Activity) = (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * 0 gives "12 AM", 12 gives "12 PM" and 15 gives "3 PM".
 */
fun getTimeInTwelveHourFormat(timeIn24HourFormat: Long): String {
    Logger.d("TIME", "Received 24 hour: $timeIn24HourFormat")
    return when {
        timeIn24HourFormat == 0L -> "12 AM"
        timeIn24HourFormat > 12L -> {
            (timeIn24HourFormat - 12L).toString() + " PM"
        }
        timeIn24HourFormat == 12L -> {
            // 12 PM should sent as 12 PM
            timeIn24HourFormat.toString() + " PM"
        }
        else -> {
            timeIn24HourFormat.toString() + " AM"
        }
    }.also { Logger.d("TIME", "Sending 12 hour: $it") }
}

/**
 * The modulo makes 12 AM map to 0 and 12 PM to 12, while 3 with pm gives 15.
 */
fun getTimeIn24HourFormat(timeIn12HourFormat: Long, pm: Boolean = false): Long {
    return when (pm) {
        true -> (12L + (timeIn12HourFormat % 12L))
        else -> (timeIn12HourFormat % 12L)
    }
}

/**
 * Minutes until the next hourly beat, capped at 60, so a beat done 20 minutes ago gives 40.
 */
fun getNextBeat(last_beat_done: Long): Long {
    val nextBeatInMinutes = TimeUnit.MINUTES.toMillis(60)
    return TimeUnit.MILLISECONDS.toMinutes(
            nextBeatInMinutes.coerceAtMost(
                    abs(nextBeatInMinutes - (Date().time - last_beat_done))
            )
    )
}

fun getFormattedDistance(distanceInMeters: Double): String {
    return when (distanceInMeters < 1000.0) {
        true -> "${MathUtils.getFormattedDouble(distanceInMeters)} m"
        false -> "${MathUtils.getFormattedDouble(distanceInMeters / 1000.0)} km"
    }
}

/**
 * A null address or null field is appended as the text "null".
 */
fun getUserFullAddress(user: App56User): String {
    return StringBuilder()
            .append(user.address?.houseNumberFloor)
            .append(", ")
            .append(user.address?.address)
            .append("\n")
            .append(user.address?.city)
            .append(", ")
            .append(user.address?.state)
            .append("\n")
            .append(user.address?.pincode)
            .toString()
}
