/*
 * Provides the three face library API services, each a Retrofit proxy made from the Retrofit named
 * RETROFIT_ULTRON. ActivityScope makes Dagger call each provider at most once per
 * FaceLibraryComponent instance and hand the same proxy to every injection through that instance.
 */
package com.sydarix.app.facelibrary.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.facelibrary.network.CreateFaceApiService
import com.sydarix.app.facelibrary.network.FaceDetailApiService
import com.sydarix.app.facelibrary.network.FaceListApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class FaceLibraryModule {

    @Provides
    @ActivityScope
    fun provideCreateFaceApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): CreateFaceApiService {
        return retrofit.create(CreateFaceApiService::class.java)
    }

    @Provides
    @ActivityScope
    fun provideFaceListApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): FaceListApiService {
        return retrofit.create(FaceListApiService::class.java)
    }

    @Provides
    @ActivityScope
    fun provideFaceDetailApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): FaceDetailApiService {
        return retrofit.create(FaceDetailApiService::class.java)
    }
}
