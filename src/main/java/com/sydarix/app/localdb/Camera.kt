package com.sydarix.app.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A camera of the user's, as kept on the device.
 */
@Entity(tableName = "camera_table")
data class Camera(
    @PrimaryKey
    val id: String,
    val tag: String,
    val location: String?
)
