/*
 * Supplies CouponsApiService as a proxy built from the Retrofit named RETROFIT_ULTRON; the binding
 * is unscoped, so each injection gets a newly created proxy.
 */
package com.sydarix.app.coupons.di

import com.sydarix.app.coupons.network.CouponsApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class CouponsModule {

    @Provides
    fun provideCouponsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): CouponsApiService {
        return retrofit.create(CouponsApiService::class.java)
    }
}
