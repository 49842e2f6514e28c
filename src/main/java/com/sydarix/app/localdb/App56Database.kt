/*
 * Declares the Room database over four entity tables and hands out one lazily built, process-wide
 * instance. getInstance builds it from the application context on the first call, and every later
 * call returns that same object. Room implements the abstract DAO getters.
 */
package com.sydarix.app.localdb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sydarix.app.Application56
import com.sydarix.app.notifications.model.Notification
import com.sydarix.app.notifications.NotificationsDao

@Database(
    entities = [
        Visitor::class,
        Resident::class,
        Camera::class,
        Notification::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(TypeConverterList::class)
abstract class App56Database : RoomDatabase() {

    abstract fun visitorsDao(): VisitorsDao
    abstract fun camerasDao(): CamerasDao
    abstract fun residentDao(): ResidentDao
    abstract fun notificationsDao(): NotificationsDao

    companion object {

        private const val TAG = "App56Database"
        private const val DATABASE_NAME = "app56_database"

        /**
         * Volatile so that a thread reading outside the lock sees a fully published reference.
         */
        @Volatile
        private var mDatabase: App56Database? = null

        fun getInstance(): App56Database {

            if (mDatabase == null) {

                synchronized(this) {
                    // Checked again inside the lock because another thread may have built the
                    // database while this one waited.
                    if (mDatabase == null) mDatabase = Room.databaseBuilder(
                        Application56.appContext,
                        App56Database::class.java,
                        DATABASE_NAME
                    ).build()
                }
            }
            return mDatabase!!
        }
    }

}
