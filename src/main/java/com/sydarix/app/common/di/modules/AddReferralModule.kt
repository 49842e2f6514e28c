/*
 * Dagger module that builds the referral API from the Retrofit named RETROFIT_ULTRON, so its calls
 * go to the ULTRON_BASE_URL set in NetworkModule.
 */
package com.sydarix.app.common.di.modules

import com.sydarix.app.common.network.AddReferralApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class AddReferralModule {

    @Provides
    @Singleton
    fun provideAddReferralApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AddReferralApiService =
        retrofit.create(AddReferralApiService::class.java)
}
