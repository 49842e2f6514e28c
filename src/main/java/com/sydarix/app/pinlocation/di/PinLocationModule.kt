/*
 * Supplies the pin-location services from two separately named Retrofit instances. Notify-me goes
 * through RETROFIT_ULTRON and place search through RETROFIT_GOOGLE_MAPS.
 */
package com.sydarix.app.pinlocation.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.pinlocation.network.NotifyMeApiService
import com.sydarix.app.pinlocation.network.SearchPlacesApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class PinLocationModule {

    /**
     * ActivityScope yields one service per component instance, so each create() of the component
     * builds a new one.
     */
    @Provides
    @ActivityScope
    fun provideNotifyMeApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): NotifyMeApiService {
        return retrofit.create(NotifyMeApiService::class.java)
    }

    /**
     * Built on the Google Maps Retrofit, for place search and place details.
     */
    @Provides
    @ActivityScope
    fun provideSearchPlacesApi(@Named(Constants.Network.RETROFIT_GOOGLE_MAPS) retrofit: Retrofit): SearchPlacesApiService {
        return retrofit.create(SearchPlacesApiService::class.java)
    }
}
