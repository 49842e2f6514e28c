/*
 * Builds the profile-update API client from the Retrofit instance bound under the RETROFIT_ULTRON
 * name, so its requests use that instance's base URL and client.
 */
package com.sydarix.app.user_profile.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.user_profile.network.UpdateProfileApiService
import com.sydarix.app.utils.Constants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class UserProfileModule {

    /**
     * ActivityScope keeps one service per subcomponent instance, shared by all three fragments it
     * injects.
     */
    @Provides
    @ActivityScope
    fun provideUpdateUserProfileApi(@Named(Constants.Network.RETROFIT_ULTRON) retrofit: Retrofit): UpdateProfileApiService {
        return retrofit.create(UpdateProfileApiService::class.java)
    }
}
