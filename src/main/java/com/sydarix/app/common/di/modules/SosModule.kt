/*
 * Dagger module that creates the SOS alert API from the Retrofit named RETROFIT_ULTRON, so its
 * requests share the app's single OkHttp client and logging.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.bottombar.network.SosAlertApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class SosModule {

    @Provides
    @Singleton
    fun provideSosAlertApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): SosAlertApiService =
        retrofit.create(SosAlertApiService::class.java)
}
