/*
 * Creates SOSApiService from the Retrofit instance named RETROFIT_ULTRON; the binding is unscoped,
 * so each injection gets a new one.
 */
package com.sydarix.app.sos.di

import com.sydarix.app.sos.network.SOSApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SOSModule {

    @Provides
    fun provideSOSApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): SOSApiService {
        return retrofit.create(SOSApiService::class.java)
    }
}
