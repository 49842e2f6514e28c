/*
 * Supplies AddFaceComponent with an AddFaceApiService that Retrofit builds from the instance bound
 * under Constants.Network.RETROFIT_ULTRON.
 */
package com.sydarix.app.camera.add_face.di

import com.sydarix.app.camera.add_face.network.AddFaceApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class AddFaceModule {

    @Provides
    fun provideAddFaceApiService(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): AddFaceApiService {
        return retrofit.create(AddFaceApiService::class.java)
    }
}
