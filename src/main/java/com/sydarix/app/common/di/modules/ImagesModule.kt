package com.sydarix.app.common.di.modules

import android.app.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.sydarix.app.common.GlideApp
import com.sydarix.app.common.GlideRequests
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Both request managers are tied to the application, not to a screen.
 */
@Module
class ImagesModule {

    @Provides
    @Singleton
    fun provideGlideApp(application: Application): GlideRequests = GlideApp.with(application)

    @Provides
    @Singleton
    fun provideGlide(application: Application): RequestManager = Glide.with(application)
}
