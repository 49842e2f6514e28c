/*
 * Gives the app one UserProfileApiService, which Retrofit builds from the instance bound under the
 * RETROFIT_ULTRON name.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.common.network.UserProfileApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class UserProfileModule {

    /**
     * Singleton, so every injection point shares the same service object.
     */
    @Provides
    @Singleton
    fun provideUserProfileApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): UserProfileApiService =
        retrofit.create(UserProfileApiService::class.java)
}
