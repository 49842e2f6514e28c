/*
 * Provides an AuthenticationApiService that Retrofit builds from the instance qualified as
 * UltronRetrofit. Singleton scoping means its component creates it once.
 */
package com.sydarix.app.authentication.di

import com.sydarix.app.authentication.network.AuthenticationApiService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AuthenticationModule {

    @Provides
    @Singleton
    fun provideAuthenticationApiService(@Named("UltronRetrofit") retrofit: Retrofit) : AuthenticationApiService =
        retrofit.create(AuthenticationApiService::class.java)

}
