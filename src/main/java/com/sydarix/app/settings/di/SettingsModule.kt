/*
 * Builds SettingsApiService from the Retrofit instance named RETROFIT_ULTRON; @ActivityScope makes
 * a component of that scope hand the same instance to every injection.
 */
package com.sydarix.app.settings.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.settings.network.SettingsApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SettingsModule {

    @Provides
    @ActivityScope
    fun provideSettingsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): SettingsApiService {
        return retrofit.create(SettingsApiService::class.java)
    }
}
