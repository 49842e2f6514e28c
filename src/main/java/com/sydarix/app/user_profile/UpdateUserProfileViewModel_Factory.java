/*
 * Dagger factory that constructs an UpdateUserProfileViewModel from the Application and an
 * UpdateProfileApiService. get() reads both providers and forwards to newInstance, which invokes
 * the constructor; create builds the factory from the two providers.
 */
package com.sydarix.app.user_profile;

import android.app.Application;

import com.sydarix.app.user_profile.network.UpdateProfileApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateUserProfileViewModel_Factory implements Factory<UpdateUserProfileViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UpdateProfileApiService> updateProfileApiServiceProvider;

  public UpdateUserProfileViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UpdateProfileApiService> updateProfileApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.updateProfileApiServiceProvider = updateProfileApiServiceProvider;
  }

  @Override
  public UpdateUserProfileViewModel get() {
    // Nothing is cached: each call reads both providers and builds a new view model.
    return newInstance(applicationProvider.get(), updateProfileApiServiceProvider.get());
  }

  public static UpdateUserProfileViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UpdateProfileApiService> updateProfileApiServiceProvider) {
    return new UpdateUserProfileViewModel_Factory(applicationProvider, updateProfileApiServiceProvider);
  }

  public static UpdateUserProfileViewModel newInstance(Application application,
      UpdateProfileApiService updateProfileApiService) {
    // Argument order follows the view model constructor, application first, then the API service.
    return new UpdateUserProfileViewModel(application, updateProfileApiService);
  }
}
