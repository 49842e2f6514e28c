/*
 * Builds AddResidentApiService from the Retrofit instance named RETROFIT_ULTRON; @ActivityScope
 * keeps one service per scoped component.
 */
package com.sydarix.app.add_resident.di

import com.sydarix.app.add_resident.network.AddResidentApiService
import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AddResidentModule {

    @Provides
    @ActivityScope
    fun provideAddResidentApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AddResidentApiService {
        return retrofit.create(AddResidentApiService::class.java)
    }
}
