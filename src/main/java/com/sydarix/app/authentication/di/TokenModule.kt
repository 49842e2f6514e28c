/*
 * Turns the Retrofit bound under Constants.Network.RETROFIT_ULTRON into proxies for the
 * temporary-token and validate-phone services. Both are singletons, so every consumer in the
 * component shares one proxy of each, built on first request.
 */
package com.sydarix.app.authentication.di

import com.sydarix.app.authentication.network.TemporaryTokenApiService
import com.sydarix.app.authentication.network.ValidatePhoneApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * App-wide token services, shared by the splash and authentication view models.
 */
@Module
class TokenModule {

    @Provides
    @Singleton
    fun provideTemporaryTokenApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): TemporaryTokenApiService =
        retrofit.create(TemporaryTokenApiService::class.java)

    @Provides
    @Singleton
    fun provideValidatePhoneApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): ValidatePhoneApiService =
        retrofit.create(ValidatePhoneApiService::class.java)
}
