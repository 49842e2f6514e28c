/*
 * Dagger module that builds the token refresh API on the RETROFIT_ULTRON Retrofit; the proxy is a
 * singleton, shared by every class that injects it.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.common.network.RefreshApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class RefreshModule {

    @Provides
    @Singleton
    fun provideRefreshApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): RefreshApiService =
        retrofit.create(RefreshApiService::class.java)
}
