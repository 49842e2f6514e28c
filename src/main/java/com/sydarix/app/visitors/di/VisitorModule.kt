package com.sydarix.app.visitors.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.utils.Constants
import com.sydarix.app.visitors.network.VisitorApiService
import com.sydarix.app.visitors.network.VisitorDetailApiService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class VisitorModule {

    /**
     * Both services are scoped, so each VisitorComponent builds each once, from the Retrofit
     * bound under the RETROFIT_ULTRON name.
     */
    @Provides
    @ActivityScope
    fun provideVisitorApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): VisitorApiService {
        return retrofit.create(VisitorApiService::class.java)
    }

    @Provides
    @ActivityScope
    fun provideVisitorDetailsApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): VisitorDetailApiService {
        return retrofit.create(VisitorDetailApiService::class.java)
    }
}
