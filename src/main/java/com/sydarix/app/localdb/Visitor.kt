package com.sydarix.app.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A visitor a camera saw, as kept on the device.
 */
@Entity(tableName = "visitor_table")
data class Visitor(
    @PrimaryKey
    val id: String,
    val cameraId: String,
    val imageUrl: String,
    var state: String,
    val createdAt: Date
)
