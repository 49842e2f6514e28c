/*
 * Exposes the database from App56Database.getInstance() for injection; Dagger calls it once and
 * reuses the result within the singleton scope.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.localdb.App56Database
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RoomDatabaseModule {

    @Provides
    @Singleton
    fun providesApp56Database(): App56Database = App56Database.getInstance()
}
