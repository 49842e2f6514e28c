/*
 * Dagger module giving one AppEventsLogger, built from the Application so it outlives any screen,
 * to everything that logs Facebook events.
 */
package com.sydarix.app.common.di.modules

import android.app.Application
import com.facebook.appevents.AppEventsLogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FacebookEventsModule {

    @Provides
    @Singleton
    fun provFaceBookEventsInstance(application: Application): AppEventsLogger =
        AppEventsLogger.newLogger(application)
}
