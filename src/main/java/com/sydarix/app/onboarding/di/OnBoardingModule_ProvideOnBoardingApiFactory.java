/*
 * Hands Dagger an OnBoardingApiService that OnBoardingModule builds from the Retrofit instance
 * yielded by retrofitProvider. get() fetches Retrofit on each call and routes it through the
 * static provideOnBoardingApi. Caching, if any, depends on the providers and the module, since
 * this factory stores no result.
 */
package com.sydarix.app.onboarding.di;

import com.sydarix.app.onboarding.network.OnBoardingApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OnBoardingModule_ProvideOnBoardingApiFactory implements Factory<OnBoardingApiService> {
  private final OnBoardingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OnBoardingModule_ProvideOnBoardingApiFactory(OnBoardingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OnBoardingApiService get() {
    return provideOnBoardingApi(module, retrofitProvider.get());
  }

  public static OnBoardingModule_ProvideOnBoardingApiFactory create(OnBoardingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OnBoardingModule_ProvideOnBoardingApiFactory(module, retrofitProvider);
  }

  public static OnBoardingApiService provideOnBoardingApi(OnBoardingModule instance,
      Retrofit retrofit) {
    // The module's result is checked before it is returned, and a null throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOnBoardingApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
