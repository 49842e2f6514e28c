/*
 * Provides the stream package's own VideoStreamApiService, not the camera.network one of the same
 * name, as a Retrofit proxy over the instance named RETROFIT_ULTRON.
 */
package com.sydarix.app.camera.stream.di

import com.sydarix.app.camera.stream.network.VideoStreamApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class StreamModule {

    @Provides
    fun provideVideoStreamApiServices(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): VideoStreamApiService {
        return retrofit.create(VideoStreamApiService::class.java)
    }
}
