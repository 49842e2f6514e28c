/*
 * Dagger module that turns the Retrofit bound under RETROFIT_ULTRON into the home and call-guards
 * services. Neither provider is scoped, so each injection runs retrofit.create again.
 */
package com.sydarix.app.home.di

import com.sydarix.app.home.network.CallGuardsApiService
import com.sydarix.app.home.network.HomeApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class HomeModule {

    @Provides
    fun provideHomeApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): HomeApiService =
        retrofit.create(HomeApiService::class.java)

    @Provides
    fun provideCallGuardsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): CallGuardsApiService =
        retrofit.create(CallGuardsApiService::class.java)
}
