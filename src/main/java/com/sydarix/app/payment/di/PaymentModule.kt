/*
 * Supplies PaymentApiService from the Retrofit named RETROFIT_ULTRON.
 */
package com.sydarix.app.payment.di

import com.sydarix.app.payment.network.PaymentApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class PaymentModule {

    /**
     * Singleton, unlike the activity-scoped modules, so one service instance lives as long as the
     * component that includes this module.
     */
    @Provides
    @Singleton
    fun providePaymentApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): PaymentApiService {
        return retrofit.create(PaymentApiService::class.java)
    }
}
