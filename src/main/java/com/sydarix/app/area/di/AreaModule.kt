/*
 * Provides AreaApiService once per Singleton-scoped component, built from the Retrofit instance
 * bound under the RETROFIT_ULTRON name.
 */
package com.sydarix.app.area.di

import com.sydarix.app.area.network.AreaApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AreaModule {

    @Provides
    @Singleton
    fun provideAreaApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AreaApiService =
        retrofit.create(AreaApiService::class.java)
}
