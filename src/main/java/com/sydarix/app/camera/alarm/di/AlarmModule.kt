/*
 * Provides the alarm API as a Retrofit proxy over the instance named RETROFIT_ULTRON; the provider
 * has no scope, so each injection gets a new proxy.
 */
package com.sydarix.app.camera.alarm.di

import com.sydarix.app.camera.alarm.network.AlarmApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AlarmModule {

    @Provides
    fun provideAlarmApiServices(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AlarmApiService {
        return retrofit.create(AlarmApiService::class.java)
    }
}
