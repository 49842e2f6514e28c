/*
 * Provides the camera.network stream service as a Retrofit proxy over the instance named
 * RETROFIT_ULTRON; that interface declares no calls.
 */
package com.sydarix.app.camera.di

import com.sydarix.app.camera.network.VideoStreamApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class VideoStreamModule {

    @Provides
    fun provideStreamApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): VideoStreamApiService {
        return retrofit.create(VideoStreamApiService::class.java)
    }
}
