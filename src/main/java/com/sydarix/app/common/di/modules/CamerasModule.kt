/*
 * Dagger module that creates the profile-and-cameras API from the Retrofit named RETROFIT_ULTRON.
 * As a singleton, one proxy is shared by every class that injects it.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.bottombar.network.FetchProfileAndCamerasApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class CamerasModule {

    @Provides
    @Singleton
    fun provideFetchProfileCamerasApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): FetchProfileAndCamerasApiService =
        retrofit.create(FetchProfileAndCamerasApiService::class.java)
}
