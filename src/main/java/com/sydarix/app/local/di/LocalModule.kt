package com.sydarix.app.local.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.local.network.LocalApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class LocalModule {

    /**
     * Scoped, so each LocalComponent builds the service once, from the Retrofit bound under the
     * RETROFIT_ULTRON name.
     */
    @Provides
    @ActivityScope
    fun provideHomeApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): LocalApiService {
        return retrofit.create(LocalApiService::class.java)
    }
}
