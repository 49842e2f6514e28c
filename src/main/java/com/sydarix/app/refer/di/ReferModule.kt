/*
 * Provides the referral API interface, built on the Retrofit instance named RETROFIT_ULTRON.
 */
package com.sydarix.app.refer.di

import com.sydarix.app.refer.network.ReferApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ReferModule {

    /**
     * The binding is unscoped, so every injection builds a fresh service object.
     */
    @Provides
    fun provideReferApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): ReferApiService {
        return retrofit.create(ReferApiService::class.java)
    }
}
