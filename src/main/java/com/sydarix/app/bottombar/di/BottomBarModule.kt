/*
 * Builds six service proxies for the bottom-bar screens (token, FCM token, upgrade, logout, beat
 * report and visitor) from the Retrofit bound under RETROFIT_ULTRON, so they all share its base
 * address and converters. Each provider is a singleton, so the view model and any other consumer
 * in the same component share one proxy per service. This differs from BeatsModule, whose unscoped
 * provider creates a new proxy on every injection.
 */
package com.sydarix.app.bottombar.di

import com.sydarix.app.bottombar.network.BeatReportApiService
import com.sydarix.app.bottombar.network.FcmTokenApiService
import com.sydarix.app.bottombar.network.LogoutApiService
import com.sydarix.app.bottombar.network.TokenApiService
import com.sydarix.app.bottombar.network.UpgradeApiService
import com.sydarix.app.bottombar.network.VisitorApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * App-wide services of the bottom-bar screen, all on the Ultron Retrofit.
 */
@Module
class BottomBarModule {

    /**
     * TokenApiService can also fetch temporary tokens, but it is a separate proxy from
     * TokenModule's TemporaryTokenApiService.
     */
    @Provides
    @Singleton
    fun provideTokenApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): TokenApiService =
        retrofit.create(TokenApiService::class.java)

    @Provides
    @Singleton
    fun provideFcmTokenApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): FcmTokenApiService =
        retrofit.create(FcmTokenApiService::class.java)

    @Provides
    @Singleton
    fun provideUpgradeApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): UpgradeApiService =
        retrofit.create(UpgradeApiService::class.java)

    @Provides
    @Singleton
    fun provideLogoutApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): LogoutApiService =
        retrofit.create(LogoutApiService::class.java)

    @Provides
    @Singleton
    fun provideBeatReportApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): BeatReportApiService =
        retrofit.create(BeatReportApiService::class.java)

    @Provides
    @Singleton
    fun provideVisitorApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): VisitorApiService =
        retrofit.create(VisitorApiService::class.java)
}
