/*
 * Supplies the user profile API service to the dependency graph. get() resolves a Retrofit
 * instance through retrofitProvider and passes it, along with the stored module, to
 * provideUserProfileApi. A null from the module's method fails fast with a NullPointerException
 * instead of reaching an injection site.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.common.network.UserProfileApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserProfileModule_ProvideUserProfileApiFactory implements Factory<UserProfileApiService> {
  private final UserProfileModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserProfileModule_ProvideUserProfileApiFactory(UserProfileModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserProfileApiService get() {
    // retrofitProvider is queried on every call, and nothing is cached here, so each get() runs
    // the module method again.
    return provideUserProfileApi(module, retrofitProvider.get());
  }

  public static UserProfileModule_ProvideUserProfileApiFactory create(UserProfileModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserProfileModule_ProvideUserProfileApiFactory(module, retrofitProvider);
  }

  public static UserProfileApiService provideUserProfileApi(UserProfileModule instance,
      Retrofit retrofit) {
    // Same null rule as get(): a module returning null throws here with the message shown.
    return Preconditions.checkNotNull(instance.provideUserProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
