/*
 * Dagger factory that obtains an UpdateProfileApiService from UserProfileModule's
 * provideUpdateUserProfileApi, passing it the Retrofit instance from the injected provider. get()
 * fetches Retrofit and hands off to the static method, which turns a null result into an
 * exception.
 */
package com.sydarix.app.user_profile.di;

import com.sydarix.app.user_profile.network.UpdateProfileApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileModule_ProvideUpdateUserProfileApiFactory implements Factory<UpdateProfileApiService> {
  private final UserProfileModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserProfileModule_ProvideUpdateUserProfileApiFactory(UserProfileModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpdateProfileApiService get() {
    return provideUpdateUserProfileApi(module, retrofitProvider.get());
  }

  public static UserProfileModule_ProvideUpdateUserProfileApiFactory create(
      UserProfileModule module, Provider<Retrofit> retrofitProvider) {
    return new UserProfileModule_ProvideUpdateUserProfileApiFactory(module, retrofitProvider);
  }

  public static UpdateProfileApiService provideUpdateUserProfileApi(UserProfileModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of letting null reach the injection site.
    return Preconditions.checkNotNull(instance.provideUpdateUserProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
