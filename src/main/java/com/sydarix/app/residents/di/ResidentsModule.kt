/*
 * Builds ResidentsApiService from the Retrofit instance named RETROFIT_ULTRON; @ActivityScope
 * makes a component of that scope reuse one instance instead of creating one per injection.
 */
package com.sydarix.app.residents.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.residents.network.ResidentsApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ResidentsModule {

    @Provides
    @ActivityScope
    fun provideResidentsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): ResidentsApiService {
        return retrofit.create(ResidentsApiService::class.java)
    }
}
