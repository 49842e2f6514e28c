/*
 * Supplies the two onboarding Retrofit services, each built by a separately named Retrofit
 * instance.
 */
package com.sydarix.app.onboarding.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.onboarding.network.GoogleRoadsApiService
import com.sydarix.app.onboarding.network.OnBoardingApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class OnBoardingModule {

    /**
     * ActivityScope keeps one instance per component, so the proxy Retrofit builds here is created
     * once per onboarding graph.
     */
    @Provides
    @ActivityScope
    fun provideOnBoardingApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): OnBoardingApiService {
        return retrofit.create(OnBoardingApiService::class.java)
    }

    /**
     * Built on the Google roads Retrofit, for the snap-to-road points of the home location map.
     */
    @Provides
    @ActivityScope
    fun provideGoogleRoadsApi(@Named(Constants.Network.RETROFIT_GOOGLE_ROADS) retrofit: Retrofit): GoogleRoadsApiService {
        return retrofit.create(GoogleRoadsApiService::class.java)
    }
}
