package com.sydarix.app.localdb

import androidx.room.Dao

/**
 * Access to the Visitor table. The app runs no query on it yet.
 */
@Dao
interface VisitorsDao
