/*
 * Dagger module that supplies SubscriptionApiService, built from the Retrofit bound under
 * Constants.Network.RETROFIT_ULTRON.
 */
package com.sydarix.app.subscription.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.subscription.network.SubscriptionApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SubscriptionModule {

    /**
     * With ActivityScope, each component of that scope reuses one service instance instead of
     * creating a new one for every injection.
     */
    @Provides
    @ActivityScope
    fun provideSubscriptionsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): SubscriptionApiService {
        return retrofit.create(SubscriptionApiService::class.java)
    }
}
