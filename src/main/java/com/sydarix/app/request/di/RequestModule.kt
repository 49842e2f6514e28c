/*
 * Provides the request API interface, built on the Retrofit instance named RETROFIT_ULTRON.
 */
package com.sydarix.app.request.di

import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class RequestModule {

    /**
     * Called for every injection, since it has no scope.
     */
    @Provides
    fun provideRequestApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): RequestApiService {
        return retrofit.create(RequestApiService::class.java)
    }
}
