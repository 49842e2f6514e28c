/*
 * Supplies BeatsApiService from the RETROFIT_ULTRON Retrofit; the provider is unscoped, so each
 * injection gets a newly created proxy.
 */
package com.sydarix.app.beats.di

import com.sydarix.app.beats.network.BeatsApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class BeatsModule {

    @Provides
    fun provideBeatsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): BeatsApiService =
        retrofit.create(BeatsApiService::class.java)
}
