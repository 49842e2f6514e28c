/*
 * Dagger module that builds IncidentsApiService from the RETROFIT_ULTRON Retrofit. It is unscoped,
 * so each injection creates a new service.
 */
package com.sydarix.app.incidents.di

import com.sydarix.app.incidents.network.IncidentsApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class IncidentsModule {

    @Provides
    fun provideIncidentsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): IncidentsApiService =
        retrofit.create(IncidentsApiService::class.java)
}
