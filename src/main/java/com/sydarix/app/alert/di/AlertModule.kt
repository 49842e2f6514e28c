package com.sydarix.app.alert.di

import com.sydarix.app.alert.network.AlertApiService
import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AlertModule {

    /**
     * Scoped, so each AlertComponent builds the service once, from the Retrofit bound under the
     * RETROFIT_ULTRON name.
     */
    @Provides
    @ActivityScope
    fun provideAlertsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AlertApiService {
        return retrofit.create(AlertApiService::class.java)
    }
}
