/*
 * Provides the camera API as a Retrofit proxy over the instance named RETROFIT_ULTRON; the
 * provider has no scope, so each injection gets a new proxy.
 */
package com.sydarix.app.camera.di

import com.sydarix.app.camera.network.CameraApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class CameraModule {

    @Provides
    fun provideCameraApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): CameraApiService {
        return retrofit.create(CameraApiService::class.java)
    }
}
