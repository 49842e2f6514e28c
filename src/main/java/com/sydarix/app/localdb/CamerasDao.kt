package com.sydarix.app.localdb

import androidx.room.Dao

/**
 * Access to the Camera table. The app runs no query on it yet.
 */
@Dao
interface CamerasDao
