/*
 * Creates SecureApiService from the Retrofit instance named RETROFIT_ULTRON; because the binding
 * has no scope, each injection gets a new instance.
 */
package com.sydarix.app.secure.di

import com.sydarix.app.secure.network.SecureApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SecureModule {

    @Provides
    fun provideSecureApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): SecureApiService {
        return retrofit.create(SecureApiService::class.java)
    }
}
