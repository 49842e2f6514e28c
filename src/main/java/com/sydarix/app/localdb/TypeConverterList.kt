/*
 * Converts between Date and epoch-millisecond Long for Room, passing null through in both
 * directions.
 */
package com.sydarix.app.localdb

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds.
 */
class TypeConverterList {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
